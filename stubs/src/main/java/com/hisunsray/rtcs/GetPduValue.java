/*
 * Stand-in for the RTCS client library's pdu value reader (com.hisunsray.rtcs), which no registry serves.
 */
package com.hisunsray.rtcs;

import java.lang.invoke.MethodType;
import java.lang.reflect.Array;
import java.util.Map;

public class GetPduValue {

	/** The entry under key, primitive arrays boxed (int[] to Integer[] ...); a kvset array is already a Map[]. */
	public static Object getValue(Object key, Map values) {
		Object value = values.get(key);
		if (value == null || !value.getClass().isArray() || !value.getClass().getComponentType().isPrimitive()) {
			return value;
		}
		Class<?> boxed = MethodType.methodType(value.getClass().getComponentType()).wrap().returnType();
		int n = Array.getLength(value);
		Object[] result = (Object[]) Array.newInstance(boxed, n);
		for (int i = 0; i < n; i++) {
			result[i] = Array.get(value, i);
		}
		return result;
	}
}
