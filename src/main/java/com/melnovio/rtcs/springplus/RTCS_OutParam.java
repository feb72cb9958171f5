/*
 * Result of one service request: a status and untyped return data.
 */
package com.melnovio.rtcs.springplus;

import java.util.Map;

/**
 * 服务请求的结果：执行状态及返回数据
 */
public class RTCS_OutParam {
	
	private int status;
	
	/**
	 * postMessage时为响应pdu本身，batchPostMessage时为按key取出的值的Map
	 */
	private Object returnData;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Object getReturnData() {
		return returnData;
	}

	public void setReturnData(Object returnData) {
		this.returnData = returnData;
	}
	
	/**
	 * 取返回数据中paramKey对应的值，无返回数据时为null
	 */
	public Object getValue(int paramKey) {
		if (returnData == null) {
			return null;
		}
		// returnData must be a Map here, or the cast throws ClassCastException; paramKey is boxed
		// to Integer, so Long keys never match.
		return ((Map) returnData).get(paramKey);
	}
}
