/*
 * Defines a two-level state machine. GetState and SetState read and write a state, and the
 * constants give the top-level screens (GS_) plus sub-states for splash (SS_), menu (MS_), game
 * (ES_) and pause handling (SAPK_).
 */
package com.zalrizo.android.releaxpuzzle.interfaces;

public interface States {
	public int GetState(); 
	public void SetState(int _state);
	public final static int GS_NONE                   = 0; //None
	public final static int GS_SPLASH                 = 1; //Splash and developers logos
	public final static int GS_MENU                   = 2;
	public final static int GS_GAME                   = 3;
	public final static int GS_HSCORE                 = 4;
	public final static int GS_HELP					  = 5;

	//sub status splash
	public final static int SS_SPLASH                 = 0;
	public final static int SS_DEVELOPER_LOGO         = 1;

	//sub status of menu
	public final static int MS_SETTINGS               = 0;
	public final static int MS_EXIT                   = 1;

	//sub states of game
	public final static int ES_NONE                                 =0;
	/**
	 * Game sub-states run from 0 to 12. Like the other groups they restart at 0, so a value such
	 * as 1 means ES_INIT_LEVEL only in the game screen and SS_DEVELOPER_LOGO in splash.
	 */
	public final static int ES_INIT_LEVEL                           =1;
	public final static int ES_SHOW_STAGE                           =2;
	public final static int ES_SHOW_FULLPICTURE                     =3;
	public final static int ES_SHOW_FULLPICTURE_PREVIEW             =4;
	public final static int ES_SHOW_EFFECTBEFOREGAME                =5;
	public final static int ES_GAME                                 =6;
	public final static int ES_LEVEL_BEFORE_COMPLETED               =7;
	public final static int ES_LEVEL_COMPLETED                      =8;
	public final static int ES_TIMEOVER                             =9; 
	public final static int ES_GAME_COMPLETED                       =10;
	public final static int ES_FINISHGAME                           =11;
	public final static int ES_SHOW_TUTORIAL                        =12;
	
	//sub state of pause
	public final static int SAPK_NONE   =0;
	/**
	 * The view passes SAPK_PAUSE to SetState when the window loses focus while no keypad is shown.
	 */
	public final static int SAPK_RUNNING=1;
	public final static int SAPK_PAUSE  =2;
	public final static int SAPK_STOP   =3;
	
}
