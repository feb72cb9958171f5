/*
 * Prints 100 values from RTCS_IndexObj.getIndex(), pausing 20 ms between calls.
 */
package com.melnovio.rtcs.springplus;

public class Test1 {

	public static void main(String[] args) {
		for (int i = 0; i<100; i++) {
			System.out.println(RTCS_IndexObj.getIndex());
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
	}

}
