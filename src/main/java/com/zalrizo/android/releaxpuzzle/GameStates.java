/*
 * Holds app-wide settings and session values as static fields that are read and changed across the
 * game, together with the default high-score table. The table is three blocks of five entries for
 * easy, normal and hard, each ordered from best to worst. Names, points and stages share the same
 * indices, and HavePlaceInHScoresList searches the block for the last chosen difficulty.
 */
package com.zalrizo.android.releaxpuzzle;

public class GameStates 
{
	static boolean IS_MUSIC_USED = true;
	static int ENTERNAME_NAME_MAXLEN = 8;
	
	/**
	 * GLOBAL VARIABLES FOR STATES - MODIFED ON THE FLY 
	 */
	static int HS_STAGES_MAX = 25;
	static int HS_TABLE_SIZE = 5;
	
	static int HS_DIFICULTYMODE_EASY = 0;
	static int HS_DIFICULTYMODE_NORMAL = 1;
	static int HS_DIFICULTYMODE_HARD = 2;
	/**
	 * Evaluates to 3 (2 - 0 + 1), the number of difficulty blocks in the high-score arrays.
	 */
	static int HS_DIFICULTYMODE_SIZE = (HS_DIFICULTYMODE_HARD - HS_DIFICULTYMODE_EASY)+1;
	
	/**
	 * 5 x 3 = 15, the length each HS_TABLE_OF_* array must have.
	 */
	static int HS_TABLE_TOTAL_SIZE = HS_TABLE_SIZE*HS_DIFICULTYMODE_SIZE; 
	static int HS_EASY_MODE_THEBESTRESULT = 40000;
	static int HS_NORMAL_MODE_THEBESTRESULT = 60000;
	static int HS_HARD_MODE_THEBESTRESULT = 90000;
	
	static int HS_EASY_MODE_STAGE = 25;
	static int HS_NORMAL_MODE_STAGE = 22;
	static int HS_HARD_MODE_STAGE = 18;
	
	static int GAMEMODE_CHALLENGE = 0;
	static int GAMEMODE_QUICKPLAY = 1;
	
	//0 - easy, 1- normal, 2-hard
	
	static boolean iIsSoundOn = true;
	static boolean iIsMusicOn = true;
	static boolean iIsFingerTrackingOn = false;
	static boolean iIsGamerNameProvided = false;
	static boolean iIsVibraOn = true;
	static boolean iIsSilentModeActive = false;
	
	static int iLastLevel = 0;
	/**
	 * Selects the high-score block; it must stay within 0 to 2, or HavePlaceInHScoresList reads
	 * past the arrays.
	 */
	static int iLastDificultyLevel=HS_DIFICULTYMODE_EASY;
	
	static int iPoints = 0; 
	static int iGameMode = GAMEMODE_CHALLENGE;
	static boolean iTriggerNameEntering4HScore = false;
	static String iPlayerName = "";
	static boolean iIsKeypadDisplayed=false; 
	
	static boolean wasTutorialShown=false;

	static String[] HS_TABLE_OF_PLAYERS={
		
		"Axel",	"Lebo",	"Jane",	"Arek",	"John D.",
		"Joel", "Edi", "Maggie", "Steve", "Morris",
		"Anne",	"Micky ", "Angelina", "puzzleman", "mortimer"
	
	};

	/**
	 * Each block halves from its best result, e.g. normal gives 60000, 30000, 15000, 7500, 3750.
	 */
	static int[] HS_TABLE_OF_POINTS={
		
		HS_EASY_MODE_THEBESTRESULT,
		HS_EASY_MODE_THEBESTRESULT/2,
		HS_EASY_MODE_THEBESTRESULT/4,
		HS_EASY_MODE_THEBESTRESULT/8,
		HS_EASY_MODE_THEBESTRESULT/16,
		
		HS_NORMAL_MODE_THEBESTRESULT,
		HS_NORMAL_MODE_THEBESTRESULT/2,
		HS_NORMAL_MODE_THEBESTRESULT/4,
		HS_NORMAL_MODE_THEBESTRESULT/8,
		HS_NORMAL_MODE_THEBESTRESULT/16,
		
		HS_HARD_MODE_THEBESTRESULT,
		HS_HARD_MODE_THEBESTRESULT/2,
		HS_HARD_MODE_THEBESTRESULT/4,
		HS_HARD_MODE_THEBESTRESULT/8,
		HS_HARD_MODE_THEBESTRESULT/16
		
	};

	static int[] HS_TABLE_OF_STAGES={
		
		HS_STAGES_MAX-1, 20, 15, 10, 3,
		20,16,12,8,5,
		15,12,10,8,6
			
	};
	
	
	
	/**
	 * Returns true if the score is strictly greater than any entry in the current difficulty's
	 * block, starting at index level x 5, e.g. 10 to 14 for hard. On easy (40000 down to 2500),
	 * 2600 qualifies but 2500 does not, since a tie does not count.
	 */
	static boolean HavePlaceInHScoresList(int aScore){
		boolean result = false;
		
		int n = iLastDificultyLevel * HS_TABLE_SIZE;
		
		for(int i = n; i < HS_TABLE_SIZE+n; i++)
		{
			if(aScore > HS_TABLE_OF_POINTS[i])
			{
				result = true;
				break;
			}
		}
		
		return result;
	}
}
