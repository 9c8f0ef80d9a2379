/*
 * Holds screen-size flags and canvas dimensions as mutable statics, which start at zero or false.
 */
package com.zalrizo.android.releaxpuzzle;

public class Canva {
	
	public static boolean SCR800  = false;
	public static boolean SCR854  = false;
	
	public static int  CANVA_WIDTH = 0; 
	public static int  CANVA_HEIGHT = 0;
	
	public static int  HEIGHT854_OFFSET = 0;
	public static int  HEIGHT854_HOFFSET = 0;

}
