/*
 * Carries one DAO call: the data source, the statement id, the condition passed to it and the
 * resolved SQL text. It has plain getters and setters with no checks, so any field left unset
 * stays null.
 */
package com.melnovio.base.vo;

/**
 * DAO调用参数：数据源、sqlid、sql文及查询条件
 */
public class ParamObjVObj {
	//数据源名称（CommonBean.getDataSourceInfo()中的key）
	private String dataSourceMapping;
	//iBatis的sqlid
	private String sqlId;
	//执行的sql文，由BaseDaoImpl设置
	private String sql;
	//查询条件（存储过程时为Map）
	private Object condition;

	public String getDataSourceMapping() {
		return dataSourceMapping;
	}

	public void setDataSourceMapping(String dataSourceMapping) {
		this.dataSourceMapping = dataSourceMapping;
	}

	public String getSqlId() {
		return sqlId;
	}

	public void setSqlId(String sqlId) {
		this.sqlId = sqlId;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public Object getCondition() {
		return condition;
	}

	public void setCondition(Object condition) {
		this.condition = condition;
	}
}
