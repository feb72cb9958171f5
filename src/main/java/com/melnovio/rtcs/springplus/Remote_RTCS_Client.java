package com.melnovio.rtcs.springplus;

import java.util.HashMap;

/**
 * 远程客户端，在集群中,Web Client对外部Web Client的映射。
 */

public class Remote_RTCS_Client{
	
	/**
	 * 以远程客户端标识为key,GOR为value的键值对
	 */
	
	HashMap remoteClientMap;
	int indexNumber = 0;
	
	public Remote_RTCS_Client(){
		remoteClientMap = new HashMap();
	}
	/**
	 * 添加远程客户端
	 * @param clientName 远程标识客户端
	 * @param GOR 远程客户端所在服务
	 */
	public void addRemoteClient(String clientName,int GOR) {
	    remoteClientMap.remove(clientName);
		remoteClientMap.put(clientName, new Integer(GOR));
		
	}
	
	/**
	 * 获取远程客户端对应的GOR
	 * @param clientName 远程客户端标识
	 * @return GOR 远程客户端所在服务GOR 也叫HANDLE
	 */
	public int getRemoteClient(String clientName) {
		Integer gor = (Integer)remoteClientMap.get(clientName);
		//未找到该客户端时返回0
		if(gor==null) return 0;
		return gor.intValue();
		
	}
	
	/**
	 * remote 删除客户端
	 * @param clientName 远程客户端标识
	 */
	public void removeRemoteClient(String clientName) {
		remoteClientMap.remove(clientName);
	}
	
	/**
	 * 获取当前remoteClientMap集合所有元素value值。
	 * @return 所有的客户端的GORS
	 */
	public int[] getAllRemoteClient() {
		Integer[] clientListArray = (Integer[]) remoteClientMap
				.values().toArray(new Integer[0]);
		int[] iClinetArray = new int[clientListArray.length];
		for (int i = 0; i < clientListArray.length; i++) {
			iClinetArray[i] = clientListArray[i].intValue();
		}

		return iClinetArray;
	}
	
	/**
	 * 获取remoteClientMap所存放的客户端的个数
	 * @return remoteClientMap的集合size()
	 */
	public int getClientNum(){
		return remoteClientMap.size();
	}
}
