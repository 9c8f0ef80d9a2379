/*
 * Saves and restores game settings and the high-score table between runs by copying static
 * GameStates fields to and from a private SharedPreferences file. Externalize writes every field
 * plus an "exist" flag and commits. Internalize reads the fields back only when that flag is set,
 * and it keeps the current value of each field as the default for any missing key. Both methods
 * get their preferences through Util.mActivity rather than the stored context, so that activity
 * must be set before either one is called.
 */
package com.zalrizo.android.releaxpuzzle;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AppSettings {
	
	
	final String LOGTAG ="AppSettings";
	
	final String PREFS_NAME = "relaxpuzzle";
	Context mContext;
	
	Activity mActivity;
	
	final int rmsrecordId = 1;
	
	final int BUFFER_SIZE_MAX = 512; 
	public AppSettings (Context context){
		mContext = context;
		
	}
	
	public void Internalize (){
		SharedPreferences settings = Util.mActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		int i;
	    // Only Externalize writes "exist", so on a first run nothing is loaded and GameStates
	    // keeps whatever values it already holds.
	    boolean bRecoreExist = settings.getBoolean("exist", false);
	    if (bRecoreExist){
	    	GameStates.iIsSoundOn = settings.getBoolean("issoundon", GameStates.iIsSoundOn);
	    	GameStates.iIsMusicOn = settings.getBoolean("ismusicon", GameStates.iIsMusicOn);
	    	GameStates.iIsFingerTrackingOn = settings.getBoolean("isfingertracingon", GameStates.iIsFingerTrackingOn);
	    	GameStates.iIsVibraOn = settings.getBoolean("isvibraon", GameStates.iIsVibraOn);
	    	
	    	// Keys are indexed as "hsplayer0", "hsplayer1" and so on up to HS_TABLE_TOTAL_SIZE -
	    	// 1. Each table array must hold at least that many entries, and stored rows at or
	    	// beyond a smaller size are not read.
	    	for (i=0; i<GameStates.HS_TABLE_TOTAL_SIZE; i++){
	    		GameStates.HS_TABLE_OF_PLAYERS[i] = settings.getString("hsplayer"+i, GameStates.HS_TABLE_OF_PLAYERS[i]);
	    	}
	    	
	    	GameStates.iPlayerName = settings.getString("playername", GameStates.iPlayerName);
	    	
	    	for (i=0; i<GameStates.HS_TABLE_TOTAL_SIZE; i++){
	    		GameStates.HS_TABLE_OF_POINTS[i] = settings.getInt("hspoints"+i, GameStates.HS_TABLE_OF_POINTS[i]);
	    	}
	    	
	    	for (i=0; i<GameStates.HS_TABLE_TOTAL_SIZE; i++){
	    		GameStates.HS_TABLE_OF_STAGES[i] = settings.getInt("hsstages"+i, GameStates.HS_TABLE_OF_STAGES[i]);
	    	}

	    	
	    	GameStates.iLastLevel = settings.getInt("lastlevel", GameStates.iLastLevel);
	    	GameStates.iLastDificultyLevel = settings.getInt("difficultylevel", GameStates.iLastDificultyLevel);
	    	GameStates.iPoints = settings.getInt("lastplypoints", GameStates.iPoints);
	    }
	    else{
	    	Log.i (LOGTAG, "### Settings not exist! ###");
	    }
	}
	
	public void Externalize (){
		
		 // We need an Editor object to make preference changes.
	      SharedPreferences settings = Util.mActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

		  int i;
	      SharedPreferences.Editor editor = settings.edit();
	      editor.putBoolean("exist", true);
	      editor.putBoolean("issoundon", GameStates.iIsSoundOn);
	      editor.putBoolean("ismusicon", GameStates.iIsMusicOn);
	      editor.putBoolean("isfingertracingon", GameStates.iIsFingerTrackingOn);
	      editor.putBoolean("isvibraon", GameStates.iIsVibraOn);
	      editor.putInt("audiovolume", GameController.AudioVolume);
	      
	      for (i=0; i<GameStates.HS_TABLE_TOTAL_SIZE; i++){
	    	  editor.putString("hsplayer"+i, GameStates.HS_TABLE_OF_PLAYERS[i]);	
		  }
	      editor.putString("playername", GameStates.iPlayerName);
	      
	      for (i=0; i<GameStates.HS_TABLE_TOTAL_SIZE; i++){
	    	  editor.putInt("hspoints"+i, GameStates.HS_TABLE_OF_POINTS[i]);	
		  }
	      
	      for (i=0; i<GameStates.HS_TABLE_TOTAL_SIZE; i++){
	    	  editor.putInt("hsstages"+i, GameStates.HS_TABLE_OF_STAGES[i]);	
		  }
	      
	      
	      editor.putInt("lastlevel", GameStates.iLastLevel);
	      editor.putInt("difficultylevel", GameStates.iLastDificultyLevel);
	      editor.putInt("lastplypoints", GameStates.iPoints);
	      
	      // commit writes the edits to storage synchronously on the calling thread before it
	      // returns.
	      editor.commit();
	}

	

}
