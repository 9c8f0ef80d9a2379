/*
 * Gathers the game's tuning values: screen size, sound sample resource ids with per-sample
 * volumes, stage time limits, scoring, bonus timing, colours and display text. Most fields are
 * static and package-visible, and because Engine extends this class its subclasses read them
 * unqualified. The sample arrays are indexed by the SAMPLE_ID_ values, so their order must stay in
 * step with those ids.
 */
package com.zalrizo.android.releaxpuzzle;

public class Const {

	public static final int REQ_SCRHEIGHT = 800;
	
	static String GAME_NAME = "Relax Puzzle";
	static int SPLASH_STAYING_DURATION = 3000;
	
	static int CANVA_WIDTH  = 0;
	static int CANVA_HEIGHT = 0;
	
	/**
	 * These are offsets into a four-int image position record holding x, y, width and height;
	 * IMGPOS_IDX_MAX is the record length.
	 */
	static int IMGPOS_IDX_X = 0; 
	static int IMGPOS_IDX_Y = 1;
	static int IMGPOS_IDX_W = 2;
	static int IMGPOS_IDX_H = 3;
	static int IMGPOS_IDX_MAX = 4;
	
	/**
	 * Each SAMPLE_ID_ is an index into SAMPLES_RES_ID and SAMPLE_VOLUME; for example,
	 * SAMPLE_ID_SBAPLAUS = 3 selects R.raw.sam_sbaplaus. The hard-hit id reuses index 1, so it
	 * plays the same sample as a correctly placed piece.
	 */
	static int SAMPLE_ID_BUTTON_CLICK = 0;
	static int SAMPLE_ID_PUZZELINRIGHTPLACE = 1;
	static int SAMPLE_ID_STAGECOMPLETED = 5;
	static int SAMPLE_ID_STAGECOMPLEDTED_HARDHIT = SAMPLE_ID_PUZZELINRIGHTPLACE;
	static int SAMPLE_ID_STAGECOMPLEDTED_BONUS4FRUGALLYMOVES = 4;
	static int SAMPLE_ID_SBAPLAUS = 3;
	static int SAMPLE_ID_SBINCOMING = 2;
	
	/**
	 * SOUNDFX_SIZE matches the six entries of SAMPLES_RES_ID and SAMPLE_VOLUME, and MUSIC_SIZE
	 * matches the two entries of MUSIC_VOLUME.
	 */
	static int SOUNDFX_SIZE = 6;
	static int MUSIC_SIZE = 2;
	
	
	static int DEFUALT_SOUND_VOLUME = 100;
	static int DEFUALT_MUSIC_VOLUME = 5;
	static int DEFUALT_MUSIC_MAXVOLUME = 50;
	static int AUDIO_VOLUME_MIN = 0;
	static int AUDIO_VOLUME_MAX = 43;
	static int AUDIO_VOLUME_AMPLIFY_STEP = 4;
	static int AUDIO_VOLUME_DEFAULT = 100;
	
	static int[] SAMPLES_RES_ID = {
		   				 R.raw.sam_click,
		   				 R.raw.sam_puzzelokplaced,
		   				 R.raw.sam_sbincoming,
		   				 R.raw.sam_sbaplaus,
		   				 R.raw.sam_bonus4minmoves,
	   				     R.raw.sam_stagecompleted,
		
			};

	/**
	 * Volumes follow the order of SAMPLES_RES_ID. Every sample gets 100 except index 4, the
	 * bonus-for-few-moves sample, which gets 100 / 2 = 50.
	 */
	static int[] SAMPLE_VOLUME = {
				DEFUALT_SOUND_VOLUME,
				DEFUALT_SOUND_VOLUME,
				DEFUALT_SOUND_VOLUME,
				DEFUALT_SOUND_VOLUME,
				DEFUALT_SOUND_VOLUME/2,
				DEFUALT_SOUND_VOLUME*1,
			};
	
	
	static int[] MUSIC_VOLUME = {
		DEFUALT_MUSIC_VOLUME,
		DEFUALT_MUSIC_VOLUME,
	};
	
	//=========================================================
	// Game Condition
	//---------------------------------------------------------
	static int STAGES_SIZE = 25;
	
