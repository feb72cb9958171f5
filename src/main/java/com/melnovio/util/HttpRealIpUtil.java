/*
 * Picks the client address from the first non-blank header among X-Real-IP, x-forwarded-for and
 * Proxy-Client-IP, and otherwise falls back to the connection's remote address.
 */
package com.melnovio.util;

import javax.servlet.http.HttpServletRequest;

public class HttpRealIpUtil {
	
	public static  String  getRealIp(HttpServletRequest request){
		String remoteIp = "";
		
		remoteIp = request.getHeader("X-Real-IP");
		if (remoteIp != null && !"".equals(remoteIp.trim())){
			return remoteIp;
		}
		remoteIp = request.getHeader("x-forwarded-for");
		if (remoteIp != null && !"".equals(remoteIp.trim())){
			// The header value is returned whole, so a comma-separated chain of addresses comes
			// back as one string.
			return remoteIp;
		}
		remoteIp = request.getHeader("Proxy-Client-IP"); 
		if (remoteIp != null && !"".equals(remoteIp.trim())){
			return remoteIp;
		}
		remoteIp = request.getRemoteAddr();
		return remoteIp; 
	}
}
