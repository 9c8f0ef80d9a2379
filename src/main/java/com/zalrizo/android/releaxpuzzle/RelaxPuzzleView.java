package com.zalrizo.android.releaxpuzzle;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalrizo.android.releaxpuzzle.interfaces.States;
import com.zalrizo.android.releaxpuzzle.interfaces.TouchEventType;

/**
 * Surface view that hands surface lifecycle, focus, key and touch input to one RelaxPuzzleThread,
 * which is created together with the view.
 */
public class RelaxPuzzleView extends SurfaceView implements SurfaceHolder.Callback {
	private String LOG_TAG="RelaxPuzzleView";
	private RelaxPuzzleThread thread;
	private Context mContext;
    /**
     * This is static, so all instances share it. isShown() returns it in place of the usual
     * visibility check.
     */
    static boolean isWindowShown=false;

    public RelaxPuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
 
        // register our interest in hearing about changes to our surface
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
 
        // create thread only; it's started in surfaceCreated()
        thread = new RelaxPuzzleThread(holder, context, new Handler() {
            @Override
            public void handleMessage(Message m) {
            }
        },this);
 
        setFocusable(true); // make sure we get key events
    }
 
    public RelaxPuzzleThread getThread() {
        return thread;
    }

    @Override
    public boolean isShown()
    {
    	return isWindowShown;
    }
    /**
     * Standard window-focus override. Notice focus lost so we can pause on
     * focus lost.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus){
        	LOG.i(LOG_TAG, "onWindowFocusChanged(): focus gainded");
            isWindowShown=true;
            // Clears the touch-release flag that ACTION_UP sets, so a touch from before focus
            // returned is not acted on.
            thread.Touched=false;
        }
        else{
        	LOG.i(LOG_TAG, "onWindowFocusChanged(): focus lost");
           // While the keypad is displayed, losing focus neither pauses the game nor clears
           // isWindowShown.
           if(GameStates.iIsKeypadDisplayed==false){
				  thread.SetState(States.SAPK_PAUSE);
                  isWindowShown=false;
           }
        }
    }

    @Override
    /* Callback invoked when the surface dimensions change. */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
         thread.setSurfaceSize(width, height);
    }
 
    public void surfaceCreated(SurfaceHolder holder) {
        // start the thread here so that we don't busy-wait in run()
        // waiting for the surface to be created
    	LOG.i(LOG_TAG, "surfaceCreated() thread.running: "+thread.running);
        thread.setRunning(true);
        if (thread.running==false) thread.start();
    }
 
    public void surfaceDestroyed(SurfaceHolder holder) {
        // we have to tell thread to shut down & wait for it to finish, or else
        // it might touch the Surface after we return
    	if(thread.isExitNotified())
    	{
	    	boolean retry = true;
	        thread.setRunning(false);
	        while (retry) {
	            try {
	                thread.join();
	                retry = false;
	            } catch (InterruptedException e) {
	            }
	        }
    	}
    }

    //key events
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
    	// Back is consumed on both down and up, so the system does not act on it and the thread
    	// never sees it.
    	if (keyCode == KeyEvent.KEYCODE_BACK){
    		return true;
    	}
    	return thread.OnKeyEvent(msg, keyCode);
    }

    public boolean onKeyUp(int keyCode, KeyEvent msg) {
    	if (keyCode == KeyEvent.KEYCODE_BACK){
    		return true;
    	}
		return thread.OnKeyEvent(msg, keyCode);
    }

    public boolean onTouchEvent(MotionEvent ev)
    {
    	boolean ret = false;
		final int action = ev.getAction();
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		// scale screen coordinates to the 480x800 game canvas
		float scalex=480f/RelaxPuzzleThread.systemCanvasWidth;
		// Scale factors to the 480x800 game canvas. For example, on a 720x1280 surface scalex is
		// 480/720 (about 0.667), so x=360 becomes 240.
		float scaley=800f/RelaxPuzzleThread.systemCanvasHeight;
		int nx = (int)(x*scalex);
		int ny = (int)(y*scaley);
		// The scaled position is stored in static fields before dispatch. Other actions such as
		// ACTION_CANCEL still update these fields.
		RelaxPuzzleThread.touchX=nx;
		RelaxPuzzleThread.touchY=ny;

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				RelaxPuzzleThread.touchType=TouchEventType.touchPressed;
				ret = thread.OnTouchEvent(thread, nx, ny);
				break;
			case MotionEvent.ACTION_UP:
				thread.Touched=true;
				RelaxPuzzleThread.touchType=TouchEventType.touchReleased;
				ret = thread.OnTouchEvent(thread, nx, ny);
				break;
			case MotionEvent.ACTION_MOVE:
				RelaxPuzzleThread.touchType=TouchEventType.touchDragged;
				ret = thread.OnTouchMovedEvent(nx,ny);
				break;
		}
		return ret;
    }
}