	//=========================================================
	// Game Translatable Text
	//---------------------------------------------------------
	static String TXT_PUZZLE_PICUTRUES_NAME = "picture";
	
	static String TXT_TAP2RESUME_GAME = "Tap the screen to resume game";


	//=========================================================
	// Game Colors
	//---------------------------------------------------------
	static Color COMMON_BGROUND_COLOR = new Color (0xff, 0x00, 0x0e, 0x76);
	static Color SPLASH_BGROUND_COLOR = new Color (0xff, 0x00, 0x0e, 0x76);
	static Color LOADING_GROUND_SHADOW_COLOR = new Color (0xff, 0x00, 0x0e, 0x76);
	static Color PAUSE_GROUND_COLOR = new Color (0xff, 0x00, 0x0e, 0x76);
	static Color PAUSE_TXT_COLOR = new Color (0xff,0xff,0xff,0xff);
	
	
	//=========================================================
	// Game Points
	//---------------------------------------------------------
	static int POINTS_CORRECT_PLACED_PUZZEL = 10;
	static int POINTS_COMBOBONUS = 40; // add this when combo
	static int POINTS_FORREMAININGTIME_SECOND = 5;
	
	//=========================================================
	// Stages Times
	//---------------------------------------------------------
	static int SECOND = 1000;
	/**
	 * Durations are in milliseconds: MINUTE is 60000, MHALF is 30000 and MINUTEANDHALF is 90000,
	 * while FIGHT_MINUTE holds five minutes.
	 */
	static int MINUTE = SECOND*60;
	static int MHALF = MINUTE/2;
	static int MINUTEANDHALF = MINUTE+MHALF;
	static int EIGHT_MINUTE = MINUTE*8;
	static int SEVEN_MINUTE = MINUTE*7;
	static int SIX_MINUTE = MINUTE*6;
	static int FIGHT_MINUTE =  MINUTE*5;
	static int FOUR_MINUTE = MINUTE*4;
	static int THREE_MINUTE = MINUTE*3;
	static int TWO_MINUTE = MINUTE*2;
	
	/**
	 * The table has 75 entries, which is three per stage for the 25 stages of STAGES_SIZE. Within
	 * each triple the limit shrinks: the first triple is 8, 6 and 4 minutes, and the last is 2
	 * minutes, 55 s and 25 s.
	 */
	static int TIMES_FOR_STAGES[]  = 
	{ 
		EIGHT_MINUTE, SIX_MINUTE, FOUR_MINUTE,
		EIGHT_MINUTE, SIX_MINUTE, FOUR_MINUTE,
			
	    EIGHT_MINUTE, SIX_MINUTE, FOUR_MINUTE,
		EIGHT_MINUTE, SIX_MINUTE, FOUR_MINUTE,
		
		EIGHT_MINUTE, SIX_MINUTE, FOUR_MINUTE,
		SIX_MINUTE, FIGHT_MINUTE, THREE_MINUTE,
		
		
		SIX_MINUTE, FIGHT_MINUTE, THREE_MINUTE,
		SIX_MINUTE, FIGHT_MINUTE, THREE_MINUTE,
		
		SIX_MINUTE, FIGHT_MINUTE, THREE_MINUTE,
		SIX_MINUTE, FIGHT_MINUTE, THREE_MINUTE,
		
		FOUR_MINUTE, THREE_MINUTE, TWO_MINUTE,
		
		
		FOUR_MINUTE, THREE_MINUTE, TWO_MINUTE,
		FOUR_MINUTE, THREE_MINUTE, TWO_MINUTE,
		FOUR_MINUTE, THREE_MINUTE, TWO_MINUTE,
		
		FOUR_MINUTE, THREE_MINUTE, TWO_MINUTE,
		THREE_MINUTE, MINUTEANDHALF, MINUTE, 
		
		
		THREE_MINUTE, MINUTEANDHALF, MINUTE, 
		THREE_MINUTE, MINUTEANDHALF, MINUTE, 
		
		THREE_MINUTE, MINUTEANDHALF, MINUTE, 
		THREE_MINUTE, MINUTEANDHALF, MINUTE, 
		
		TWO_MINUTE, MINUTE, SECOND*50, 
		TWO_MINUTE, MINUTE, SECOND*45, 
		
		
		TWO_MINUTE, MINUTE, SECOND*40, 
		TWO_MINUTE, MINUTE, SECOND*35, 
		
		
		TWO_MINUTE, SECOND*55, SECOND*25,
	};
	
