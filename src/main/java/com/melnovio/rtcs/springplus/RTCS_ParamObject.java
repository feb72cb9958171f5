/*
 * One typed parameter of a request or response: an id naming its type, its key in the pdu, and a
 * value whose Java type follows that id; kvset values nest further instances.
 */
package com.melnovio.rtcs.springplus;

/**
 * 请求或响应中的一个参数：类型（ParamID）、pdu中的key及值
 */
public class RTCS_ParamObject {
	
	private int paramID;
	
	private int paramKey;
	
	/**
	 * Integer、Long、Double、Float、String；数组类型为List；
	 * kvset为RTCS_ParamObject的Map；kvset数组为这种Map的List
	 */
	private Object value;

	public int getParamID() {
		return paramID;
	}

	public void setParamID(int paramID) {
		this.paramID = paramID;
	}

	public int getParamKey() {
		return paramKey;
	}

	public void setParamKey(int paramKey) {
		this.paramKey = paramKey;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
