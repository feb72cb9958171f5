package com.melnovio.rtcs.springplus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RTCS_IndexObj {
	private static int index = 0;
	
	private static Object lockObject = new Object();
	
	public synchronized static int getIndex() {
		if(index > 999) index = 0;
		
		Locale locale = Locale.CHINA;
		SimpleDateFormat format = new SimpleDateFormat("HHmmss",locale);//HHmmss
		Date nowTime = new Date();
		
		return Integer.parseInt(new StringBuilder(String.valueOf(format.format(nowTime))).append(String.format("%03d", index ++)).toString());
	}

}
