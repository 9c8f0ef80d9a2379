/*
 * Declares the drawing operations the game paints through: bitmaps with an anchor, alpha, or
 * source and destination rectangles, plus text with a font, a measured extent and an anchor, and
 * colour fills and outlines. Engine.Paint receives an implementation of it, so rendering code
 * depends on this interface rather than on a concrete Android canvas.
 */
package com.zalrizo.android.releaxpuzzle;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;

public interface Canwas {
    public void drawBitmap(Bitmap bitmap, int x, int y, int anchor, Paint paint);
    public Paint getPaintIntance();
	
	public void SetFont(MFont font);
	public Typeface GetTypeface ();
	public void DrawText (Point p, String s, int anch);
	
	public Dimension GetTextExtent (String text);
	
	public void SetBackgroundColor(Color color);
	public void SetForegroundColor(Color color);
	
	public void FillRectangle (Color color, MRect rect);
	public void DrawBitmap (Point p, Bitmap bitmap, int anchor);
	public void DrawAlphaBitmap (Point p, Bitmap bitmap, int alpha, int anchor);
	
	public void DrawBitmap (MRect source, Bitmap bitmap, MRect dest);
	
	public void drawRect(Color color, MRect rect);
	public void drawString(String text, int x, int y, int anchor, Paint paint);
}
