/*
 * Formats the current time in the default time zone as text, either as a full timestamp, a date,
 * or one two-digit hour, minute or second field, and parses yyyy-MM-dd text into java.sql.Date.
 * Each call builds its own SimpleDateFormat, so no formatter is shared between calls.
 */
package com.melnovio.util;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtil {


	public static String getCurrDayAll(){
		//先得到当前的日期
		SimpleDateFormat dateFm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		String currDay = dateFm.format(Calendar.getInstance().getTime()); 
		return currDay;
	}
	
	
	public static String getCurrDay(){
		//先得到当前的日期
		SimpleDateFormat dateFm = new SimpleDateFormat("yyyy-MM-dd"); 
		String currDay = dateFm.format(Calendar.getInstance().getTime()); 
		return currDay;
	}
	
	/**
	 * HH is the zero-padded 24-hour clock, so nine in the morning gives 09 and nine at night gives
	 * 21.
	 */
	public static String getHHTime(){
		SimpleDateFormat hf = new SimpleDateFormat("HH");
		String hh = hf.format(Calendar.getInstance().getTime());
		return hh;
	}
	
	public static String getSFTime(){
		SimpleDateFormat mf = new SimpleDateFormat("mm");
		String mi = mf.format(Calendar.getInstance().getTime());
		return mi;
	}
	
	public static String getSSTime(){
		SimpleDateFormat sf = new SimpleDateFormat("ss");
		String ss = sf.format(Calendar.getInstance().getTime());
		return ss;		
	}
	
	public static Date getDateFromString(String dateStr){
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		try {
			return new Date(f.parse(dateStr).getTime());
		} catch (ParseException e) {
			// Text that cannot be parsed yields null rather than an exception, so callers must
			// check for null.
			return null;
		}
	}
}
