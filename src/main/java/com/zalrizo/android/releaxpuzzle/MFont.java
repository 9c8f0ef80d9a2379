/*
 * Holds the style, pixel size, size id and color used for text drawing. RelaxPuzzleThread.SetFont
 * turns fontSizeId into one of the SIZE_* pixel sizes and fontStyle into a Typeface style, so it
 * does not read fontSize.
 */
package com.zalrizo.android.releaxpuzzle;

public class MFont {
    public static final int FONT_STYLE_PLAIN = 0;
    public static final int FONT_STYLE_ITALIC = 1;
    public static final int FONT_STYLE_BOLD = 2;
    /**
     * SetFont has no case for FONT_STYLE_UNDERLINE, so it falls through to Typeface.NORMAL.
     */
    public static final int FONT_STYLE_UNDERLINE = 3;
    
    public int fontSizeId;
    
    // in pixels
    public int fontSize;
    
    public int fontStyle;
    public static final int SIZE_SMALL = 20;
    public static final int SIZE_MEDIUM = 25;
    public static final int SIZE_LARGE = 30;
    
    public static final int FONT_SIZE_SMALL = 0;
    public static final int FONT_SIZE_MEDIUM = 1;
    public static final int FONT_SIZE_LARGE = 2;
    Color color;
    MFont(int fontStyle, int fonntSizeInPixel, int fontSizeId, Color color) {
        this.fontStyle = fontStyle;
        this.fontSize = fonntSizeInPixel;
        this.fontSizeId = fontSizeId;
        this.color = color;
    }
    
    public Dimension GetTextExtent(String text) {
    	// Text is measured through RelaxPuzzleThread.GetTextExtent, which uses the shared Paint,
    	// not this method.
    	return null;
    }
}
