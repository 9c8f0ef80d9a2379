/*
 * Index constants into Text.txt; TXT_ORIENTATION_WRONG selects the portrait-mode message.
 */
package com.zalrizo.android.releaxpuzzle.interfaces;

public interface Texts {
	public final static int TXT_ORIENTATION_WRONG    =  0;
}
