package com.zalrizo.android.releaxpuzzle;

/**
 * Anchor bit flags meant to be OR-ed, one horizontal and one vertical, e.g. TOP | LEFT == 5. Each
 * flag has its own bit, so combinations never collide.
 */
public class Graphics {
	 /**
     * <p>It specifies that the reference point is on the top edge of the bounding box.</p>
     */
    static final int TOP = 1 << 0;
    
    /**
     * <p>It specifies that the reference point is on the bottom edge of the bounding box.</p>
     */
    static final int BOTTOM = 1 << 1;
    
    /**
     * <p>It specifies that the reference point is on the left edge of the bounding box.</p>
     */
    static final int LEFT = 1 << 2;
    
    /**
     * <p>It specifies that the reference point is on the right edge of the bounding box.</p>
     */
    static final int RIGHT = 1 << 3;
    
    /**
     * <p>It specifies that the reference point is on the horizontal center of the bounding box.</p>
     */
    static final int HCENTER = 1 << 4;
    
    /**
     * <p>It specifies that the reference point is on the vertical center of the bounding box.</p>
     */
    static final int VCENTER = 1 << 5;
}
