/*
 * Page-query parameters: adds to the DAO call fields the statement that counts rows and the row
 * window of the current page, which covers rows start+1 through end.
 */
package com.melnovio.base.vo;

/**
 * 分页查询参数：统计sqlid及当前页的起止行
 */
public class BasePageVObj extends ParamObjVObj {
	//统计的sqlid
	private String countSqlId;
	//统计的sql文
	private String countSql;
	//起始行（不含）
	private int start;
	//结束行（含）
	private int end;

	public String getCountSqlId() {
		return countSqlId;
	}

	public void setCountSqlId(String countSqlId) {
		this.countSqlId = countSqlId;
	}

	public String getCountSql() {
		return countSql;
	}

	public void setCountSql(String countSql) {
		this.countSql = countSql;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}
}
