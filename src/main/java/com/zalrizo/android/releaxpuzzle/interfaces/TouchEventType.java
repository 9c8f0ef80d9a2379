/*
 * Touch action codes, which the view stores for each MotionEvent, plus accessors for an event's
 * type and coordinates.
 */
package com.zalrizo.android.releaxpuzzle.interfaces;

public interface TouchEventType {
	int touchNone=-1;
	int touchPressed=0;
	int touchReleased=1;
	int touchDragged=2;

	public int touchType();
    public int touchX();
    public int touchY();
    
    int ETouchPressed=0;
    int ETouchReleased=1;
    int ETouchMoved=2;
    
}
