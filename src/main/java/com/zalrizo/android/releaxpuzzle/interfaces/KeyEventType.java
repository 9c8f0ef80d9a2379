/*
 * Groups integer constants for key press and release states.
 */
package com.zalrizo.android.releaxpuzzle.interfaces;

public interface KeyEventType {
	public static final int KEYCODE_RELEASED=-1;
	public static final int KEYCODE_PRESSED=-1;
}
