/*
 * Reports that a screen or game state has ended. OnStateFinish receives one of the EOnStateFinish
 * codes 100 to 109, naming what follows, such as exiting, starting a new game or time running out.
 */
package com.zalrizo.android.releaxpuzzle.interfaces;

public interface StateListener {
	public final static int EOnStateFinish_ExitApp=100;
	public final static int EOnStateFinish_GameContinue=101;
	public final static int EOnStateFinish_GameStartNew=102;
	public final static int EOnStateFinish_QuickGame=103;
	public final static int EOnStateFinish_GameReverse=104;
	public final static int EOnStateFinish_HScoreFinished=105;
	public final static int EOnStateFinish_MenuFinished=106;
	public final static int EOnStateFinish_GameExitByUser=107;
	public final static int EOnStateFinish_GameCompleted=108;
	public final static int EOnStateFinish_TimeOver=109;
	public void OnStateFinish(int nextState);

}
