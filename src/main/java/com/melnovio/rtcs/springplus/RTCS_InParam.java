/*
 * Holds the inputs of one request: message ID, parameter map, transaction and error numbers,
 * timeout, waiting flag and remote client name, each read and written through plain accessors.
 */
package com.melnovio.rtcs.springplus;

import java.util.Map;

public class RTCS_InParam {
	
	/**
	 * Stays -1 until a message ID is set.
	 */
	private int messageID = -1;
	
	/**
	 * The getter and setter use a raw Map, so nothing checks that keys are Integer or values are
	 * RTCS_ParamObject.
	 */
	private Map<Integer, RTCS_ParamObject> params;
	
	private int tranID;
	
	private int errorData;
	
	/**
	 * Defaults to 20000 unless setTimeout changes it.
	 */
	private int timeout = 20000;
	
	private boolean isWaiting = true;
	
	private String remoteClientName;
	
	public boolean isWaiting() {
		return isWaiting;
	}

	public void setWaiting(boolean isWaiting) {
		this.isWaiting = isWaiting;
	}

	public int getErrorData() {
		return errorData;
	}

	public void setErrorData(int errorData) {
		this.errorData = errorData;
	}

	public int getMessageID() {
		return messageID;
	}

	public void setMessageID(int messageID) {
		this.messageID = messageID;
	}

	@SuppressWarnings("unchecked")
	public Map getParams() {
		return params;
	}

	public void setParams(Map params) {
		this.params = params;
	}

	public int getTranID() {
		return tranID;
	}

	public void setTranID(int tranID) {
		this.tranID = tranID;
	}

	public String getRemoteClientName() {
		return remoteClientName;
	}

	public void setRemoteClientName(String remoteClientName) {
		this.remoteClientName = remoteClientName;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	
}
