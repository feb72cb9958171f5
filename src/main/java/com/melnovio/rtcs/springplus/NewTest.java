/*
 * Holds a shared static lock object; main prints -1, since -01 is an octal literal.
 */
package com.melnovio.rtcs.springplus;

public class NewTest {
	
	public static Object lo= new Object();

	public NewTest(){
		
	}
	
	public static void main(String[] args) {
        System.out.println( -01 );

	}

}
