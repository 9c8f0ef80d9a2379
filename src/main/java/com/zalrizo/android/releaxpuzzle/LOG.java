/*
 * Thin wrappers that send tagged text to Android's Log, at debug or info level.
 */
package com.zalrizo.android.releaxpuzzle;

import android.util.Log;

public class LOG {
	public static void log(String name, String text) {
		Log.d(name, text);
	}

	public static void i(String tag, String text) {
		Log.i(tag, text);
	}
}
