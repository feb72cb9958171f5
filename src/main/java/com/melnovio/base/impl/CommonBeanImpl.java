/*
 * Holds a map of named SqlMapClient data sources and two lists of code/name items, all set through
 * setters. getflatInfo and getIspInfo both pass their list through markChecked. That method
 * returns fresh copies with a selection marker, ready for rendering checkboxes or dropdown
 * options, and leaves the stored lists unchanged. Both lists must be set before either getter is
 * called, because markChecked iterates them without a null check.
 */
package com.melnovio.base.impl;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.melnovio.base.CommonBean;
import com.melnovio.base.vo.CommonsVObj;

import java.util.ArrayList;
import java.util.Arrays;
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
		return this.markChecked(hfPlatList, isCheckBox, checked);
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
		return this.markChecked(ispList, isCheckBox, checked);
	}

	/**
	 * 复制列表项，编码在checked中的项标为"checked"（复选框）或"selected"（下拉框）
	 */
	private List<CommonsVObj> markChecked(List<CommonsVObj> list, boolean isCheckBox, String[] checked) {
		// A null array counts as nothing selected. Matching uses String equals on each item's
		// code.
		List<String> codes = checked == null ? new ArrayList<String>() : Arrays.asList(checked);
		List<CommonsVObj> result = new ArrayList<CommonsVObj>();
		for (CommonsVObj vo : list) {
			// New objects are built so that marking one request's selection never alters the
			// shared stored list.
			CommonsVObj item = new CommonsVObj();
			item.setCode(vo.getCode());
			item.setName(vo.getName());
			// For example, with checked {"2"} and items coded "1" and "2", a checkbox call gives
			// "" and "checked", while a dropdown call gives "" and "selected".
			item.setChecked(codes.contains(vo.getCode()) ? (isCheckBox ? "checked" : "selected") : "");
			result.add(item);
		}
		return result;
	}
}
