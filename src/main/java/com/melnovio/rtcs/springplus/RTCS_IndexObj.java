/*
 * Generates request indexes as an int made of the current time of day (HHmmss) followed by a
 * three-digit counter that wraps from 999 back to 0. For example, 14:05:09 with counter 7 gives
 * 140509007.
 */
package com.melnovio.rtcs.springplus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RTCS_IndexObj {
	private static int index = 0;
	
	public synchronized static int getIndex() {
		if(index > 999) index = 0;
		
		SimpleDateFormat format = new SimpleDateFormat("HHmmss",Locale.CHINA);
		
		return Integer.parseInt(format.format(new Date()) + String.format("%03d", index ++));
	}

}
