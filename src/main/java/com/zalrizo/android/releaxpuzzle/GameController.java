/*
 * Runs the app's top-level flow as a state machine over none, splash, menu, game, high-score and
 * help states, and owns the sound pool and music player. SetState releases what the old state
 * holds, builds the new state's engine and always starts a loading phase. Update then calls
 * tickLoading once per frame until EndLoading; only after that does it advance the splash timer or
 * forward updates to the engine. An engine reports completion through OnStateFinish, which only
 * records the result, and the next Update consumes it in PerformResultForLastEngine to choose the
 * next state. Touch and key input go to the current engine, except taps on the main-menu ad
 * banner.
 */
package com.zalrizo.android.releaxpuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.KeyEvent;

import com.zalrizo.adserver.SMAd;
import com.zalrizo.android.releaxpuzzle.interfaces.IEventController;
import com.zalrizo.android.releaxpuzzle.interfaces.KeyEventType;
import com.zalrizo.android.releaxpuzzle.interfaces.KeyPadListener;
import com.zalrizo.android.releaxpuzzle.interfaces.MusicListener;
import com.zalrizo.android.releaxpuzzle.interfaces.SoundListener;
import com.zalrizo.android.releaxpuzzle.interfaces.StateListener;
import com.zalrizo.android.releaxpuzzle.interfaces.TouchEventType;

import java.util.HashMap;

/**
 * Extends Engine and implements the sound, music and state listener interfaces; it is passed as
 * both constructor arguments when Menu and Game are built, and holds the active one in iEngine.
 */
public class GameController extends Engine implements

