/*
 * Runs the game loop on its own thread. Each frame it advances game logic or pause handling, draws
 * into a fixed 480x800 off-screen bitmap, stretches that bitmap onto the locked surface canvas,
 * then sleeps out the rest of a 40 ms budget. It also implements the drawing interface that
 * GameController paints through. Every draw method targets the off-screen canvas and shares one
 * Paint, whose color and font SetForegroundColor and SetFont set. The state field (SAPK_RUNNING or
 * SAPK_PAUSE) picks what is updated and painted. The view drives the thread through setRunning,
 * doStart, doPause and the touch and key callbacks, and InitGame runs once at the start of run().
 */
package com.zalrizo.android.releaxpuzzle;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;

import com.zalrizo.adserver.SMAd;
import com.zalrizo.android.releaxpuzzle.interfaces.IEventController;
import com.zalrizo.android.releaxpuzzle.interfaces.KeyPadListener;
import com.zalrizo.android.releaxpuzzle.interfaces.States;
import com.zalrizo.android.releaxpuzzle.interfaces.Texts;
import com.zalrizo.android.releaxpuzzle.interfaces.TouchEventType;

//=====================================================

class RelaxPuzzleThread extends Thread implements Runnable, IEventController, Canwas, Texts, States, TouchEventType, ResID
{
	/** off-screen frame buffer, scaled onto the surface each frame */
	Bitmap bufferedBitmap = Bitmap.createBitmap(baseGameScrWidth, baseGameScrHeight, Bitmap.Config.ARGB_8888);
	/**
	 * Every draw method below paints into this base-size buffer, never directly onto the surface.
	 */
	Canvas canvas = new Canvas(bufferedBitmap);
    /**
     * Refreshed each frame from the locked surface canvas; the buffer is stretched to exactly this
     * size, so the aspect ratio follows the surface.
     */
    static int systemCanvasHeight;
    static int systemCanvasWidth;
    private Handler mHandler;
    private SurfaceHolder mSurfaceHolder;
    public Context mContext;
    Resources mResources;
    

    //----- animation settings-----
    
    final boolean SHOW_FPS = false;
    final int FPS = 25;
    final String LOG_TAG = "RelaxPuzzleView";
    long fps;
    long timeTaken;
    
    /** Whether the render loop keeps running */
    private volatile boolean mRun = false;
    
    /**
     * Current height of the surface/canvas.
     * 
     * @see #setSurfaceSize
     */
    private int mCanvasHeight = 1;
    
    /**
     * Current width of the surface/canvas.
     * 
     * @see #setSurfaceSize
     */
    private int mCanvasWidth = 1;
    /**
     * SAPK_RUNNING is play and SAPK_PAUSE is pause. tickAppLogic, PaintGame and SetState all
     * switch on these two values.
     */
    private int state = 0;
    /**
     * Set once run() has called InitGame; setState only calls SetState with its side effects after
     * thread is non-null.
     */
    boolean running = false;
    Thread thread = null;
    boolean isPointerInput = false;
    boolean isDisplayOrientationOK = true;
    
    static final int baseGameScrWidth = 480;
    static final int baseGameScrHeight = 800;
    
    /**
     * Static, so the touch accessors below and the fingerprint drawing all read the same last
     * touch.
     */
    static int touchX = 0;
    static int touchY = 0;
    static boolean pointerEventsCalled = false;
    static int touchType = 0;
  
    private EntryPointActivity mApkActivity;
    Bitmap bmpPauseImage;
    
    //------
    int scrWidht,scrHeight;
    
    Typeface androidfont;
    MFont font;
    Color fcolor, bcolor;
    Paint paint;

    private Paint blackPaint;
    
    Canvas systemCanvas;
    
    Bitmap bmpFingerPrint;
    long lastUpdate = 0;
	long sleepTime = 0;
	private long msElapsed = 0;
	/**
	 * 40 ms per frame gives 25 frames per second, matching FPS; run() sleeps only the part of this
	 * budget that the frame did not use.
	 */
	private long MILLIS_PER_FRAME = 40;
	/**
	 * the game controller
	 */
	GameController gameController;
	/**
	 * the view instance
	 */
	RelaxPuzzleView viewInstance;

