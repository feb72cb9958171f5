/*
 * String checks that accept plain digit strings, with a small main that prints two sample results.
 */
package com.melnovio.util;

public class NumberUtil {
	/**
	 * Accepts only ASCII digits 0-9 with no sign; null, empty and the text "null" give false, and
	 * "12a" fails at 'a'.
	 */
	public static boolean isNumber(String numberStr) {
		String valid = "0123456789";
		String temp = "";
		boolean flag = true;
		if ((numberStr == null) || numberStr.equals("") || numberStr.equals("null")) {
			flag = false;
		} else {
			for (int i = 0; i < numberStr.length(); i++) {
				temp = numberStr.substring(i, i + 1) + "";
				if (valid.indexOf(temp) == -1) {
					flag = false;
				}
			}
		}
		return flag;
	}
	
	/**
	 * Allows at most one dot anywhere: "1.2.3" fails because indexOf gives 1 and lastIndexOf gives
	 * 3, while ".5" and "5." pass.
	 */
	public static boolean isFloat(String numberStr) {
		String valid = ".0123456789";
		String temp = "";
		boolean flag = true;
		if ((numberStr == null) || numberStr.equals("") || numberStr.equals("null")
				|| numberStr.equals(".") || numberStr.indexOf('.') != numberStr.lastIndexOf('.')) {
			flag = false;
		} else {
			for (int i = 0; i < numberStr.length(); i++) {
				temp = numberStr.substring(i, i + 1) + "";
				if (valid.indexOf(temp) == -1) {
					flag = false;
				}
			}
		}
		return flag;
	}
	
	
	public static void main(String[] args) {
		System.out.println(NumberUtil.isNumber(""));
		System.out.println(NumberUtil.isNumber("123"));
	}
}
