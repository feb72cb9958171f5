/*
 * Defines one handler that turns an incoming RTCS_CTpdu into an RTCS_OutParam.
 */
package com.melnovio.rtcs.springplus;

import com.hisunsray.rtcs.RTCS_CTpdu;

public  interface RTCS_ServiceInterface {
	public RTCS_OutParam handleRequest(RTCS_CTpdu data);
}
