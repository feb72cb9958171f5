/*
 * Integer status codes for the RTCS classes; SUCCESS is zero and each other constant is an error.
 * LogicBeanImpl implements this interface to use the names unqualified, in validation results and
 * output statuses.
 */
package com.melnovio.rtcs.springplus;

public interface ErrorCode
{
	  public static final int SUCCESS						= 0x00000000;
	  public static final int ERROR_SYSTEM_ERROR			= 0x0000270F;
	  
	  /**
	   * Used both as the no-reply result and as a batch pdu's initial status.
	   */
	  public static final int ERROR_RECEIVE_MESSAGE_TIMEOUT  = 0x00001F48;
	  public static final int ERROR_MSGID         			= 0x00001F41;
	  public static final int REMOTE_CLIENT_NAME_IS_NULL 	= 0x00001F42;
	  public static final int POST_PARAM_IS_NULL 			= 0x00001F43;
	  public static final int ERROR_GET_REMOTE_GOR 			= 0x00001F44;
	  public static final int ERROR_GET_MY_GOR     			= 0x00001F45;
	  public static final int ERROR_POST_MESSAGE   			= 0x00001F46;
	  
	  
	  public static final int ERROR_INVALID_MESSAGEID      = 0x00001F4B;
	  
	  public static final int ERROR_INVALID_INTERFACEID     = 0x00001F4C;
	  public static final int ERROR_INVALID_RECEIVE_OBJ_ID  = 0x00001F4C;
	  public static final int ERROR_EXCEPTION               = 0x00001F4D;
	  public static final int ERROR_RESPONSE_POST_ERROR     = 0x00001F4E;
	  
	  public static final int ERROR_REQEST_POST_ERROR     = 0x00001F4F;
}
