/*
 * Implements the DAO contract on iBATIS. The parameter object's data-source name is resolved to a
 * SqlMapClient from commonBean's map, the statement's SQL text is recorded on that object, and
 * then the statement runs. commonBean must be set before any call, since every lookup goes through
 * it. Paged reads run the count statement first, build a PageBean from its map result, copy the
 * page's start and end onto the object, then run the data statement.
 */
package com.melnovio.base.impl;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.engine.impl.SqlMapClientImpl;
import com.ibatis.sqlmap.engine.mapping.sql.Sql;
import com.ibatis.sqlmap.engine.mapping.statement.MappedStatement;
import com.melnovio.base.BaseDao;
import com.melnovio.base.CommonBean;
import com.melnovio.base.vo.BasePageVObj;
import com.melnovio.base.vo.PageBean;
import com.melnovio.base.vo.ParamObjVObj;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BaseDaoImpl implements BaseDao {
	private CommonBean commonBean;
	
	/**
	 * Message template; {0} is replaced by the description of the calling method.
	 */
	private String dataSouceEmptyException="DataSource Catn't Be Null When Call {0} Method!";
	/**
	 * {0} takes the calling method's description, and the data-source name is appended after the
	 * trailing space.
	 */
	private String sqlMapClientNullException="Catn't find SqlMapClient by DataSource When Call Method!: {0} ";
	/**
	 * 进行添加单个对象的操作。
	 */
	@Override
	public Object addObject(ParamObjVObj obj) throws Exception{
		// Throws before any SQL work if the data-source name is blank or not registered.
		SqlMapClient smc = this.initDataSource(obj.getDataSourceMapping(), "addObject(String ds, String sqlid, Object obj)");
		
		// The SQL text is stored on obj before the insert runs, so it is set even when the insert
		// throws.
		obj.setSql(this.getSql(smc, obj.getSqlId()));
		
		try{
			Object o = null;
			if(obj.getCondition() == null){
				o = smc.insert(obj.getSqlId());
			}else{
				o = smc.insert(obj.getSqlId(),obj.getCondition());
			}
			return o;
		}catch(Exception e){
			throw e;
		}
	}

	/**
	 * 获取某一页的数据集
	 */
	@Override
	public PageBean getDataListForPage(BasePageVObj obj,int currentlyPage,int pageSize) throws Exception{
		SqlMapClient smc = this.initDataSource(obj.getDataSourceMapping(), "getDataListForPage(String ds, String countSqlid," +
				"String dataSqlid, BasePageVObj obj,int currentlyPage,int pageSize)");
		
		//进行统计操作，并返回信息
		obj.setCountSql(this.getSql(smc, obj.getCountSqlId()));
		Map statMap = null;
		try{
			// With no condition, obj itself is the parameter object; at this point its start and
			// end have not yet been set for this page.
			statMap = (Map)smc.queryForObject(obj.getCountSqlId(), obj.getCondition()==null?obj:obj.getCondition());
		}catch(Exception e){
			throw e;
		}
		
		//初始化PageBean对象属性及相关信息。
		PageBean pb = null;
		try{
			// The start and end read next come from this PageBean, built from the page number, the
			// page size and the count result.
			pb = new PageBean(currentlyPage,pageSize,statMap);
		}catch(Exception e){
			throw e;
		}
		
		// Bounds go onto obj, so the data statement sees them only when obj is its parameter, that
		// is, when there is no condition.
		obj.setStart(pb.getStart());
		obj.setEnd(pb.getEnd());
		
		//执行相应的Sql文进行查询操作，来获取List集合对象。
		List dataList = null;
		obj.setSql(this.getSql(smc, obj.getSqlId()));
		try{
			dataList = smc.queryForList(obj.getSqlId(),obj.getCondition()==null?obj:obj.getCondition());
		}catch(Exception e){
			throw e;
		}
		
		//赋值PageBean对象
		pb.setDataList(dataList);
		
		return pb;
	}
	
	/**
	 * 执行某一项查询，可对多个条件进行查询外。
	 */
	@Override
	public List getDataList(ParamObjVObj obj) throws Exception {
		SqlMapClient smc = this.initDataSource(obj.getDataSourceMapping(), "getDataList(String ds, String sqlid, Object obj)");
		obj.setSql(this.getSql(smc, obj.getSqlId()));
		List tempList = null;
		try{
			if(obj.getCondition() == null){
				tempList = smc.queryForList(obj.getSqlId());
			}else{
				tempList = smc.queryForList(obj.getSqlId(),obj.getCondition());
			}
			return tempList;
		}catch(Exception e){
			throw e;
		}
	}

	/**
	 * Runs one statement on every client in commonBean's map and concatenates the results in the
	 * map's iteration order; an empty map gives an empty list. No data-source check is made, no
	 * SQL text is stored, and the condition is passed even when null.
	 */
	@Override
	public List getAllDataList(ParamObjVObj obj) throws SQLException {
		List tempList = new ArrayList();
		
		Collection dataSources = commonBean.getDataSourceInfo().values();
		Iterator it = dataSources.iterator();
		
		SqlMapClient smc = null;
		while(it.hasNext()){
			smc = (SqlMapClient)it.next();
			
			tempList.addAll(smc.queryForList(obj.getSqlId(), obj.getCondition()));
		}
		
		return tempList;
	}

	/**
	 * 执行删除数据操作（根据对象查询条件进行删除操作，此方法仅删除单表中数据）
	 * @param obj  		传递过来的对象信息（含sqlid）
	 * @return			状态信息：保留 
	 */
	@Override
	public int deleteObject(ParamObjVObj obj) throws Exception {
		SqlMapClient smc = this.initDataSource(obj.getDataSourceMapping(), "deleteObject(String ds, String sqlid, Object obj)");
		//设置要运行的sql
		obj.setSql(this.getSql(smc, obj.getSqlId()));
		try{
			// The -1 is replaced by the row count that the delete returns.
			int ac = -1 ;
			if(obj.getCondition() == null){
				ac = smc.delete(obj.getSqlId());
			}else{
				ac = smc.delete(obj.getSqlId(),obj.getCondition());
			}
			return ac;
		}catch(Exception e){
			throw e;
		}
	}

	/**
	 * 更新对象操作
	 */
	@Override
	public int updateObject(ParamObjVObj obj) throws Exception{
		SqlMapClient smc = this.initDataSource(obj.getDataSourceMapping(), "updateObject(String ds, String sqlid, Object obj)");
		
		//设置要运行的sql
		obj.setSql(this.getSql(smc, obj.getSqlId()));
		try{
			int ac = -1;
			
			if(obj.getCondition() == null){
				ac = smc.update(obj.getSqlId());
			}else{
				ac = smc.update(obj.getSqlId(),obj.getCondition());
			}
			return ac;
		}catch(Exception e){
			throw e;
		}
	}

	/**
	 * 获取对象操作
	 */
	@Override
	public Object getObject(ParamObjVObj obj) throws Exception{
		SqlMapClient smc = this.initDataSource(obj.getDataSourceMapping(), "getObject(String ds, String sqlid,Object parameterObject)");
		//设置要运行的sql
		obj.setSql(this.getSql(smc, obj.getSqlId()));
		try{
			// Unlike the other methods, this uses the two-argument form even when the condition is
			// null.
			Object o = smc.queryForObject(obj.getSqlId(),obj.getCondition());
			return o;
		}catch(Exception e){
			throw e;
		}
	}
	
	
	/**
	 * 根据数据源信息进行初始化操作。初始化要使用的SqlMapClient对象。
	 * @param dataSource	数据源名称
	 * @param callFunction	调用方法的描述，用于异常信息
	 * @return	对应的SqlMapClient对象
	 * @throws Exception 数据源为空或找不到对应的SqlMapClient时
	 */
	private SqlMapClient initDataSource(String dataSource,String callFunction) throws Exception{
		// Whitespace-only names count as blank; deleteObject with " " throws "DataSource Catn't Be
		// Null When Call deleteObject(String ds, String sqlid, Object obj) Method!".
		if(dataSource == null || dataSource.trim().equals("")){
			String exceptionStr = this.dataSouceEmptyException.replace("{0}", callFunction);
			Exception e  = new Exception(exceptionStr);
			throw e;
		}
		
		if(dataSource == null){
			return null;
		}
		//获取所有的数据源集合，以备后面使用。
		SqlMapClient tempSqlMapClient = this.commonBean.getDataSourceInfo().get(dataSource); 
		if(tempSqlMapClient == null){
			String tempExceptionStr = this.sqlMapClientNullException.replace("{0}", callFunction)+dataSource;
			Exception e = new Exception(tempExceptionStr);
			throw e;
		}
		
		return tempSqlMapClient;
	}
	
	
	public CommonBean getCommonBean() {
		return commonBean;
	}

	public void setCommonBean(CommonBean commonBean) {
		this.commonBean = commonBean;
	}

	/**
	 * 进行sql文的操作。
	 */
	@Override
	public String getSql(SqlMapClient smc, String sqlid) {
		String sql = null;
		// The cast needs the iBATIS implementation class; a null client returns null.
		SqlMapClientImpl sqlmap = (SqlMapClientImpl) smc;
		if (sqlmap == null) {
			return null;
		}
		
		MappedStatement stmt = sqlmap.getMappedStatement(sqlid);
		
		Sql mapSql = stmt.getSql();
		
		try {
			// Renders the SQL with no request scope or parameter object; if that throws, the
			// statement's resource is returned instead.
			sql = mapSql.getSql(null, null);
		} catch (Exception e) {
			sql = stmt.getResource();
		}
		return sql;
	}


}
