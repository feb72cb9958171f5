/*
 * Holds outgoing requests' RTCS_Param objects keyed by index until the response arrives; each
 * lookup removes the entry, so one index matches at most once.
 */
package com.melnovio.rtcs.springplus;

import java.util.Hashtable;
import java.util.Map;

import org.apache.log4j.Logger;

public class RTCS_ParamMap {
	private static Map pm = new Hashtable();
	
	public static Logger logger = Logger.getLogger("rtcsClient");
	/***
	 * 把生成的RTCS_Param对象放进Map以备使用, 主要是为了同步方式请求时使用阻塞
	 */
	public static void putParam(RTCS_Param p)
	{		
		synchronized(pm)
		{
			// The int index is boxed to Integer, so getParam must pass the same int value to find
			// the entry.
			pm.put(p.getIndex(), p);
		}
	}
	
	/***
	 * 从Map中取得并移除服务请求时生成的RTCS_Param对象
	 */
	public static RTCS_Param getParam(int index)
	{		
		synchronized(pm)
		{
		    return (RTCS_Param)pm.remove(index);
		}
	}
}
