/*
 * Input callbacks a controller implements for key presses, touches and touch drags.
 */
package com.zalrizo.android.releaxpuzzle.interfaces;

import android.view.KeyEvent;

public interface IEventController {
	public boolean OnKeyEvent(KeyEvent msg, int keyCode);
	public boolean OnTouchEvent(TouchEventType event, int x, int y);
	public boolean OnTouchMovedEvent(int x,int y);
}
