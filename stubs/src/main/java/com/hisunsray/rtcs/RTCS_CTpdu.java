/*
 * Stand-in for the RTCS client library's message pdu (com.hisunsray.rtcs), which no registry serves.
 * A pdu is a map of parameter key to value, with the header fields the project reads and writes.
 */
package com.hisunsray.rtcs;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.HashMap;

public class RTCS_CTpdu extends HashMap<Integer, Object> {
	private static final long serialVersionUID = 1L;

	public int messageID;
	public int qualifier;
	public int tranID;
	public int errorData;
	public int status;
	public int sender;
	public int receiver;
	public int senderObj;
	public int receiverObj;

	public RTCS_CTpdu() {
	}

	public RTCS_CTpdu(RTCS_CTpdu pdu) {
		super(pdu);
		messageID = pdu.messageID;
		qualifier = pdu.qualifier;
		tranID = pdu.tranID;
		errorData = pdu.errorData;
		status = pdu.status;
		sender = pdu.sender;
		receiver = pdu.receiver;
		senderObj = pdu.senderObj;
		receiverObj = pdu.receiverObj;
	}

	private int putValue(int key, Object value) {
		put(key, value);
		return 0;
	}

	public int PutString(int key, String value) {
		return putValue(key, value);
	}

	public int PutInt(int key, int value) {
		return putValue(key, value);
	}

	public int PutUInt(int key, int value) {
		return putValue(key, value);
	}

	public int Put2UInt(int key, long value) {
		return putValue(key, value);
	}

	public int PutBool(int key, boolean value) {
		return putValue(key, value);
	}

	public int PutDouble(int key, double value) {
		return putValue(key, value);
	}

	public int PutFloat(int key, float value) {
		return putValue(key, value);
	}

	public int PutStringArray(int key, String[] values, int count) {
		return putValue(key, Arrays.copyOf(values, count));
	}

	public int PutIntArray(int key, int[] values, int count) {
		return putValue(key, Arrays.copyOf(values, count));
	}

	public int PutUIntArray(int key, int[] values, int count) {
		return putValue(key, Arrays.copyOf(values, count));
	}

	public int PutDoubleArray(int key, double[] values, int count) {
		return putValue(key, Arrays.copyOf(values, count));
	}

	public int PutFloatArray(int key, float[] values, int count) {
		return putValue(key, Arrays.copyOf(values, count));
	}

	public int PutKvset(int key, RTCS_CTpdu value) {
		return putValue(key, value);
	}

	public int PutKvsetArray(int key, RTCS_CTpdu[] values, int count) {
		return putValue(key, Arrays.copyOf(values, count));
	}

	/** Copies the entry into out[0]; non-zero when the key is absent. */
	private int getValue(int key, Object out) {
		Object value = get(key);
		if (value == null) {
			return 1;
		}
		Array.set(out, 0, value);
		return 0;
	}

	public int GetString(int key, String[] out) {
		return getValue(key, out);
	}

	public int GetInt(int key, int[] out) {
		return getValue(key, out);
	}

	public int GetUInt(int key, int[] out) {
		return getValue(key, out);
	}

	public int Get2UInt(int key, long[] out) {
		return getValue(key, out);
	}

	public int GetDouble(int key, double[] out) {
		return getValue(key, out);
	}

	public int GetFloat(int key, float[] out) {
		return getValue(key, out);
	}

	/** Copies the array entry into out, as far as it fits; count[0] gets the number copied. */
	private int getArray(int key, Object out, int[] count) {
		Object value = get(key);
		if (value == null) {
			return 1;
		}
		int n = Math.min(Array.getLength(value), Array.getLength(out));
		System.arraycopy(value, 0, out, 0, n);
		if (count.length > 0) {
			count[0] = n;
		}
		return 0;
	}

	public int GetStringArray(int key, String[] out, int[] count) {
		return getArray(key, out, count);
	}

	public int GetIntArray(int key, int[] out, int[] count) {
		return getArray(key, out, count);
	}

	public int GetUIntArray(int key, int[] out, int[] count) {
		return getArray(key, out, count);
	}

	public int GetDoubleArray(int key, double[] out, int[] count) {
		return getArray(key, out, count);
	}

	public int GetFloatArray(int key, float[] out, int[] count) {
		return getArray(key, out, count);
	}

	/** Length of the array entry, -1 when the key is absent. */
	public int GetArraySize(int key) {
		Object value = get(key);
		return value == null ? -1 : Array.getLength(value);
	}
}