    public RelaxPuzzleThread(SurfaceHolder surfaceHolder, Context context,
            Handler handler, RelaxPuzzleView viewInstance) {
        this.viewInstance = viewInstance;
        this.mSurfaceHolder = surfaceHolder;
        this.mHandler = handler;
        this.mContext = context;
        mResources = context.getResources();
        
        ResourceReader.setResources(mResources);
        AppSettings apkSets = new AppSettings(mContext);
        Util.setAppSettings(apkSets);
        
        //------
        paint = new Paint();
        paint.setARGB(0xFF, 0x00, 0xFF, 0x00);
        
        blackPaint = new Paint();
        blackPaint.setARGB(0xFF, 0, 0, 0);
        
    }
    
    /**
     * Counts the remaining sprite frames down from FINGERPRINT_FRAMES_NUMBER to 0; at 0 the
     * fingerprint is not drawn.
     */
    int fingerPrint_currenFrame;
    int fingerPrint_currentTime;
    /**
     * Restarts the animation at its first frame: 6 remaining gives sprite column 6 - 6 = 0 in
     * PaintGame. With released false, tickAppLogic holds that frame until fingerPrint_released
     * becomes true.
     */
    void initFingerEffect(){
    	fingerPrint_released = false;
    	fingerPrint_currenFrame = FINGERPRINT_FRAMES_NUMBER;
    	fingerPrint_currentTime = 0;
    }
    
    /**
     * fingerPrint_currentTime is not reset after it passes this value, so every later tick drops
     * one frame. At 40 ms ticks the first drop comes on the third tick (120 > 100) and the sixth
     * frame is gone after the eighth.
     */
    final int FINGERPRINT_FADINGOUT_DURATION = 100;
    final int FINGERPRINT_FRAMES_NUMBER = 6;
    boolean fingerPrint_released = false;
    
