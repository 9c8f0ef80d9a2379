/*
 * A mutable width and height pair of public ints, both zero until set.
 */
package com.zalrizo.android.releaxpuzzle;

public class Dimension {
	public int width;
	public int height;
}
