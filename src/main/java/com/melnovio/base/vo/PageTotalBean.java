package com.melnovio.base.vo;

public class PageTotalBean {
	//需要统计的列的数据统计结果集
	private int countResults;
	//需要调整的sum结果集信息
	private String sumResults;
	//需要统计的列的名称
	private String[] sumColumn;
	
	/**
	 * @return the countResults
	 */
	public int getCountResults() {
		return countResults;
	}
	/**
	 * @param countResults the countResults to set
	 */
	public void setCountResults(int countResults) {
		this.countResults = countResults;
	}
	/**
	 * @return the sumResults
	 */
	public String getSumResults() {
		return sumResults;
	}
	/**
	 * @param sumResults the sumResults to set
	 */
	public void setSumResults(String sumResults) {
		this.sumResults = sumResults;
	}
	/**
	 * @return the sumColumn
	 */
	public String[] getSumColumn() {
		return sumColumn;
	}
	/**
	 * @param sumColumn the sumColumn to set
	 */
	public void setSumColumn(String[] sumColumn) {
		this.sumColumn = sumColumn;
	}
	
}