IEventController, SoundListener,MusicListener, StateListener, ResID, KeyEventType
{
	final String LOGTAG = "GAMECONTROLLER CLASS: ";

	/**
	 * Global volume percentage applied by PopulateAudioVolume during boot loading; it is static,
	 * so every controller instance shares it.
	 */
	static int AudioVolume = AUDIO_VOLUME_DEFAULT; 
	private Context 	context;
	private RelaxPuzzleThread iMyApk;
	Engine iEngine;

	/**
	 * <p>This substate is used for SPLASH state. Present actual presented screen.</p>
	 */
	int state, subState;
	int prevState;
	Bitmap bmpLoading;

	private boolean showVibraAsText = false;

	/**
	 * While true, Update only calls tickLoading and Paint only draws the loading overlay.
	 */
	boolean IsLoading;
	/**
	 * Reset to 0 by StartLoading and advanced by tickLoading; for the menu, step 0 loads bitmaps
	 * and step 2 ends loading, so menu loading spans three frames.
	 */
	int  LoadingStep;
	boolean IsContinueChosen;
	/**
	 * Milliseconds accumulated in the splash state, reset each time it passes
	 * SPLASH_STAYING_DURATION.
	 */
	long timeCounter;

	/**
	 * <p>This duration is used for SPLASH state. It is staying time.</p>
	 */
	long SplashStayingTime;

	/**
	 * <p>Constructor for new game controller object</p> 
	 * 
	 * @param apk
	 * @param context
	 */
	public GameController(RelaxPuzzleThread apk, Context context) 
	{
		iMyApk = apk;
		this.context = context;
		// state is still 0 here, so nothing is released; this call also starts the boot loading
		// phase.
		SetState(GS_NONE);
		_INI_NULL(iEngine);
		// The loading bitmap is read here, before any state is entered, because
		// PaintProgressEffect draws it during the boot loading phase.
		bmpLoading = ResourceReader.getDrawableN(R.drawable.loading);

		iWasLastResultFromFinishedEngine = false;
		iLastMusicId = 0;
	}

	/**
	 * <p>Destruktor</p> 
	 */

	private void GameController_destruktor(){

		// Called only from PerformResultForLastEngine when the menu asks to exit; it releases the
		// engine, bitmaps, sound pool and music ahead of AppExit.
		_DELETE_SAFE(iEngine);
		_DELETE_SAFE(bmpLoading);

		if(soundPool != null)
		{
			try {
				
				soundPool.release();
				soundPool = null;
				_LOG(LOG_SOUND, LOGTAG , "All sounds released");
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
		
		ReleaseMusic();
				
		iAudioPlayersList.clear();
		_DELETE_SAFE(iAudioPlayersList);
	}

	/*
	 * Banner section
	 */
	Bitmap adBannerBmp;
	String adBannerLink;
	Rect   adBannerRect;	
	/**
	 * Stores the banner and centres it horizontally at the top edge; e.g. a canvas width of 480
	 * and a 320-wide bitmap give left 80 and right 400. A null bitmap leaves the old rect in
	 * place, but Paint and OnTouchEvent skip the banner whenever adBannerBmp is null.
	 */
	public void onAdBannerReceived(Bitmap bmp, String link){
		adBannerBmp = bmp;
		adBannerLink = link;
		if(bmp != null)
		{
			adBannerRect = new Rect();


			adBannerRect.left = (Canva.CANVA_WIDTH - bmp.getWidth())/2;
			adBannerRect.top = 0;
			adBannerRect.right = adBannerRect.left + bmp.getWidth();
			adBannerRect.bottom = adBannerRect.top + bmp.getHeight();

		}
	}


	/**
	 * CALLBACK FOR ENGINE*************************************************************************
	 */

	Bitmap logoBmp;
	AppSettings iAppSettings;
	int iLastResultFromFinishedEngine;
	boolean iWasLastResultFromFinishedEngine;

	/**
	 * Only records the result; acting on it is deferred to the end of Update, so the engine is not
	 * deleted by SetState while its own call is still running.
	 */
	public void OnStateFinish(int retValue)
	{
		_LOG1(LOG_GAME_CONTROLER, LOGTAG, "[OnStateFinish] %d", retValue);
		iLastResultFromFinishedEngine = retValue;
		iWasLastResultFromFinishedEngine = true;
	}

	boolean IsEngineFinished()
	{
		return iWasLastResultFromFinishedEngine;
	}

	/**
	 * Clears the flag first so each result is handled once. It then maps the result to the next
	 * state according to the state that produced it: from the menu it exits, continues or starts a
	 * game; from a game it returns to the menu. Results not listed leave the state unchanged.
	 */
	void PerformResultForLastEngine()
	{
		iWasLastResultFromFinishedEngine = false;
		switch (state) {
		case GS_MENU:

			IsContinueChosen = false;

			switch (iLastResultFromFinishedEngine) {
			case EOnStateFinish_ExitApp:
				// Settings are written before teardown and before the app exit call.
				SaveSettings();
				GameController_destruktor();
				iMyApk.AppExit();
				break;
			case EOnStateFinish_GameContinue:

				// Must be set before SetState(GS_GAME), which reads it when building the Game;
				// SetState(GS_MENU) clears it again.
				IsContinueChosen = true;
				SetState(GS_GAME);

				break;
			case EOnStateFinish_GameStartNew:
			case EOnStateFinish_QuickGame:

				SetState(GS_GAME);

				break;
			default:
				break;
			}

			break;
		case GS_GAME:
			// Any result from a game releases the current music first, including results that
			// leave the state unchanged.
			ReleaseMusic();
			switch (iLastResultFromFinishedEngine) {
			case EOnStateFinish_GameExitByUser:

				SetState(GS_MENU);
				break;
			case EOnStateFinish_GameCompleted:
			case EOnStateFinish_TimeOver:
				
				// A completed or timed-out game whose score beats an entry in the current
				// difficulty's table sets the name-entry flag, which is read after the return to
				// the menu.
				int score = Game.GetCurrPoints();
				if(GameStates.HavePlaceInHScoresList(score))
				{
					GameStates.iTriggerNameEntering4HScore=true;
				}
				
				SetState(GS_MENU);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

	}

	public int GetState() {
		return state;
	}

	/**
	 * * CALLBACK FOR ENGINE END*****************************************************************
	 */

	Bitmap splashBmp;

	/**
	 * Works in three steps: release what the outgoing state owns, record the switch, then create
	 * the engine for the incoming state. Only menu and game create an engine here.
	 */
	public void SetState(int newState) 
	{
		_LOG1(LOG_GAME_CONTROLER, LOGTAG, "[SetState] %d", newState);

		switch (state) {

		case GS_SPLASH:

			// Dropped on leaving splash; it was loaded by tickLoading when splash was entered.
			splashBmp = null;

			_LOG(LOG_GAME_CONTROLER, LOGTAG, "[splash bitmaps released]"); 
			break;
		case GS_MENU:
		case GS_GAME:
		case GS_HSCORE:
		case GS_HELP:

			_DELETE_SAFE(iEngine);
			break;
		default:

			break;
		}

		// The release step must run before state changes, since the first switch reads the
		// outgoing state.
		prevState = state;
		state = newState;


		switch (state) {

		case GS_SPLASH:

			timeCounter = 0;
			subState = 0;
			break;

		case GS_MENU:

			IsContinueChosen = false;
			// Cleared on entering the menu, so a later new game is not treated as a continue.
			iEngine = new Menu(this, this);

			break;

		case GS_GAME:

			iEngine = new Game(this, this);
			if(IsContinueChosen)
				((Game) iEngine).SetGameForContinue();

			break;

		default:
			break;
		}

		// Every state enters a loading phase, restarting LoadingStep at 0.
		StartLoading();
	}


	/**
	 * <p>Update game and state and substate</p> 
	 */
	public void Update(int msElapsed){

		//First, was any action taking place in previous request?
		if(IsLoading)
		{
			tickLoading();
		}
		else
		{
			switch (state) {
			// In GS_NONE with no loading in progress, loading restarts at step 0.
			case GS_NONE:
				StartLoading();
				break; 
			case GS_SPLASH:
				
				// Once the counter is strictly greater than SPLASH_STAYING_DURATION, subState
				// becomes 1 and the same frame switches to the menu.
				timeCounter += msElapsed;
				
				if(timeCounter>SPLASH_STAYING_DURATION)
				{
					timeCounter = 0;
					subState++;
				}
				
				switch (subState) {
				case 1: // splash waiting time ended
		
					SetState(GS_MENU);
					break;
				}
				
				break;
			case GS_MENU:
			case GS_GAME:
			case GS_HSCORE:
			case GS_HELP:
				iEngine.Update(msElapsed);
				break;
			default:
				_LOG(LOG_GAME_CONTROLER, LOGTAG, "[update: wrong state]");

				break;
			}

			// Checked after the engine update, so a finish reported during this frame is handled
			// in this same frame.
			if(IsEngineFinished())
				PerformResultForLastEngine();
		}
	}


	public void Paint(Canwas canvas)
	{
		// While loading, the overlay replaces the whole screen and the state's own screen is not
		// drawn.
		if(!PaintProgressEffect(canvas))
		{
			switch (state) {
			case GS_NONE:
				 
				canvas.FillRectangle(COMMON_BGROUND_COLOR, new MRect(0,0,CANVA_WIDTH, CANVA_HEIGHT));
				break; 
			case GS_SPLASH:
	
				 
				Bitmap tmpBmp = null;
				Point p = new Point();
	
				switch (subState) {
				case 0:
				case 1:
	
					tmpBmp = splashBmp;
					p.set(0,0);
					break;
				}
	
				canvas.DrawBitmap(p, tmpBmp, -1);
				break;
			case GS_MENU:
			case GS_GAME:
			case GS_HSCORE:
			case GS_HELP:
				 
	
				//display game
				iEngine.Paint(canvas);
	
				/*
				 * Only those screens need banner:
				 * - top level menu 
				 */
				if(state == GS_MENU && iEngine instanceof Menu)
					 
					if(((Menu)iEngine).GetState() == Menu.EMS_MAIN)
						 
						if(adBannerBmp != null)
						{
							// Drawn after the engine so the banner sits on top of the main menu;
							// adBannerRect was set when this non-null bitmap arrived.
							p = new Point(adBannerRect.left, adBannerRect.top);
							canvas.DrawBitmap(p, adBannerBmp, -1);
						}
	
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Returns true only when it has painted, so Paint skips the state's screen. The loading bitmap
	 * is centred, e.g. a 100x50 bitmap on a 480x800 canvas is drawn at (190, 375).
	 */
	boolean PaintProgressEffect(Canwas canvas)
	{
		boolean result = false;
		
		if(IsLoading)
		{
			canvas.FillRectangle(LOADING_GROUND_SHADOW_COLOR, new MRect(0,0,CANVA_WIDTH, CANVA_HEIGHT));
			
			if(bmpLoading!=null)
			{
				Point p = new Point((CANVA_WIDTH - bmpLoading.getWidth())/2
						, (CANVA_HEIGHT - bmpLoading.getHeight())/2);
				
				canvas.DrawBitmap(p, bmpLoading, -1);
			}
		
			result = true;
		}
		return result;
	}


	/**
	 * Performs one loading step per Update call for the current state and returns whether loading
	 * is still in progress. Boot loading does its work at step 0, idles at step 1 and ends at step
	 * 2, so it spans three frames; splash loading finishes in one frame.
	 */
	boolean tickLoading()
	{
		switch (state)
		{
			case GS_NONE:

				switch (LoadingStep) {
				case 0:

					/* initial phase of start the application */

					LoadSettings();
					IntializeSoundEngineAndLoadAllSound();					
					PopulateAudioVolume(AudioVolume);
					
					break;

				case 2:



					EndLoading();
					// SetState(GS_SPLASH) restarts loading, so the increment below leaves LoadingStep
					// at 1; splash loading ignores the step.
					SetState(GS_SPLASH);

					break;
				}

				// Incremented after the switch on every step, including steps that do nothing.
				LoadingStep ++;

				break;
	
			case GS_SPLASH:
				//loading splash bitmap
				splashBmp = ResourceReader.getDrawableN(R.drawable.splash); 
			
				EndLoading();
				
			
				break;
				
			case GS_MENU:
				switch (LoadingStep) {
				case 0:
	
					((Menu)iEngine).LoadBitmaps();
					
					break;
	
				case 2:
	
					EndLoading();
					
					break;
				}

				LoadingStep ++;

				break;
			case GS_GAME:
	
				// The game loads the work for the current step and reports whether everything is
				// loaded; the step only advances on frames that did not finish.
				boolean allLoaded = ((Game)iEngine).LoadResorces(LoadingStep);
	
				if(allLoaded)
				{
					EndLoading();
				}
				else
					LoadingStep++;
	
				break;
			case GS_HSCORE:
			case GS_HELP:
				break;
			default:
				_LOG(LOG_GAME_CONTROLER, LOGTAG, "[tickLoading: wrong state]");
				break;
		}
		
		return IsLoading;
	}

	void StartLoading()
	{
		IsLoading = true;
		LoadingStep = 0;
		_LOG1(LOG_GAME_CONTROLER, LOGTAG, "[StartLoading for state: %d]", state);
	}

	void EndLoading()
	{
		IsLoading = false;
		_LOG(LOG_GAME_CONTROLER, LOGTAG, "[EndLoading]");
	}

	void LoadSettings(){

		// Util.getApkSettings may return null; then nothing is read, and SaveSettings later does
		// nothing.
		iAppSettings = Util.getApkSettings();
		
		if(iAppSettings!=null)
			iAppSettings.Internalize();
	}

	void SaveSettings(){

		if(iAppSettings!=null)
			iAppSettings.Externalize();
	}

	boolean ActionOnKeyEvent(KeyEvent aKeyEvent, int aButtonCode)
	{
		boolean result = false;

		return result;
	}

	/**
	 * Effective per-track volumes in percent, indexed by music id and filled by
	 * PopulateAudioVolume.
	 */
	int MusicVolume[]={AUDIO_VOLUME_DEFAULT, AUDIO_VOLUME_DEFAULT};
	
	/**
	 * Effective per-sample volumes in percent, indexed by sound id and filled by
	 * PopulateAudioVolume.
	 */
	int SampleVolume[]={AUDIO_VOLUME_DEFAULT,AUDIO_VOLUME_DEFAULT, AUDIO_VOLUME_DEFAULT,AUDIO_VOLUME_DEFAULT,AUDIO_VOLUME_DEFAULT,AUDIO_VOLUME_DEFAULT}; //soundfx

	/**
	 * Scales each base volume by the global percentage with integer division, e.g. a base of 80 at
	 * volume 50 gives 40, and 30 at 33 gives 9 (990/100 truncated). SOUNDFX_SIZE must not exceed
	 * the six slots of SampleVolume, nor MUSIC_SIZE the two of MusicVolume.
	 */
	void PopulateAudioVolume(int audioVolume)
	{
		_LOG1(LOG_SOUND, LOGTAG, "global audio volume ", audioVolume);
		for (int s = 0; s < SOUNDFX_SIZE ; s++)
		{
			SampleVolume[s] = ((SAMPLE_VOLUME[s] * audioVolume)/100);
		}

		for (int s = 0; s < MUSIC_SIZE ; s++)
		{
			MusicVolume[s] = ((MUSIC_VOLUME[s] * audioVolume)/100);
		}

	}


	/**
	 * Keyed by sample index with the id SoundPool.load returned; PlaySound compares the map's size
	 * with the requested index.
	 */
	HashMap iAudioPlayersList = new HashMap(); //Sound pool ids for samples
	/**
	 * Maps sample index to the stream id that SoundPool.play returned for its last play; stop
	 * takes stream ids.
	 */
	HashMap iAudioStreamsList = new HashMap();
	SoundPool soundPool;

	/**
	 * Forwards touches to the current engine; with no engine the event is reported as handled.
	 */
	public boolean OnTouchEvent(TouchEventType aEventType, int x, int y) 
	{
		boolean result;
		if(iEngine!=null)
		{
			if(state == GS_MENU && iEngine instanceof Menu)
				
				if(((Menu)iEngine).GetState() == Menu.EMS_MAIN)
					 		
					if(adBannerBmp != null)
					{
						// A tap inside the banner opens its link once, on release, and is not passed to
						// the menu.
						if(x>=adBannerRect.left && x<adBannerRect.right
								&& y>=adBannerRect.top && y<adBannerRect.bottom)
						{
							if(aEventType.touchType() == TouchEventType.touchReleased)
								SMAd.launchProductPage(iMyApk.getAppContext(), adBannerLink);
							return true;
						}
					}
			
			result = ((IEventController)iEngine).OnTouchEvent(aEventType, x, y);
		}
		else
			result = true;
		return result;
	}

	public boolean OnTouchMovedEvent(int x, int y) 
	{
		return iEngine!=null?((IEventController)iEngine).OnTouchMovedEvent(x, y):true;
	}

	/**
	 * The key goes to the current engine unless ActionOnKeyEvent consumes it; with no engine it is
	 * reported as handled.
	 */
	public boolean OnKeyEvent(KeyEvent keyEvent, int buttonCode) 
	{
		return !ActionOnKeyEvent(keyEvent, buttonCode) && iEngine!=null
			?((IEventController)iEngine).OnKeyEvent(keyEvent, buttonCode):true;
	}
	
	/**
	 * Creates a pool with one stream per sound effect on the music stream and queues every sample
	 * for loading. The result becomes true once any load call succeeds; a sample whose load throws
	 * is skipped and leaves no entry for its index.
	 */
	private boolean IntializeSoundEngineAndLoadAllSound()
	{
		int s=0;
		
		boolean result = false;
		
		soundPool = new SoundPool(SOUNDFX_SIZE, AudioManager.STREAM_MUSIC, 0);
		
		if(soundPool!=null)
		{
			_LOG(LOG_SOUND, LOGTAG , "SoundPool instanced OK");
			
			for (; s < SOUNDFX_SIZE ; s++)
			{
				
				try {
				
					iAudioPlayersList.put(s, soundPool.load(context, SAMPLES_RES_ID[s], 1));
					
					result = true;
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			} 
		}
		else
		{
			_LOG(LOG_SOUND, LOGTAG , " Loaded sounds failed!");
		} 
		
		_LOG1(LOG_SOUND, LOGTAG , " Loaded sounds: ", s);
		return result;
	}
	
	/**
	 * Plays a sample at its scaled volume, converting the percentage to the 0.0 to 1.0 range
	 * SoundPool takes, e.g. 40 gives 0.4 on both channels. Returns true whenever sound is on and
	 * the index passes the size check, even if playing throws; returns false when silent mode or
	 * sound-off blocks it.
	 */
	public boolean PlaySound(int soundId)
	{
		_LOG1(LOG_SOUND, LOGTAG , ">>>>>> PLAY SOUND ", soundId);
		
		if(!GameStates.iIsSilentModeActive)
		{
			_LOG1(LOG_SOUND, LOGTAG , "[NO SILENCE MODE] >>>>>> PLAY SOUND ", soundId);

			if(GameStates.iIsSoundOn && iAudioPlayersList.size() > soundId )
			{
				boolean ret = true;
	
				try {
	
					float leftVolume = 0;
					float rightVolume = 0;
	
					leftVolume = (float) SampleVolume[soundId]/ 100;
					rightVolume = (float) SampleVolume[soundId]/ 100;
				
					int id = (Integer) iAudioPlayersList.get(soundId);
							// The stream id is kept per sample so StopSounds can stop it;
							// replaying the same sample overwrites its earlier stream id.
							iAudioStreamsList.put(soundId, soundPool.play(id, leftVolume, rightVolume, 
									1, 0, 1f));
				
				} catch (Exception e) {
				}
				
				return ret;
			}
		}
		
		return false;
	}

	/**
	 * Priority and loop count are ignored; the sample plays once at priority 1.
	 */
	public boolean PlaySound(int soundId, int priority, int loops) 
	{
		return PlaySound(soundId);
	}

	/**
	 * Stops the last recorded stream of each sample played so far; returns false without stopping
	 * anything when sound is off.
	 */
	public boolean StopSounds()
	{
		if(GameStates.iIsSoundOn && iAudioPlayersList != null)
		{
			for (Object stream : iAudioStreamsList.values())
			{
				soundPool.stop((Integer) stream);
			} 
			return true;
		}

		return false;
	}

	private MediaPlayer pMusicPlayer=null;
	int iLastMusicId;
	/**
	 * Music resources indexed by music id; the order must match MusicVolume.
	 */
	final int[] MUSIC_RES_ID={ 
			R.raw.relaxpuzzle_m1,
			R.raw.relaxpuzzle_m2
	};

	
	/**
	 * Replaces any loaded player with a new looping one for the given id but does not start it;
	 * StartMusic does that. The log line indexes MusicVolume with musicId first, so the id must be
	 * 0 or 1. iLastMusicId is set before creation, and true is returned even if creation fails.
	 */
	public boolean LoadMusic(int musicId) 
	{

		_LOG2(LOG_SOUND, LOGTAG , ">>>>>> LOAD MUSIC music: %d, volume %d", 
								musicId, 
								MusicVolume[musicId]);
		
		if(GameStates.IS_MUSIC_USED)
		{
			if(pMusicPlayer!=null)
				ReleaseMusic();
			
			iLastMusicId = musicId;
			
			try {
				
				pMusicPlayer = MediaPlayer.create(context, MUSIC_RES_ID[musicId]);
								
				if (pMusicPlayer != null)
				{	
					pMusicPlayer.setLooping(true);
					_LOG(LOG_SOUND, LOGTAG , "music loaded ok!");
				}
				else
					_LOG(LOG_SOUND, LOGTAG , "load music ERROR --- input is null!!!!" + " unable to open " + " file " + MUSIC_RES_ID[musicId]);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	public void ReleaseMusic()
	{
		_LOG(LOG_SOUND, LOGTAG , "### Release music ### ");
		
		// A loaded player is released whether music is on or off. The caller blocks for 500 ms,
		// which also holds up Update when a game ends.
		if(GameStates.IS_MUSIC_USED && pMusicPlayer != null)
		{	
			try {
				
				pMusicPlayer.stop();
				pMusicPlayer.release();
				pMusicPlayer = null;
				System.gc();
				Thread.sleep(500);
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
	}

	/**
	 * Starts the loaded player only if it is not already playing, applying the volume for the last
	 * loaded id first; returns false only in silent mode.
	 */
	public boolean StartMusic(int musicId) 
	{
		boolean result = true;
		
		if(GameStates.iIsSilentModeActive)
		{
			return false;
		}
		
		if(GameStates.IS_MUSIC_USED && GameStates.iIsMusicOn && pMusicPlayer != null)
		{	 	
			try {
				
				if (pMusicPlayer.isPlaying() == false)
				{	
					pMusicPlayer.setLooping(true);			
					SetMusicVolume(MusicVolume[iLastMusicId]);
					pMusicPlayer.start();
					_LOG(LOG_SOUND, LOGTAG , "Playing music ... ");
				}

			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Acts only when the player is playing; the player stays allocated until ReleaseMusic.
	 */
	public void StopMusic() 
	{
		if(GameStates.IS_MUSIC_USED && GameStates.iIsMusicOn && pMusicPlayer != null)
		{	
			try {
				
				
				if(pMusicPlayer.isPlaying()){
					
					pMusicPlayer.stop();
					_LOG(LOG_SOUND, LOGTAG , "Stop music");
				}
			} catch (Exception e) {
			}
		}
	}

	
	public void PauseMusic() 
	{
		if(GameStates.IS_MUSIC_USED && GameStates.iIsMusicOn && pMusicPlayer != null)
		{	
			pMusicPlayer.pause();
		}
	}

	
	public void ResumeMusic() 
	{
		if(!GameStates.iIsSilentModeActive && GameStates.IS_MUSIC_USED && GameStates.iIsMusicOn && pMusicPlayer != null)
		{	
			try {
				pMusicPlayer.start();
			
			} catch (Exception e) {
			}
		}
	}

	/**
	 * While music plays, returns the device's current music-stream volume in AudioManager index
	 * units, not a percentage; otherwise returns 0.
	 */
	public int IsPlayingMusic()
	{
		int volume = 0;
		
		//if music is disabled we return always 0
		if(GameStates.IS_MUSIC_USED && GameStates.iIsMusicOn && pMusicPlayer != null)
		{
			if(pMusicPlayer.isPlaying())
			{
				try {
					
					volume = getSystemVolume()[0];
					
				} catch (Exception e) {
				}
			}
		}
		
		return volume;
	}
	
	
	/**
	 * While music plays, returns the scaled percentage for the last loaded track; otherwise
	 * returns 0.
	 */
	public int getMusicPlayerVol()
	{
		int volume = 0;
		
		//if music is disabled we return always 0
		if(GameStates.IS_MUSIC_USED && GameStates.iIsMusicOn && pMusicPlayer != null)
		{
			if(pMusicPlayer.isPlaying())
			{
				try {
					
					volume = MusicVolume[iLastMusicId];
					
				} catch (Exception e) {
				}
			}
		}
		
		return volume;
	}

	public void SetMusicVolume(int volume) 
	{
		_LOG1(LOG_SOUND, LOGTAG , "Set music volume - passed: ", volume);
		
		if(!GameStates.iIsSilentModeActive && GameStates.IS_MUSIC_USED && GameStates.iIsMusicOn && pMusicPlayer != null)
		{	
			
			float res;
			
			// Negative input becomes 1; the percentage is scaled to the 0.0 to 1.0 range setVolume
			// takes, e.g. 5 gives 0.05.
			volume = volume<0?1:volume;
			
			res = (float)volume/100;
			
			pMusicPlayer.setVolume(res, res); 

			_LOG1(LOG_SOUND, LOGTAG , "Current music volume (range: 0.0 - 1.0) is =====> ", res);
		}
		
	}

	/**
	 * Returns a pair of current and maximum volume for the music stream, in AudioManager index
	 * units.
	 */
	public int[] getSystemVolume()
	{
		AudioManager audMgr = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		
		int [] volume = {audMgr.getStreamVolume(AudioManager.STREAM_MUSIC), 
				audMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC)};
		
		return volume;
	}
	
	public void StartVibra(long millis) {

		if(GameStates.iIsVibraOn)
		{
			_LOG1(LOG_GAME_CONTROLER, LOGTAG, ", StartVibra, time: ", millis);
			try {
				// The duration is narrowed to int for the app thread, and a failing call is
				// ignored.
				iMyApk.startVibra((int)millis);
			} catch (Exception e) {
			}

			showVibraAsText = true;
		}
		
	}
	
	public void StartKeyPad(String stringToEdit, KeyPadListener listener, int len) {
		// Passes the string, listener and length limit on to the app thread unchanged.
		iMyApk.StartKeyPad(stringToEdit, listener, len);
	}
}
