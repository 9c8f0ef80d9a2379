/*
 * Holds an ARGB colour as four public int channels; the three-argument constructor makes it opaque
 * with alpha 0xff.
 */
package com.zalrizo.android.releaxpuzzle;

/**
 * ARGB colour, each channel 0 to 255.
 */
public class Color {
	public int alpha, red, green, blue;

	public Color(int alpha, int red, int green, int blue) {
		this.alpha = alpha;
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	/**
	 * Opaque colour.
	 */
	public Color(int red, int green, int blue) {
		this(0xff, red, green, blue);
	}
}
