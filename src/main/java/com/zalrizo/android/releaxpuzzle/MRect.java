package com.zalrizo.android.releaxpuzzle;

/**
 * Rectangle with exclusive right and bottom edges.
 */
public class MRect {
	public int left, top, right, bottom;

	public MRect() {
	}

	public MRect(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	/**
	 * Moves the rectangle so that its top-left corner is at x, y; the size stays.
	 */
	public void SetPosition(int x, int y) {
		right += x - left;
		bottom += y - top;
		left = x;
		top = y;
	}

	public void SetSize(int width, int height) {
		right = left + width;
		bottom = top + height;
	}
}
