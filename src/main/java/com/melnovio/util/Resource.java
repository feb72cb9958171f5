/*
 * Process-wide registry from name to object, held in a static Hashtable, so access is synchronized
 * and a null name or value throws NullPointerException.
 */
package com.melnovio.util;

import java.util.Hashtable;
import java.util.Map;

/**
 * 静态资源容器，Config在此存放ConfigResource对象
 */
public class Resource {
	private static Map<String, Object> resources = new Hashtable<String, Object>();

	public static Object get(String name) {
		return resources.get(name);
	}

	public static void put(String name, Object value) {
		resources.put(name, value);
	}

	public static void remove(String name) {
		resources.remove(name);
	}
}
