/*
 * Message ID constants for the order database connection command and its response.
 */
package com.melnovio.rtcs.springplus;

public interface MessageID
{
  public static final int CmdRTCS_ICCS_OrderDBRequest  	 =	0x002D8021;   //订单数据库连接请求 
  public static final int RespRTCS_ICCS_OrderDBRequest     =0x202D8021;    //订单数据库连接请求响应
}
