package com.melnovio.base;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.melnovio.base.vo.BasePageVObj;
import com.melnovio.base.vo.PageBean;
import com.melnovio.base.vo.ParamObjVObj;

import java.util.List;

public interface BaseDao {
	public abstract PageBean getDataListForPage(BasePageVObj obj,int currentlyPage,int pageSize) throws Exception;
	public abstract List getDataList(ParamObjVObj obj) throws Exception ;
	public abstract List getAllDataList(ParamObjVObj obj) throws Exception ;
	public abstract Object addObject(ParamObjVObj obj) throws Exception;
	public abstract int updateObject(ParamObjVObj obj) throws Exception ;
	public abstract int deleteObject(ParamObjVObj obj) throws Exception;
	public abstract String getSql(SqlMapClient smc,String sqlid);
	public abstract Object getObject(ParamObjVObj obj) throws Exception ;
}