    @Override
    public void run() {

    	// Only the first call initializes; thread is assigned after InitGame, so the SetState call
    	// inside InitGame still runs because it is called directly.
    	if (!running) {
            InitGame();
            running = true;
            thread = this;
        }
        while (mRun) {
            // Frames are updated and drawn only while the view is shown and AppExit has not been
            // called; otherwise the loop polls every 250 ms.
            if (viewInstance.isShown()&& !exitNotified) {
            	long upBeforeTime = System.nanoTime();
            	// Receives the whole previous frame length, sleep included, so game logic advances
            	// by real elapsed time.
            	tickAppLogic((int)msElapsed);
	            systemCanvas = null;
	            try {
	                systemCanvas = mSurfaceHolder.lockCanvas(null);
	                // This is the same lock that doStart, doPause, setState and setSurfaceSize
	                // take, so their changes cannot land in the middle of painting.
	                synchronized (mSurfaceHolder) {
	                    if (systemCanvas != null) {
	                        systemCanvasWidth = systemCanvas.getWidth();
	                        systemCanvasHeight = systemCanvas.getHeight();
	                        PaintGame(canvas);
	                        // A null source rect takes the whole 480x800 buffer; drawing it onto a
	                        // 720x1280 surface, for example, scales it by 1.5 in each axis.
	                        systemCanvas.drawBitmap(bufferedBitmap, null,new Rect(0,0,systemCanvasWidth, systemCanvasHeight) , null);
	                    }
	                }
	            } finally {
	                // do this in a finally so that if an exception is thrown
	                // during the above, we don't leave the Surface in an
	                // inconsistent state
	                if (systemCanvas != null) {
	                    mSurfaceHolder.unlockCanvasAndPost(systemCanvas);
	                }
	            }
	            // Budget minus work time in ms: a 15 ms frame sleeps 25 ms, while a 50 ms frame
	            // gives -10 and does not sleep.
	            sleepTime = MILLIS_PER_FRAME - (System.nanoTime() - upBeforeTime) / 1000000;
	            try {
	            	if (sleepTime > 0) {
	                    Thread.sleep(sleepTime);
	            	}
	            } catch (InterruptedException e) {
	            	e.printStackTrace();
	            }
	            // Measured after the sleep, so this is the full frame time passed to the next
	            // tickAppLogic.
	            msElapsed = (System.nanoTime() - upBeforeTime) / 1000000;
            
            
            }else {
            	
            	try {
					Thread.sleep(250);
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
        }

    }
    

    private void InitGame() {

    	// Must load before the first paint, because PaintPauseState reads this bitmap's size
    	// directly.
    	bmpPauseImage = ResourceReader.getDrawableN(R.drawable.pause);
        gameController = new GameController(this, mContext);
        
        // Zero remaining frames keeps the fingerprint hidden until initFingerEffect runs.
        fingerPrint_currenFrame = 0;
       
        // Calls SetState directly, so its play-state side effects run even though thread is not
        // set yet.
        SetState(SAPK_RUNNING);
    }

    public Context getAppContext() {
        return mContext;
    }
	
    /**
     * Called every frame before painting: running state advances the game, pause state waits for a
     * tap, then the fingerprint fade is advanced.
     */
    private void tickAppLogic(int msElapsed){
    	switch (state) {
			case SAPK_RUNNING:
				if (gameController != null ) {
					gameController.Update(msElapsed);
				}
				break;
	//=======================================================
			case SAPK_PAUSE:
				// Touched is cleared on entering SAPK_RUNNING, so only a tap made while paused
				// resumes play.
				if (Touched) {//correspands to key and touch
					Touched = false;
					SetState(SAPK_RUNNING);
					if (gameController != null ) {
						gameController.ResumeMusic();
					}
				}
				break;

		}
		// The fade only counts down after the finger is released and while frames remain.
		if (GameStates.iIsFingerTrackingOn && bmpFingerPrint != null &&
				fingerPrint_currenFrame > 0 && fingerPrint_released) {
			fingerPrint_currentTime += msElapsed;
			if(fingerPrint_currentTime > FINGERPRINT_FADINGOUT_DURATION){
				fingerPrint_currenFrame--;
			}
		}
		
		
    }
    /**
     * Draws one frame into the given canvas.
     * 
     * @param canvas
     *            the canvas on which we do the drawing.
     */
    private void PaintGame(Canvas canvas) {
    	
        // Clears with black using the Canva size from the previous frame, which is the buffer size
        // set just below.
        canvas.drawRect(0, 0, Canva.CANVA_WIDTH, Canva.CANVA_HEIGHT, blackPaint);
        
        scrWidht = canvas.getWidth();
        scrHeight = canvas.getHeight();
        
        // This canvas is the off-screen buffer, so these become 480 and 800 each frame, keeping
        // Const and Canva in step with the buffer.
        Const.CANVA_WIDTH = scrWidht;
        Const.CANVA_HEIGHT = scrHeight;
        
        Canva.CANVA_WIDTH = Const.CANVA_WIDTH;
        Canva.CANVA_HEIGHT = Const.CANVA_HEIGHT;

        
        if (GetState() == SAPK_RUNNING && gameController != null) {
			gameController.Paint(this);
		}
		if (GetState() == SAPK_PAUSE) {
			PaintPauseState(canvas);
		}
		
		if (GameStates.iIsFingerTrackingOn && 
				bmpFingerPrint != null && touchY > 0  && fingerPrint_currenFrame > 0) {
			// The sheet holds the frames side by side. For a 300-pixel-wide sheet, frameWidth is
			// 50, and 4 frames remaining selects column 2, source x 100 to 150, drawn centered on
			// the last touch.
			int currFrame = FINGERPRINT_FRAMES_NUMBER - fingerPrint_currenFrame;
			int frameWidth = bmpFingerPrint.getWidth() / FINGERPRINT_FRAMES_NUMBER;
			int frameHeight = bmpFingerPrint.getHeight();
			int xBmp=touchX-frameWidth/2;
			int yBmp=touchY-bmpFingerPrint.getHeight()/2;
			DrawBitmap(new MRect(xBmp, yBmp, 
					xBmp + frameWidth, yBmp + frameHeight), bmpFingerPrint, 
					new MRect(currFrame * frameWidth, 0, currFrame * frameWidth + frameWidth, frameHeight));
		}
    }
      
  
    
    private void PaintPauseState(Canvas canvas) {
		// Centers the pause image in the buffer over a full-screen fill.
		int x = (Canva.CANVA_WIDTH - bmpPauseImage.getWidth()) / 2;
		int y = (Canva.CANVA_HEIGHT - bmpPauseImage.getHeight()) / 2;
		FillRectangle(Const.PAUSE_GROUND_COLOR, new MRect(0, 0,
                Canva.CANVA_WIDTH, Canva.CANVA_HEIGHT));
		DrawBitmap(new Point(x, y), bmpPauseImage, -1);
		
		// SetFont sizes text from the size id, not from SIZE_LARGE, so this text is drawn at
		// SIZE_MEDIUM, 25 pixels.
		MFont f = new MFont(MFont.FONT_STYLE_PLAIN, MFont.SIZE_LARGE, 
		        MFont.FONT_SIZE_MEDIUM, Const.PAUSE_TXT_COLOR);
		SetForegroundColor(Const.PAUSE_TXT_COLOR);
		SetFont(f);
		
		// Measured after SetFont, so the width reflects the new size; the baseline sits one font
		// height below the image's bottom edge.
		Dimension dim = GetTextExtent(Const.TXT_TAP2RESUME_GAME);
		int fontHeight = dim.height;
		DrawText(new Point((Canva.CANVA_WIDTH - dim.width)/2, 
				bmpPauseImage.getHeight() + y 
				+ fontHeight), 
				Const.TXT_TAP2RESUME_GAME, -1);
	}
	
	@Override
	public void SetState(int state) {
        LOG.i(LOG_TAG, "SetState(): prevstate " + this.state + ", newstate "
                + state);
        this.state = state;
        switch (this.state) {

            case SAPK_RUNNING:
                Touched = false;
                // Ringer mode is read again whenever play starts or resumes, so
                // GameStates.iIsSilentModeActive follows changes made while paused.
                detectSilentMode();//for vibration
                
                break;

            case SAPK_PAUSE:
            	// Pausing both pauses the music and stops any playing sounds; the music resumes
            	// from tickAppLogic on the resuming tap.
            	if (gameController != null ) {
					gameController.PauseMusic();
				}
				if (gameController != null ) {
					gameController.StopSounds();
				}
                break;
        }
    }

    @Override
    public int GetState() {
        return state;
    }

	@Override
	public int touchType() {
		return touchType;
	}

	@Override
	public int touchX() {
		return touchX;
	}

	@Override
	public int touchY() {
		return touchY;
	}

	@Override
	public boolean OnTouchEvent(TouchEventType touchEvent, int x, int y) {//TOUCH - EVENTS
		// Taps reach the game only while running, but drags and keys below are forwarded in any
		// state.
		if (gameController != null && GetState() == SAPK_RUNNING) {
			gameController.OnTouchEvent(touchEvent, x, y);
		}
		return true;
	}
	
	@Override
	public boolean OnTouchMovedEvent(int x, int y) {//DRAGG - EVENTS
		if (gameController != null) {
			return gameController.OnTouchMovedEvent(x, y);
		}
		return true;
	}

	@Override
	public boolean OnKeyEvent(KeyEvent keyEvent, int key) {///KEY - EVENTS
		if (gameController != null) {
			return gameController.OnKeyEvent(keyEvent, key);
		}
		return true;
	}


	/**
	 * Consumed by tickAppLogic in the pause state to resume play.
	 */
	boolean Touched = false;
    
    /**
     * Used to signal the thread whether it should be running or not. Passing
     * true allows the thread to run; passing false will shut it down if it's
     * already running. Calling start() after this was most recently called with
     * false will result in an immediate shutdown.
     * 
     * @param b
     *            true to run, false to shut down
     */
    public void setRunning(boolean b) {
        // Volatile, so the loop in run() sees the change on its next pass; false ends the loop
        // after the current frame.
        mRun = b;
    }
    
    /**
     * Starts the game.
     */
    public void doStart() {
        synchronized (mSurfaceHolder) {

            setState(SAPK_RUNNING);
        }
    }
    
    public void doPause() {
        synchronized (mSurfaceHolder) {
            setState(SAPK_PAUSE);
        }
    }

    public void unPause() {
        synchronized (mSurfaceHolder) {
        }
    }
    
    /**
     * Sets the current state.
     * 
     * @param state
     */
    
    public void setState(int state) {
        // Before run() has initialized, thread is null, so only the field changes and SetState's
        // side effects are skipped. Afterwards SetState runs and the field is assigned the same
        // value again.
        synchronized (mSurfaceHolder) {
        if (thread != null) {
            SetState(state);
        }
        this.state = state;
        }
    }
    
    /**
     * Callback invoked when the surface dimensions change.
     */
    public void setSurfaceSize(int width, int height) {
        
        // synchronized to make sure these all change atomically
        synchronized (mSurfaceHolder) {
            // The logical canvas stays at the 480x800 base size whatever the surface size, since
            // drawing goes into the fixed buffer that run() scales.
            mCanvasWidth = baseGameScrWidth;
            mCanvasHeight = baseGameScrHeight;

            Canva.CANVA_WIDTH = mCanvasWidth;
            Canva.CANVA_HEIGHT = mCanvasHeight;
        }
    }

    public void setEntryInstance(EntryPointActivity apk) {
    	mApkActivity = apk;
    	Util.mActivity = apk;
    }
    public void startVibra(int vibraDuration) {
    	// Requires setEntryInstance to have been called first, because mApkActivity is only
    	// assigned there.
    	mApkActivity.vibraStart(vibraDuration);
    }
    public void StartKeyPad(String stringToEdit, KeyPadListener comp, int maxLenght) {
    	mApkActivity.postMessage(1, stringToEdit, comp, maxLenght);
    }
    
    public void AppExit() {
    	// Setting this makes run() skip frame work and poll, while the activity handles the exit.
    	exitNotified = true;
    	mApkActivity.notifyAppExit();
    }
    boolean exitNotified = false;
    public boolean isExitNotified() {
    	return exitNotified;
    }
    /**
     * Synchronized on this thread object, not on the surface holder lock used by painting.
     */
    public synchronized void showAdBanner(SMAd sm) {
    	Log.d(LOG_TAG, "ad-banner received, link " + sm.getAdLink());
		if (gameController != null) {
			gameController.onAdBannerReceived(sm.getAdBitmap(), sm.getAdLink());
		}
		
		
		
	}
	@Override
	public void drawBitmap(Bitmap bmp, int x, int y, int ttAnchor, Paint paint) {
		DrawBitmap(new Point(x, y), bmp, ttAnchor);
	}
	int anchor = Graphics.TOP | Graphics.LEFT;
	@Override
	public void DrawBitmap(Point point, Bitmap bmp, int ttAnchor) {
		// Each draw resets the clip to the whole buffer, because the rect form of DrawBitmap
		// leaves the clip set to its destination. The point is the bitmap's top-left corner, and
		// this method does not read ttAnchor.
		canvas.clipRect(0, 0, canvas.getWidth(), canvas.getHeight(), Region.Op.REPLACE);
		canvas.drawBitmap(bmp, point.x, point.y, paint);
	}
	@Override
	public void DrawAlphaBitmap(Point point, Bitmap bitmap, int ttAnchor, int alpha) {
		canvas.clipRect(0, 0, canvas.getWidth(), canvas.getHeight(), Region.Op.REPLACE);
		// A separate Paint keeps this alpha from changing the shared paint used by other draws.
		Paint paint1 = new Paint();
		paint1.setAlpha(alpha);
		canvas.drawBitmap(bitmap, point.x, point.y, paint1);
	}

	@Override
	public void DrawBitmap(MRect destRect, Bitmap bmp, MRect srcRect) {
		// Resets the shared paint's alpha, which SetForegroundColor may have lowered, before
		// drawing the source region scaled into the destination.
		paint.setAlpha(255);
		canvas.clipRect(new Rect(destRect.left, destRect.top, destRect.right, destRect.bottom), Region.Op.REPLACE);
		canvas.drawBitmap(bmp, new Rect(srcRect.left, srcRect.top, srcRect.right, srcRect.bottom), new Rect(destRect.left, destRect.top, destRect.right, destRect.bottom), paint);
		
	}
	@Override
	public void SetForegroundColor(Color color) {
		fcolor = color;
		// This also sets alpha, and DrawBitmap(Point) draws with this paint, so a translucent
		// foreground color fades bitmaps drawn afterwards until the alpha is reset.
		paint.setARGB(fcolor.alpha, fcolor.red, fcolor.green, fcolor.blue);
	}
	@Override
	public void SetBackgroundColor(Color color) {
		// Only stored; no drawing code here reads bcolor.
		bcolor = color;
		
	}
	
	@Override
	public void FillRectangle(Color color, MRect rect) {
		

		canvas.clipRect(0, 0, canvas.getWidth(), canvas.getHeight(), Region.Op.REPLACE);
		// A temporary Paint, so filling does not change the foreground color used for text.
		Paint tempPaint = new Paint();
		tempPaint.setARGB(color.alpha, color.red, color.green, color.blue);
		canvas.drawRect(new Rect(rect.left, rect.top, rect.right, rect.bottom), tempPaint);
	}
	@Override
	public void drawRect(Color color, MRect rect){
		FillRectangle(color, rect);
	}
	public void drawLine(int x1, int y1, int x2, int y2, Canvas systemCanvas2, Paint paint) {
		systemCanvas2.drawLine(x1, y1, x2, y2, paint);
	}
	@Override
	public void DrawText(Point point, String string, int ttAnchor) {
		canvas.clipRect(0, 0, canvas.getWidth(), canvas.getHeight(), Region.Op.REPLACE);
		
		// Canvas.drawText treats point.y as the text baseline, not the top.
		canvas.drawText(string, point.x, point.y, paint);
		
	}
	@Override
	public void drawString(String string, int x, int y, int ttAnchor, Paint paint) {
		DrawText(new Point(x,y), string, ttAnchor);
		
	}
	private void drawAlphaRect(Color color, int x, int y, int width, int height) {
		canvas.clipRect(0, 0, canvas.getWidth(), canvas.getHeight(), Region.Op.REPLACE);
		// Changes the shared paint's color, so later text also uses this color.
		paint.setARGB(color.alpha, color.red, color.green, color.blue);
		canvas.drawRect(x,y,width,height, paint);
	}
	@Override
	public void SetFont(MFont f) {
		font = f;
		int fsize;
		int fstyle;
		// Unknown size ids fall back to the medium size of 25 pixels.
		switch (f.fontSizeId) {
		case MFont.FONT_SIZE_SMALL:
			fsize = MFont.SIZE_SMALL;
			break;
		case MFont.FONT_SIZE_MEDIUM:
			fsize = MFont.SIZE_MEDIUM;
			break;
		case MFont.FONT_SIZE_LARGE:
			fsize = MFont.SIZE_LARGE;
			break;
		default:
			fsize = MFont.SIZE_MEDIUM;
			break;
		}
		
		switch (f.fontStyle) {
		case MFont.FONT_STYLE_PLAIN:
			fstyle = Typeface.NORMAL;
		break;
		case MFont.FONT_STYLE_ITALIC:
			fstyle = Typeface.ITALIC;
			break;
		case MFont.FONT_STYLE_BOLD:
			fstyle = Typeface.BOLD;
			break;
		default:
			fstyle = Typeface.NORMAL;
			break;
		}
		
		
				// A sans-serif Typeface is created on every call and stored for GetTypeface.
				androidfont = Typeface.create(Typeface.SANS_SERIF, fstyle);
		
		
		 paint.setTextSize(fsize);
		 paint.setTypeface(androidfont);
		
	}
	@Override
	public Typeface GetTypeface() {
		
		return androidfont;
	}

	public int getFontHeight() {
		// Font spacing is the Paint's recommended line height for its current size and typeface.
		return (int) paint.getFontSpacing();
	}
	
	public int GetJ2METextWidht(String txt) {
		return (int) paint.measureText(txt);
	}
	
	@Override
	public Dimension GetTextExtent(String text) {
		Dimension dim = new Dimension();
		dim.width = GetJ2METextWidht(text);
		dim.height = getFontHeight();
		return dim;
	}
	
	@Override
	public Paint getPaintIntance() {
		return paint;
	}
	
	private void detectSilentMode() {
		// Silent and vibrate ringer modes both mark the game as silent; any other mode leaves the
		// flag unchanged.
		AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		
		switch (am.getRingerMode()) {
		case AudioManager.RINGER_MODE_SILENT:
			GameStates.iIsSilentModeActive = true;
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			GameStates.iIsSilentModeActive = true;
			break;
		case AudioManager.RINGER_MODE_NORMAL:
			GameStates.iIsSilentModeActive = false; 
			break;

		default:
			break;
		}
	}

 
}