	//=========================================================
	// Moving Points colors
	//---------------------------------------------------------
	static Color MOVINGPOINTS_MAIN_COLOR = new Color (0xFF, 0xFF, 0xFF);
	static Color MOVINGPOINTS_SHADOW_COLOR = new Color (0x00, 0x00, 0x00 );
	
	static int MOVINGPOINTS_MAXANIMS = 8;
	
	//=========================================================
	// Moving Points Animations
	//---------------------------------------------------------
	static int MOVINGPOINTS_WAY_LENGHT = 120;
	/**
	 * One floating-points animation covers its 120-unit path in 120 / 2 = 60 steps, each
	 * MOVINGPOINTS_STEP_DURATION long.
	 */
	static int MOVINGPOINTS_STEP_VALUE = 2;
	static int MOVINGPOINTS_STEP_DURATION = 10;
	
	static int MOVINTPOINTS_TEXTTYPE_COMBOBONUS = 0;
	static int MOVINTPOINTS_TEXTTYPE_SUPERBONUS = 1;
	

	//=========================================================
	// Super bonus
	//---------------------------------------------------------
	static int SUPERBONUS_MAX_APPEARING = 1;
	static int SUPERBONUS_MAX_ATTEMPTS = 2;
	
	/**
	 * Reward and time window move in opposite directions with difficulty: easy gives 400 points in
	 * 8000 ms, and hard gives 1000 points in 4000 ms.
	 */
	static int SUPERBONUS_POINTS_EASY = 400;
	static int SUPERBONUS_POINTS_NORMAL = 600;
	static int SUPERBONUS_POINTS_HARD = 1000;
	
	static int SUPERBONUS_TIME_EASY = SECOND*8;
	static int SUPERBONUS_TIME_NORMAL = SECOND*6;
	static int SUPERBONUS_TIME_HARD = SECOND*4;
 
	static int SUPERBONUS_ANIMMARKER_TIME4FRAME = 300;
 
	//=========================================================
	// Tutorial content 
	//---------------------------------------------------------
	static int TUTORIAL_TYPE_SUPERBONUS = 0;
	
	static int TUTORIAL_TYPE_SUPERBONUS_IF_LESSEQUELS_LEVEL = 2;
	
	
	static int SOFTKEYS_OFFSET_Y = -10;
	
	static int FONT_STYLE_PLAIN = 0;
	static int FONT_STYLE_ITALIC = 1;
	
	//=========================================================
	// ALERT MSG COLORES 
	//---------------------------------------------------------
	public static final Color BCOLOR_ORINTATION_WRONG = new Color (0x00, 0x0e, 0x76);
	public static final Color FCOLOR_ORINTATION_WRONG = new Color (0xff,0xff,0xff);
	
	//=========================================================
	// ALERT MSG Text 
	//---------------------------------------------------------
	public static final String TXT_ORINTATION_WRONG0 = "The game is designed only for portrait screen mode.";
	public static final String TXT_ORINTATION_WRONG1 = "Please switch the display to portrait mode.";
	
	
	//=========================================================
	// Super bonus Text 
	//---------------------------------------------------------
	String TXT_SUPERBONUS_TXT1 = "SUPER BONUS!";
	/**
	 * Unlike the rest of this class, these strings are instance fields, so they are reachable only
	 * through an object, such as an Engine subclass.
	 */
	String TXT_SUPERBONUS_TXT2 = "You have a chance to get ";
	String TXT_SUPERBONUS_TXT3 = "Just put the puzzle in the right place.";
	String TXT_SUPERBONUS_TXT3B = "If you are late you will have a 2nd chance.";
	String TXT_SUPERBONUS_TXT4 = "Hurry up! You have ";
	String TXT_SUPERBONUS_TXT5 = "Touch the screen to continue.";
	
}
