package com.melnovio.base.impl;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.melnovio.base.CommonBean;
import com.melnovio.base.vo.CommonsVObj;

import java.util.List;
import java.util.Map;

public class CommonBeanImpl implements CommonBean{
	//进行数据源信息的管理
	private Map<String,SqlMapClient> dataSourceList;

	private List<CommonsVObj> ispList;
	
	private List<CommonsVObj> hfPlatList;
	


	
	public Map<String, SqlMapClient> getDataSourceList() {
		return dataSourceList;
	}

	public void setDataSourceList(Map<String, SqlMapClient> dataSourceList) {
		this.dataSourceList = dataSourceList;
	}

	public List getIspList() {
		return ispList;
	}

	public void setIspList(List ispList) {
		this.ispList = ispList;
	}

	public List getHfPlatList() {
		return hfPlatList;
	}

	public void setHfPlatList(List hfPlatList) {
		this.hfPlatList = hfPlatList;
	}

	@Override
	public List<CommonsVObj> getflatInfo(boolean isCheckBox, String[] checked) {
		return null;
	}


	/**
	 * 获取数据源的相关信息：Map集合<String DataSourceName,SqlMapClient  SqlMapClient>
	 * @return Map集合<String DataSourceName,SqlMapClient  SqlMapClient> 
	 */
	@Override
	public Map<String, SqlMapClient> getDataSourceInfo(){
		return this.dataSourceList;
	}

	@Override
	public List<CommonsVObj> getIspInfo(boolean isCheckBox, String[] checked) {
		return null;
	}
}
