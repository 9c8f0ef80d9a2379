/*
 * Gathers image resource ids behind readable names for drawing code. Most entries alias the
 * generated Android R.drawable ids, two are plain numbers, and FONT_STYLE_PLAIN re-exports the
 * MFont constant.
 */
package com.zalrizo.android.releaxpuzzle;

public interface ResID {
	//If these IDs change drawable Id_s must be changed also
	int R_drawable_IDS_DEVLOGO     	=  1;
	int R_drawable_IDS_TAP_SCREEN	=  10;
	int FONT_STYLE_PLAIN = MFont.FONT_STYLE_PLAIN;

	int R_drawable_IDS_SPLASH		= R.drawable.splash;
	int R_drawable_IDS__HSCORE  	= R.drawable.scores_bground;
	int R_drawable_IDS__HELP    	= R.drawable.help_bground;
	int R_drawable_IDS_PAUSEIMAGE   = R.drawable.pause;
	int R_drawable_IDS_MENU_SOFTKEYS= R.drawable.sk;
	int R_drawable_IDS_LOADING      = R.drawable.loading;
	int R_drawable_IDS_GAME_GUI     = R.drawable.game;
	int R_drawable_IDS_GAME_BOARD   = R.drawable.background;
	int R_drawable_IDS_GAME_GLOWINGPUZZEL = R.drawable.glowingpuzzel;
	int R_drawable_IDS_GAME_MUSICVOLUME   = R.drawable.musicvol;
	int R_drawable_IDS_GAME_SHADOWPUZZEL = R.drawable.puzzelshadow;
	int R_drawable_IDS_GAME_SUPERBONUS_PUZZLE_MARKER=R.drawable.sb_puzzle;
	int R_drawable_IDS_GAME_SUPERBONUS_PUZZLE_MARKER2=R.drawable.sb_puzzle2;
	int R_drawable_IDS_GAME_CHANGINGPOSPUZZEL=R.drawable.replacingpuzzle;
	int R_drawable_IDS_GAME_THUMBOK			= R.drawable.thumbok;
	/**
	 * Resolves to the same drawable as R_drawable_IDS_GAME_BOARD, so the menu and the game board
	 * share one background image.
	 */
	int R_drawable_IDS_MENU_BGROUND = R.drawable.background;
}
