/*
 * Describes one registration entry: an interface type, message ID, service ID and key, a single
 * RTCS_ServiceInterface handler and a raw map of sub-service interfaces. It only stores these
 * values for other code to read.
 */
package com.melnovio.rtcs.springplus;

import java.util.Map;

public class RTCS_RegisterInterface {

	/**
	 * Both interfaceType and messageId start at -1, while serviceId and serviceIdKey start at 0
	 * until set.
	 */
	private int interfaceType = -1;
	
	private int messageId = -1;
	
	private int serviceId;
	
	private RTCS_ServiceInterface servinceInterface;
	
	/**
	 * Raw Map, so its key and value types are unchecked.
	 */
	private Map subServiceInterface;
	
	private int serviceIdKey;

	public int getServiceIdKey() {
		return serviceIdKey;
	}

	public void setServiceIdKey(int serviceIdKey) {
		this.serviceIdKey = serviceIdKey;
	}

	public int getInterfaceType() {
		return interfaceType;
	}

	public void setInterfaceType(int interfaceType) {
		this.interfaceType = interfaceType;
	}

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public int getServiceId() {
		return serviceId;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	public RTCS_ServiceInterface getServinceInterface() {
		return servinceInterface;
	}

	public void setServinceInterface(RTCS_ServiceInterface servinceInterface) {
		this.servinceInterface = servinceInterface;
	}

	public Map getSubServiceInterface() {
		return subServiceInterface;
	}

	public void setSubServiceInterface(Map subServiceInterface) {
		this.subServiceInterface = subServiceInterface;
	}
}
