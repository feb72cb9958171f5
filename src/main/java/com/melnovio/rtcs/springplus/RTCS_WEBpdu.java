package com.melnovio.rtcs.springplus;

import com.hisunsray.rtcs.RTCS_CTpdu;

import java.util.List;

/**
 * Each overload takes an Object, casts it to one fixed boxed type and forwards to the typed put on
 * RTCS_CTpdu; any other runtime type throws ClassCastException.
 */
public class RTCS_WEBpdu extends RTCS_CTpdu{
	
	/**
	 * 放string值
	 * @param para_id
	 * @param obj
	 * @return
	 */
	public int PutString(int para_id, Object obj) {		
		return this.PutString(para_id,(String)obj);
	}
	
	/**
	 * 放string[]值
	 * @param para_id
	 * @param obj
	 * @return
	 */
	public int PutStringArray(int para_id, Object obj) {	
		// A null element is stored as an empty string, so the array length always equals the list
		// size, e.g. ["a", null] becomes ["a", ""].
		List<String> values = (List<String>)obj;
		String[] sValues = new String[values.size()];
		for (int i = 0 ; i < values.size(); i++){
			if (values.get(i) == null){
				sValues[i] = "";
			}else{
				sValues[i] = values.get(i);
			}
		}
		return this.PutStringArray(para_id, sValues, sValues.length);
	}
	
	/**
	 * 放int值
	 * @param para_id
	 * @param obj
	 * @return
	 */
	public int PutInt(int para_id, Object obj) {
		// A null argument throws NullPointerException on unboxing.
		return this.PutInt(para_id, ((Integer)obj).intValue());
	}
	
	/**
	 * 不放值
	 * @param para_id
	 * @param obj
	 * @return
	 */
	public int t(int para_id,Object obj){
		// Stores nothing and always returns 0, whatever the arguments.
		return 0;
	}
	
	/**
	 * 放int[]值
	 * @param para_id
	 * @param obj
	 * @return
	 */
	public int PutIntArray(int para_id, Object obj) {
		List<Integer> values = (List<Integer>)obj;
		int[] iValues = new int[values.size()];
		for (int i = 0 ; i < values.size(); i++){
			// Unlike the string array, a null element here throws NullPointerException.
			iValues[i] = values.get(i).intValue();
		}
		return this.PutIntArray(para_id, iValues, iValues.length);
	}
	
	/**
	 * 放long值
	 * @param para_id
	 * @param obj
	 * @return
	 */
	public int Put2UInt(int para_id, Object obj) {		
		// Requires a Long; an Integer throws ClassCastException even when its value fits.
		return this.Put2UInt(para_id, ((Long)obj).longValue());
	}
	
	/**
	 * 放boolean值
	 * @param para_id
	 * @param obj
	 * @return
	 */
	public int PutBool(int para_id, Object obj) {
		return this.PutBool(para_id, ((Boolean)obj).booleanValue());
	}
	
	/**
	 * 放double值
	 * @param para_id
	 * @param obj
	 * @return
	 */
	public int PutDouble(int para_id, Object obj) {
		return this.PutDouble(para_id, ((Double)obj).doubleValue());
	}
	
	/**
	 * 放double[]值
	 * @param para_id
	 * @param obj
	 * @return
	 */
	public int PutDoubleArray(int para_id, Object obj) {
		List<Double> values = (List<Double>)obj;
		double[] dValues = new double[values.size()];
		for (int i = 0 ; i < values.size(); i++){
			dValues[i] = values.get(i).doubleValue();
		}
		return this.PutDoubleArray(para_id, dValues, dValues.length);
	}

	public int PutUInt(int para_id, Object obj) {
		// The Integer's 32 bits are passed unchanged to the base class.
		return this.PutUInt(para_id, ((Integer)obj).intValue());
	}

	public int PutUIntArray(int para_id, Object obj) {
		List<Integer> values = (List<Integer>)obj;
		int[] iValues = new int[values.size()];
		for (int i = 0 ; i < values.size(); i++){
			iValues[i] = values.get(i).intValue();
		}
		return this.PutUIntArray(para_id, iValues, iValues.length);
	}
	
	/**
	 * 放float值
	 * @param para_id
	 * @param obj
	 * @return
	 */
	public int PutFloat(int para_id, Object obj) {
		return this.PutFloat(para_id, ((Float)obj).floatValue());
	}
	
	/**
	 * 放float[]值
	 * @param para_id
	 * @param obj
	 * @return
	 */
	public int PutFloatArray(int para_id, Object obj){
		List<Float> values = (List<Float>)obj;
		float[] fValues = new float[values.size()];
		for (int i = 0 ; i < values.size(); i++){
			fValues[i] = values.get(i).floatValue();
		}
		return this.PutFloatArray(para_id, fValues, fValues.length);
	}
}
