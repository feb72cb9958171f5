/*
 * Computes all page figures at construction from the current page, the page size and a count
 * result; only the data list can change afterwards.
 */
package com.melnovio.base.vo;

import java.util.List;
import java.util.Map;

/**
 * 分页结果：页信息及当前页的数据集
 */
public class PageBean {
	//当前页
	private int currentlyPage;
	//每页行数
	private int pageSize;
	//总行数
	private int totalCount;
	//总页数
	private int totalPage;
	//起始行（不含）
	private int start;
	//结束行（含）
	private int end;
	//当前页的数据集
	private List dataList;

	/**
	 * @param statMap 统计结果，countResults为总行数
	 */
	public PageBean(int currentlyPage, int pageSize, Map statMap) {
		this.currentlyPage = currentlyPage;
		this.pageSize = pageSize;
		// countResults must be present and a Number, or this throws NullPointerException or
		// ClassCastException.
		this.totalCount = ((Number) statMap.get("countResults")).intValue();
		// Ceiling division: 3 rows at size 2 give 2 pages, and 0 rows give 0; a pageSize of 0
		// throws ArithmeticException.
		this.totalPage = (totalCount + pageSize - 1) / pageSize;
		// Page 2 at size 10 gives start 10 and end 20, so rows 11 to 20.
		this.start = (currentlyPage - 1) * pageSize;
		this.end = currentlyPage * pageSize;
	}

	public int getCurrentlyPage() {
		return currentlyPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	public List getDataList() {
		return dataList;
	}

	public void setDataList(List dataList) {
		this.dataList = dataList;
	}
}
