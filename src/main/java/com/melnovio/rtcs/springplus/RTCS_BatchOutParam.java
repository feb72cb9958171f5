/*
 * Collects the results of a batch request. Received results go into a synchronized map keyed by
 * request number, and ordered results go into outParamList. That same list is also the monitor
 * that waiters block on. status starts as true.
 */
package com.melnovio.rtcs.springplus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批量请求的结果：按请求顺序的RTCS_OutParam列表
 */
public class RTCS_BatchOutParam {
	
	private int step;
	
	private int size;
	
	private boolean status = true;
	
	private int errorCode;
	
	private List<RTCS_OutParam> outParamList = new ArrayList<RTCS_OutParam>();
	
	/**
	 * 以请求序号为key的已收到的结果
	 */
	private Map<Integer, RTCS_OutParam> tempOutParam = Collections.synchronizedMap(new HashMap<Integer, RTCS_OutParam>());

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public List<RTCS_OutParam> getOutParamList() {
		return outParamList;
	}

	public Map<Integer, RTCS_OutParam> getTempOutParam() {
		return tempOutParam;
	}

	/**
	 * 阻塞对象即outParamList：等待方持有其锁，RTCS_HandleTask在其上唤醒
	 */
	public Object getBlockObject() {
		// Returns the list itself, so synchronizing on either one uses the same monitor.
		return outParamList;
	}
}
