/*
 * Data-access contract over iBATIS. Each method takes a parameter object that names the data
 * source and the statement, then runs a paged or plain query, insert, update or delete. getSql
 * returns a statement's SQL text.
 */
package com.melnovio.base;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.melnovio.base.vo.BasePageVObj;
import com.melnovio.base.vo.PageBean;
import com.melnovio.base.vo.ParamObjVObj;

import java.util.List;

public interface BaseDao {
	public PageBean getDataListForPage(BasePageVObj obj,int currentlyPage,int pageSize) throws Exception;
	public List getDataList(ParamObjVObj obj) throws Exception ;
	public List getAllDataList(ParamObjVObj obj) throws Exception ;
	public Object addObject(ParamObjVObj obj) throws Exception;
	public int updateObject(ParamObjVObj obj) throws Exception ;
	public int deleteObject(ParamObjVObj obj) throws Exception;
	public String getSql(SqlMapClient smc,String sqlid);
	public Object getObject(ParamObjVObj obj) throws Exception ;
}
