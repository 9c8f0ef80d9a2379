/*
 * Hosts the game. It inflates the layout, takes the game thread from the RelaxPuzzleView and
 * registers itself with that thread, and when ENABLE_ADS is set it starts an ad client whose ready
 * callback hands the ad to the thread. Back and Menu key events are recorded in a
 * HardwareKeysContainer rather than acted on here. The game side can request a text-entry dialog
 * through postMessage, which stores the arguments in fields and relays a message through a
 * Handler, so that StartKeyPad runs on the main thread.
 */
package com.zalrizo.android.releaxpuzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.EditText;

import com.zalrizo.adserver.SMAd;
import com.zalrizo.adserver.SMCallback;
import com.zalrizo.android.releaxpuzzle.interfaces.KeyPadListener;
import com.zalrizo.android.releaxpuzzle.interfaces.States;

public class EntryPointActivity extends Activity {
    /** A handle to the thread that's actually running the game. */
    private RelaxPuzzleThread mGameThread;
    
    private SMAd SMad;



    /** A handle to the View in which the game is running. */
    private RelaxPuzzleView mGameView;
    
    private HardwareKeysContainer keysContainer;
    
    final String LOG_TAG = "EntryPointActivity";
    
	final boolean ENABLE_ADS = true;
    
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        // turn off the window's title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // tell system to use the layout defined in our XML file
        setContentView(R.layout.main);
        
        mGameView = findViewById(R.id.game);
        // The view owns the thread; the activity keeps only a reference and passes itself in so
        // that the thread can reach this activity.
        mGameThread = mGameView.getThread();
        mGameThread.setEntryInstance (EntryPointActivity.this);
        
        // While this activity is in front, the hardware volume keys adjust the music stream.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        keysContainer = new HardwareKeysContainer();
        


        
        if (ENABLE_ADS) {
        	SMad = new SMAd(this, "relaxpuzzle", null, new SMCallback() {

				@Override
				public void onSMCallbackLoadingError(boolean isLoaded,
						boolean isAdInactive) {
					EntryPointActivity.this.runOnUiThread (new Runnable (){

						@Override
						public void run() {
						}
					});


				}

				@Override
				public boolean onSMCallbackAdReadyToShow() {
					
					mGameThread.showAdBanner (SMad);
					return false;
				}
        		
        	});
        	// The game's fixed 480x800 layout.
        	SMad.setCustomScrDimmension (RelaxPuzzleThread.baseGameScrWidth,
        			RelaxPuzzleThread.baseGameScrHeight);
        	SMad.start();
		}
        
        
    }  
    
    @Override 
	protected void onPause() { 
		super.onPause(); 
		
	} 

    @Override 
	public void onResume() { 
		super.onResume();
		
		if (mGameView.getThread().GetState() == States.SAPK_PAUSE) {
			// Only a paused game is resumed; any other state is left as is.
			mGameView.getThread().unPause();
		}
		
	} 
    
    @Override
    public void onStop() { 
      super.onStop();
      
    }

    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // SMad stays null when ENABLE_ADS is false, which is why it is checked here.
        if (SMad !=null) {
        	SMad.stop();
		}
    }
    
	public void finishIt (){
		finish();
	}
	
	public void notifyAppExit(){
		finish();
	}
    
    /**
     * Only Back is consumed here. Returning false for any other key lets the system handle it,
     * volume keys included.
     */
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
    	boolean result = false;
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		keysContainer.setBackKeyDown();
    		result = true;
    	} 
    	return result;
    }
    
    /**
     * The releases of Back and Menu are recorded. Menu's press is not consumed in onKeyDown, so
     * the system still receives that down event.
     */
    public boolean onKeyUp(int keyCode, KeyEvent msg) {
    	boolean result = false;
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		keysContainer.setBackKeyUp();
    		result = true;
    	} else if (keyCode == KeyEvent.KEYCODE_MENU) {
    		keysContainer.setMenuKeyUp();
    		result = true;
    	}
    	return result;
    }
    
    
    /**
     * This override does not call super, so no view state is written into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
    
    public void vibraStart(long time){
    	// vibrate(time) runs the vibrator for time milliseconds.
    	Vibrator vibrator = (Vibrator)getSystemService(Service.VIBRATOR_SERVICE);
    	vibrator.vibrate(time);
    }


    
    int inputSize;
	String hsName;
	KeyPadListener keyPadListener;
	
	/**
	 * The three fields are overwritten on each call and read only when the Handler runs, so two
	 * posts made before the first is handled both use the second call's values. Only msgId 1 opens
	 * the key pad.
	 */
	public void postMessage (int msgId, String name, KeyPadListener listener, int size) {
		
		Message msg = new Message();
		msg.what = msgId;
		this.hsName = name;
		this.keyPadListener = listener;
		this.inputSize = size;
		handler.sendMessage(msg);
	}
	
	
    /**
     * The Handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there, where dialogs may be shown.
     */
    Handler handler= new Handler() {

    	@Override
    	public void handleMessage(Message msg) {

    		switch(msg.what){
    		case 1:
    			StartKeyPad (hsName, keyPadListener, inputSize);
    			break;

    		}
    		super.handleMessage(msg);
    	}
    };
    
    /**
     * Done passes the text as typed, which may be empty. Closing the dialog with Back ends like
     * Cancel.
     */
    public void StartKeyPad (final String name, final KeyPadListener listener, int maxSize) {
    	AlertDialog.Builder alert = new AlertDialog.Builder(this);
    	alert.setTitle(R.string.hscore_dialog_title);
    	alert.setMessage(R.string.hscore_dialog_msg);


    	// Set an EditText view to get user input 
    	final EditText input = new EditText(this);
    	input.setText(name);  
    	// The LengthFilter limits the text the player can type or paste to maxSize characters.
    	input.setFilters(setFilter4EditText(maxSize));  

    	alert.setView(input);

    	alert.setPositiveButton(R.string.hscore_dialog_cmd_done, new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int whichButton) {
    			listener.OnTextValueChanged(input.getText().toString());
    			dialog.dismiss();
    		}
    	});

    	alert.setNegativeButton(R.string.hscore_dialog_cmd_cancel, new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int whichButton) {
    			listener.OnTextValueChangeCanceled ();
    			dialog.dismiss();
    		}
    	});

    	alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
    		public void onCancel(DialogInterface dialog) {
    			listener.OnTextValueChangeCanceled ();
    		}
    	});

    	alert.show();
    }

    private InputFilter[] setFilter4EditText(int maxSize) {

    	InputFilter[] filterArray = new InputFilter[1];
    	filterArray[0] = new InputFilter.LengthFilter(maxSize);

    	return filterArray;
    }

}
