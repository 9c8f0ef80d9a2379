/*
 * Runs the game's front-end screens: the main menu, settings, game and difficulty selection, high
 * scores with name entry, and help. SetState rebuilds the current screen by copying rectangles
 * from the constant tables into parallel per-slot arrays and appending a softkey. OnTouchEvent
 * hit-tests those slots on release and stores the chosen slot. The next Update consumes it and
 * either switches screen or reports to the StateListener, while Paint draws from the same arrays.
 * LoadBitmaps must run before any painting, and settings, the player name and score tables are
 * shared through static GameStates fields.
 */
package com.zalrizo.android.releaxpuzzle;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.KeyEvent;

import com.zalrizo.android.releaxpuzzle.interfaces.IEventController;
import com.zalrizo.android.releaxpuzzle.interfaces.KeyPadListener;
import com.zalrizo.android.releaxpuzzle.interfaces.MusicListener;
import com.zalrizo.android.releaxpuzzle.interfaces.SoundListener;
import com.zalrizo.android.releaxpuzzle.interfaces.StateListener;
import com.zalrizo.android.releaxpuzzle.interfaces.TouchEventType;

import java.io.Serializable;

/**
 * Acts as the keypad listener so the high-score name typed on the keypad comes back through
 * OnTextValueChanged or OnTextValueChangeCanceled.
 */
public class Menu extends Engine implements IEventController, SoundListener,
		MusicListener, ResID, KeyPadListener, Serializable {
	// -------------------
	// INTERNAL CONSTANTS
	// -------------------
	static final int ENTERNAME_LETTERS_PER_COL = 4;
	static final int ENTERNAME_LETTERS_PER_ROW = 7;
	static final int IMG_OFFSET_IDX_X = 0;
	static final int IMG_OFFSET_IDX_Y = 1;
	static final int IMG_OFFSET_SIZE = 2;
	private static String[] WPISZIMIE_ZNAKI;

	// internal constants
	final String LOGTAG = "MENU CLASS: ";
	private final int MENU_MAIN_ITEMSMAX = 5;
	private final int MENU_OPTIONS_ITEMSMAX = 4;
	private final int MENU_SELGAME_ITEMSMAX = 3; // new game, quick game,
													// continue
	private final int MENU_SELDIFFICULTYLEVEL_ITEMSMAX = 3; // easy, normal,
															// hard
	private final int MENU_SOFTKEYS_ITEMSMAX = 4;
	private final int MENU_HSCORES_ITEMSMAX = 0;
	private final int MENU_HELP_ITEMSMAX = 0;
	private final int MENU_MAIN_ARR_OFFSET = 0;
	/**
	 * Each screen's items occupy a consecutive block of global item indexes across the tables:
	 * main 0-4, options 5-8, select game 9-11, difficulty 12-14, softkeys 15-18. Multiplying by
	 * IMGPOS_IDX_MAX turns a block index into a table offset.
	 */
	private final int MENU_OPTIONS_ARR_0FFSET = MENU_MAIN_ITEMSMAX;
	private final int MENU_SELGAME_ARR_OFFSET = MENU_MAIN_ITEMSMAX
			+ MENU_OPTIONS_ITEMSMAX;
	private final int MENU_SELDIFFICULTY_ARR_OFFSET = MENU_MAIN_ITEMSMAX
			+ MENU_OPTIONS_ITEMSMAX + MENU_SELGAME_ITEMSMAX;
	private final int MENU_SOFTKEYS_ARR_OFFSET = MENU_MAIN_ITEMSMAX
			+ MENU_OPTIONS_ITEMSMAX + MENU_SELGAME_ITEMSMAX
			+ MENU_SELDIFFICULTYLEVEL_ITEMSMAX;
	private final int MENU_ENTERNAME_LETTERS_ROWS = 6;
	private final int MENU_ENTERNAME_LETTERS_COLS = 6;
	private final int MENU_ENTERNAME_LETTERS_MAX = MENU_ENTERNAME_LETTERS_COLS
			* MENU_ENTERNAME_LETTERS_ROWS;
	private final int MENU_ENTERNAME_LETTERMATRIX_X = 10;
	private final int MENU_ENTERNAME_LETTERMATRIX_Y = 10;
	private final int ENTERNAME_MSG_Y = 30;
	private final int ENTERNAME_MSG_YSPACING = 40;
	private final int ENTERNAME_DOCK_SPACING = 40;
	private final int SELECTTHEME_MSG_Y = 30;
	private final int ENTERNAME_MSG_ARR_OFFSET = 0;
	private final int ENTERNAME_DOCK_ARR_OFFSET = 1;
	private final int SELCTTHEME_MSG_ARR_OFFSET = 2;
	private final int ENTERNAME_GLOWINGSPHERE_ARR_OFFSET = 3;
	private final int ENTERNAME_WHOLELETTERMATRIX_ARR_OFFSET = 4;
	private final int HSCORES_TXT_SELECTPLACE_ARR_OFFSET = 5;
	private final int HSCORES_IMG_GOLDPUZZLE_ARR_OFFSET = 6;
	private final int HSCORES_IMG_SILVERPUZZLE_ARR_OFFSET = 7;
	private final int HSCORES_IMG_BRONZEPUZZLE_ARR_OFFSET = 8;
	private final int HSCORES_PUZZLES_SIZE = 3; // gold, silver, bronze
	private final int HSCORES_FONT_SIZE = 20;
	private final int HSCORES_FONT_STYLE = ResID.FONT_STYLE_PLAIN;

	// menu item ids
	private final int EMenu_main_item_startGame = 0;
	private final int EMenu_main_item_options = 1;
	private final int EMenu_main_item_highscores = 2;
	private final int EMenu_main_item_help = 3;
	private final int EMenu_main_item_exit = 4;
	private final int EMenu_options_item_sound = 0;
	private final int EMenu_options_item_music = 1;
	private final int EMenu_options_item_vibra = 2;
	private final int EMenu_options_item_fingerTracker = 4;

	// -----------------
	// MENU STATES IDS
	// -----------------
	public static final int EMS_MAIN = 0; // main area
	private final int EMS_HELP = 1;
	private final int EMS_EXITGAME = 2;
	private final int EMS_SETTINGS = 3;
	private final int EMS_SELECTGAME = 4;
	private final int EMS_SELECTDIFFICULTYLEVEL = 5;
	private final int EMS_HIGHSCORES = 6;

	// -----------------------------
	// softkeys functionality types
	// -----------------------------
	private final int SK_NONE = -1; // not a softkey
	private final int SK_OK = 0;
	private final int SK_BACK = 1;
	private final int SK_DEL = 2;
	private final int SK_MENU = 3;

	// -----------------
	// MAIN SELECTION STATE
	// -----------------
	private final int MSS_SELGAME_NEWGAME = 0;
	private final int MSS_SELGAME_QUICKGAME = 1;
	private final int MSS_SELGAME_CONTINUE = 2;

	// -----------
	// DIFFICULTY MODE SELECTION
	// -----------
	private final int MSS_SELDIFFICULTY_EASY = 0;
	private final int MSS_SELDIFFICULTY_NORMAL = 1;
	private final int MSS_SELDIFFICULTY_HARD = 2;

	private final String[] DIFICULTYMODE_NAMES = { "Easy", "Normal", "Hard" };

	// ---------------
	// MAX ITEMS SIZE
	// ---------------
	private final int MAX_ITEMS = 50;

	// -------------------
	// IMAGE DATA ARRAYS
	// -------------------
	// x, y, w, h per item
	private final int[] IMG_POS_IDLE = new int[] {
			// MAIN ITEMS
			0, 0, 152, 165, 0, 166, 136, 180, 306, 0, 136, 163, 276, 166, 137,
			181, 0, 350, 154, 165,
			// OPTIONS ITEMS
			0, 166, 137, 183, 306, 0, 137, 165, 276, 166, 137, 181, 0, 0, 0, 0,
			// SELECT GAME ITEMS
			0, 0, 152, 165, 0, 350, 154, 165, 0, 166, 137, 183,
			// SELECT DIFFICULTY ITEMS
			0, 0, 152, 165, 0, 166, 137, 183, 0, 350, 154, 165,
			// SOFTKEYS
			0, 0, 0, 0, 118, 0, 117, 96, 0, 0, 0, 0, 118, 99, 117, 96 };
	/**
	 * Same layout as IMG_POS_IDLE, with one rectangle per global item. Paint uses this rectangle
	 * when an item's items_state is true or while it is under a held touch.
	 */
	private final int[] IMG_POS_PRESSED = new int[] {
			// MAIN ITEMS
			153, 0, 152, 165, 138, 166, 136, 180, 444, 0, 137, 165, 414, 166,
			137, 181, 155, 350, 154, 165,
			// OPTIONS ITEMS
			138, 166, 137, 183, 444, 0, 137, 165, 414, 166, 137, 181, 0, 0, 0,
			0,
			// SELECT GAME ITEMS
			153, 0, 152, 165, 155, 350, 154, 165, 138, 166, 137, 183,
			// SELECT DIFFICULTY ITEMS
			153, 0, 152, 165, 138, 166, 137, 183, 155, 350, 154, 165,
			// SOFTKEYS
			0, 0, 0, 0, 0, 0, 117, 96, 0, 0, 0, 0, 0, 99, 117, 96 };
	/**
	 * Holds one x,y pair per global item, read at index item*2 and item*2+1. Only the y value
	 * affects layout: it is added to each item's vertical step, so main item 0 advances 165-40=125
	 * pixels and the next item overlaps it. TXT_OFFSET below works the same way for the caption
	 * position.
	 */
	private final int[] IMG_OFFSET = new int[] { 0, -40, 0, -40, 0, -40, 0,
			-40, 0, -40, 0, -40, 0, -40, 0, -40, 0, 0, 0, -40, 0, -40, 0, -40,
			0, -40, 0, -40, 0, -40, 0, 0, 0, 0, 0, 0, 0, 0 }; // separate for all
																// items
	private final int[] TXT_OFFSET = new int[] { 0, -80, 0, -80, 0, -80, 0,
			-80, 0, -80, 0, -80, 0, -80, 0, -80, 0, 0, 0, -80, 0, -80, 0, -80,
			0, -80, 0, -80, 0, -80, 0, 0, 0, 0, 0, 0, 0, 0 }; // separate for all
																// items
	private final int[] ZONES_OFFSET = new int[] {
			// MAIN ITEMS
			25, 23, 108, 90, 25, 19, 88, 112, 24, 21, 89, 91, 24, 21, 89, 113,
			21, 23, 110, 90,
			// OPTIONS ITEMS
			25, 19, 88, 112, 24, 21, 89, 91, 24, 21, 89, 113, 0, 0, 0, 0,
			// SELECT GAME ITEMS
			25, 23, 108, 90, 21, 23, 110, 90, 25, 19, 88, 112,
			// SELECT DIFFICULTY ITEMS
			25, 23, 108, 90, 25, 19, 88, 112, 21, 23, 110, 90,
			// SOFTKEYS
			0, 0, 0, 0, 24, 14, 92, 74, 0, 0, 0, 0, 24, 14, 92, 74 };

	// menu preview position
	private final int[] MENU_BEGIN_X = new int[] { 0, 0, 0, 0, 0, 0 };
	/**
	 * Indexed by the state id, not the screen order: main (0) starts at 50, settings (3) at 150,
	 * select game (4) at 190 and difficulty (5) at 159. Canva.HEIGHT854_HOFFSET is added on top.
	 */
	private final int[] MENU_BEGIN_Y = new int[] { 50, 0, 0, 150, 190, 159 };

	// menu: text position related to its corresponding item
	private final int[] IMG_ASOCIATED_TEXT = new int[] {
			// MAIN ITEMS
			310, 454, 248, 50, 303, 516, 320, 51, 0, 516, 302, 51, 310, 350,
			190, 51, 310, 402, 176, 50,
			// OPTIONS ITEMS
			0, 620, 251, 51, 0, 568, 251, 51, 252, 568, 382, 51, 0, 0, 0, 0,
			// SELECT GAME ITEMS
			0, 731, 419, 51, 0, 672, 414, 57, 252, 620, 365, 50,
			// SELECT DIFFICULTY ITEMS
			416, 672, 203, 51, 0, 783, 313, 51, 420, 724, 204, 51,
			// SOFTKEYS
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	private final int[] IMG_POS_OTHERS = new int[] { 26, 600, 235, 64, 1, 665,
			458, 74, 788, 440, 379, 70, 291, 568, 96, 96, 22, 15, 470, 480, 1,
			1, 247, 40, 103, 44, 101, 102, 1, 44, 101, 102, 205, 44, 101, 102 };

	// for touch actions
	int iTouchX, iTouchY;
	/**
	 * itemLength counts the active slots including the softkey appended by AddSoftKey.
	 * itemSelected is the slot picked by the last touch release, or -1 when nothing is pending.
	 */
	int itemLength, itemSelected, itemCurr;

	// ---------------
	// MENU VARIABLES
	// ---------------
	// items
	int[] items_x = new int[MAX_ITEMS]; // x position of items in the canvas
	/**
	 * All the per-item arrays share one slot index. Only slots below itemLength are meaningful,
	 * and SetState overwrites them for each new screen.
	 */
	int[] items_y = new int[MAX_ITEMS]; // y position of items in the canvas
	int[] items_softkey = new int[MAX_ITEMS]; // which type of softkey is
												// this: ok, back, delete
	int[] items_zone_x = new int[MAX_ITEMS]; // x position of zones in the
												// canvas
	int[] items_zone_y = new int[MAX_ITEMS]; // y position of zones in the
												// canvas
	int[] items_zone_w = new int[MAX_ITEMS]; // w zone
	int[] items_zone_h = new int[MAX_ITEMS]; // h zone
	int[] imgPos_idle_x = new int[MAX_ITEMS]; // x position in the .png file
	int[] imgPos_idle_y = new int[MAX_ITEMS]; // y position in the .png file
	int[] imgPos_idle_w = new int[MAX_ITEMS]; // w
	int[] imgPos_idle_h = new int[MAX_ITEMS]; // h
	int[] imgPos_pressed_x = new int[MAX_ITEMS]; // x position in the .png file
	int[] imgPos_pressed_y = new int[MAX_ITEMS]; // y position in the .png file
	int[] imgPos_pressed_w = new int[MAX_ITEMS]; // w
	int[] imgPos_pressed_h = new int[MAX_ITEMS]; // h
	int[] imgOffset_x = new int[MAX_ITEMS]; // image offset related of the
											// begining
	int[] imgOffset_y = new int[MAX_ITEMS];
	boolean[] is_asociatedtext = new boolean[MAX_ITEMS]; // has this item
															// asociated text
	int[] imgPos_asociatedtext_x = new int[MAX_ITEMS];
	int[] imgPos_asociatedtext_y = new int[MAX_ITEMS];
	int[] imgPos_asociatedtext_w = new int[MAX_ITEMS];
	int[] imgPos_asociatedtext_h = new int[MAX_ITEMS];
	int[] items_asociatedtext_x = new int[MAX_ITEMS];
	int[] items_asociatedtext_y = new int[MAX_ITEMS];
	int[] items_asociatedtext_offx = new int[MAX_ITEMS];
	int[] items_asociatedtext_offy = new int[MAX_ITEMS];
	boolean[] isVisible = new boolean[MAX_ITEMS];
	boolean[] isGlowingBall = new boolean[MAX_ITEMS];
	/**
	 * On the settings screen this flag also holds the option's on/off value, which Update copies
	 * into GameStates.
	 */
	boolean[] items_state = new boolean[MAX_ITEMS]; // visual representation
													// in canvas (true ==
													// pressed, false == not
													// pressed)
	int currPlace;
	int letterMatrixBeginX;
	int letterMatrixBeginY;

	// current working images based on menu state
	Bitmap bmpCurrent;

	// bitmap images
	Bitmap bmpMenu;
	Bitmap bmpMenuBground;
	Bitmap bmpSoftKeys;
	Bitmap bmpHScores;
	Bitmap bmpHelp;
	Bitmap bmpEnterName;

	// for state handling
	private int iState;
	/**
	 * Target state for the hardware back key and for the BACK and MENU softkeys; each SetState
	 * case sets it for its screen.
	 */
	private int iBackState;
	private int iPrevState;

	// memos
	int iEnterName_nameLen;

	// listeners
	StateListener iStateListener;
	GameController iGameController;

	// important flags
	boolean hsEnterName;
	/**
	 * True between a press and a release. Paint uses it to draw the item under iTouchX/iTouchY in
	 * its pressed image.
	 */
	boolean isTouchPressed;
	boolean isTouchReleased;
	boolean isKeyPressed;

	// options flags
	boolean iSoundState;
	boolean iMusicState;
	boolean iFingerTrackerState;

	// for optimalization (used often inside loops for drawing)
	MRect destRect = new MRect();
	MRect srcRect = new MRect();
	Point p = new Point();

	// hight scores
	String[] hsNamesArr = new String[GameStates.HS_STAGES_MAX];
	/**
	 * Display copies of the GameStates high-score tables, filled by SetHScore. hsSpecialRow marks
	 * the single row to draw in the highlight colour.
	 */
	int[] hsPointsArr = new int[GameStates.HS_STAGES_MAX];
	int[] hsStageArr = new int[GameStates.HS_STAGES_MAX];
	boolean[] hsSpecialRow = new boolean[GameStates.HS_STAGES_MAX];
	int hsitems_x[] = new int[3]; // x
	int hsitems_y[] = new int[3]; // y
	boolean hsstate[] = new boolean[3]; // false: not selected, true:
										// selected
	// images
	int[] imgPos_hs_x = new int[3];
	int[] imgPos_hs_y = new int[3];
	int[] imgPos_hs_w = new int[3];
	int[] imgPos_hs_h = new int[3];
	int hs_switch;
	String hsPlayerName;

	// help
	private String[] HELP_TXT = { "Move the pieces of picture in the right ",
			"places to make an entire image. ",
			"|",
			"You can choose from two modes of play.|",
			"    1st Game|",
			"You must complete the 20 images. ",
			"have to fit in a predefined time. Every 5 ",
			"images available time is reduced.|",
			"    2nd Quick Play|",
			"A game with no time. You get the picture ",
			"drawn from a pool of 20 images.",
			"|",
			"Points are awarded for:|",
			" - arrangement of puzzle in the right place within 2 seconds,|",
			" - a small amount of movements,",
			" - the remaining time,|",
			" - super bonus|",
			"The best results are stored in the list of the ",
			"best players." };
	/**
	 * Cache of the wrapped help lines built by PaintHelp. Setting it to null forces the text to be
	 * wrapped again on the next paint.
	 */
	private String[] helpStrArr = null;

	// ---------------
	// MAIN FUNCTIONS
	// ---------------
	Menu(StateListener l, GameController gc) {

		// set state id
		iStateListener = l;
		// Both listeners are kept for the life of the menu: iStateListener receives screen-exit
		// events and iGameController provides sound, vibration and the keypad.
		iGameController = gc;

		// just 4 sure
		HardwareKeysContainer.resetsKeyStates();
	}

	/**
	 * Releases the menu bitmaps through _DELETE_SAFE.
	 */
	private void Menu_destructor() {
		// clean up
		_DELETE_SAFE(bmpMenu);
		_DELETE_SAFE(bmpMenuBground);
		_DELETE_SAFE(bmpSoftKeys);
		_DELETE_SAFE(bmpHScores);
		_DELETE_SAFE(bmpHelp);
	}

	@Override
	public void Update(int msElapsed) {

		// The back key is read and consumed in the same call, so one key release acts only once.
		// When it fires, any pending touch selection is left for a later Update.
		boolean isNavigationBackKeyUp = HardwareKeysContainer
				.getAndConsumeBackKeyUp();
		if (isNavigationBackKeyUp) {
			// escape / back button handling
			// just quit if the currently game is the main menu state
			if (iState == EMS_MAIN) {
				// Back on the main screen ends the application. On any other screen it returns to
				// iBackState, for example difficulty select returns to select game.
				iStateListener.OnStateFinish(StateListener.EOnStateFinish_ExitApp);
			} else {
				SetState(iBackState);
			}
		} else {

			// --------------
			// TOUCH ACTIONS
			// --------------
			if (itemSelected != -1) {

				// play a sound
				iGameController.PlaySound(SAMPLE_ID_BUTTON_CLICK);

				// --------------
				// soft keys
				// --------------
				if (items_softkey[itemSelected] == SK_BACK) {
					// Softkey types are checked before the state switch because softkey slots
					// reuse item numbers. On the settings screen the back softkey sits in slot 4,
					// which equals EMenu_options_item_fingerTracker, so this order makes it act as
					// back rather than as a toggle.
					SetState(iBackState);
				} else if (items_softkey[itemSelected] == SK_MENU) {
					// pressed back
					SetState(iBackState);
				} else {
					// --------------
					// menu items based on its state
					// --------------
					switch (iState) {
					case EMS_MAIN: {
						switch (itemSelected) {
						// Returning right after SetState is enough because SetState already resets
						// itemSelected to -1. The help case breaks instead and reaches the reset
						// at the end.
						case EMenu_main_item_startGame: {
							SetState(EMS_SELECTGAME);
							return;
						}
						case EMenu_main_item_options: {
							SetState(EMS_SETTINGS);
							return;
						}
						case EMenu_main_item_highscores: {
							SetState(EMS_HIGHSCORES);
							return;
						}
						case EMenu_main_item_help: {
							SetState(EMS_HELP);
							break;
						}
						case EMenu_main_item_exit: {
							_LOG(LOG_MENU, LOGTAG, "EXIT APPLICATION");
							iStateListener.OnStateFinish(StateListener.EOnStateFinish_ExitApp);
							return;
						}
						default: {
						}
						}
					}
						break;
					case EMS_SETTINGS: {
						switch (itemSelected) {
						// Toggles the displayed state and stores it in GameStates, so
						// SetState(EMS_SETTINGS) later shows the same value through items_state.
						case EMenu_options_item_sound: {
							// set the flag on/off
							items_state[itemSelected] = items_state[itemSelected] == false ? true
									: false;
							// set the static value for future use
							GameStates.iIsSoundOn = items_state[itemSelected];
							break;
						}
						case EMenu_options_item_music: {
							// set the flag on/off
							items_state[itemSelected] = items_state[itemSelected] == false ? true
									: false;
							// set the static value for future use
							GameStates.iIsMusicOn = items_state[itemSelected];
							break;
						}
						case EMenu_options_item_fingerTracker:
						// The finger-tracker id shares the vibra branch, so selecting either one
						// toggles the vibra setting.
						case EMenu_options_item_vibra: {
							// set the flag on/off
							items_state[itemSelected] = items_state[itemSelected] == false ? true
									: false;
							// set the static value for future use
							GameStates.iIsVibraOn = items_state[itemSelected];
							// Vibrates with 200 right after the toggle, whether the option was
							// switched on or off.
							iGameController.StartVibra(200L);
							break;
						}
						default: {
						}
						}
					}
						break;
					case EMS_SELECTGAME: {
						switch (itemSelected) {
						// A new game first asks for a difficulty. Quick play and continue leave
						// the menu at once through the listener.
						case MSS_SELGAME_NEWGAME: {
							GameStates.iGameMode = GameStates.GAMEMODE_CHALLENGE;
							SetState(EMS_SELECTDIFFICULTYLEVEL);
							return;
						}
						case MSS_SELGAME_QUICKGAME: {
							GameStates.iGameMode = GameStates.GAMEMODE_QUICKPLAY;
							iStateListener.OnStateFinish(StateListener.EOnStateFinish_QuickGame);
							return;
						}
						case MSS_SELGAME_CONTINUE: {
							GameStates.iGameMode = GameStates.GAMEMODE_CHALLENGE;
							iStateListener.OnStateFinish(StateListener.EOnStateFinish_GameContinue);
							return;
						}
						default: {
						}
						}
					}
						break;
					case EMS_SELECTDIFFICULTYLEVEL: {
						switch (itemSelected) {
						// The chosen level is stored in GameStates.iLastDificultyLevel.
						// OnTextValueChanged later uses it to pick which high-score group receives
						// the result.
						case MSS_SELDIFFICULTY_EASY: {
							GameStates.iLastDificultyLevel = GameStates.HS_DIFICULTYMODE_EASY;
							iStateListener.OnStateFinish(StateListener.EOnStateFinish_GameStartNew);
							return;
						}
						case MSS_SELDIFFICULTY_NORMAL: {
							GameStates.iLastDificultyLevel = GameStates.HS_DIFICULTYMODE_NORMAL;
							iStateListener.OnStateFinish(StateListener.EOnStateFinish_GameStartNew);
							return;
						}
						case MSS_SELDIFFICULTY_HARD: {
							GameStates.iLastDificultyLevel = GameStates.HS_DIFICULTYMODE_HARD;
							iStateListener.OnStateFinish(StateListener.EOnStateFinish_GameStartNew);
							return;
						}
						default: {
						}
						}
					}
						break;
					default: {
						// no default
					}
					} // switch iState
				}
				// consume the selection
				itemSelected = -1;
			}
		}
	}

	/**
	 * Copies every row of the combined high-score table into the display arrays. The stage is
	 * shifted by one so it is shown counting from 1. When playerIsOnTable is true, only the row at
	 * idxForSelectedRow is flagged for highlighting.
	 */
	void SetHScore(boolean playerIsOnTable, int idxForSelectedRow) {
		for (int i = 0; i < GameStates.HS_TABLE_TOTAL_SIZE; i++) {

			// points
			hsPointsArr[i] = GameStates.HS_TABLE_OF_POINTS[i];
			hsStageArr[i] = GameStates.HS_TABLE_OF_STAGES[i] + 1;
			hsNamesArr[i] = GameStates.HS_TABLE_OF_PLAYERS[i];
			hsSpecialRow[i] = false;
			if (playerIsOnTable && i == idxForSelectedRow) {
				hsSpecialRow[i] = true;
			}
		}
	}

	/**
	 * While iIsKeypadDisplayed is true, Paint draws only the dimmed overlay. The flag is cleared
	 * again in OnTextValueChanged or OnTextValueChangeCanceled, and the keypad is told the maximum
	 * name length.
	 */
	void ShowKeyPad() {
		// indicate displaying of keypad
		GameStates.iIsKeypadDisplayed = true;

		// show it
		iGameController.StartKeyPad(GameStates.iPlayerName, this,
				GameStates.ENTERNAME_NAME_MAXLEN);
	}

	@Override
	public void Paint(Canwas canvas) {

		if (GameStates.iIsKeypadDisplayed) {
			// Stacks the score background vertically to cover the whole canvas. For example, a
			// 300-pixel-high bitmap on an 800-pixel canvas gives 800/300+1 = 3 copies reaching 900
			// pixels.
			int x = (CANVA_WIDTH - bmpHScores.getWidth()) / 2;
			int y = 0;
			for (int i = 0; i < CANVA_HEIGHT / bmpHScores.getHeight() + 1; i++) {
				canvas.DrawAlphaBitmap(new Point(x, y), bmpHScores, -1, 128);
				y += bmpHScores.getHeight();
			}
			return; // avoid paint other items
		}

		// paint background
		p.x = 0;
		p.y = 0;
		canvas.DrawBitmap(p, bmpMenuBground, -1);

		// paint back items based on current state
		switch (iState) {
		case EMS_MAIN: {
			break;
		}
		case EMS_SETTINGS: {
			break;
		}
		case EMS_SELECTGAME: {
			break;
		}
		case EMS_SELECTDIFFICULTYLEVEL: {
			break;
		}
		// The high-scores case has no break and continues into the help case. The iState test
		// there keeps the help text from being drawn over the scores.
		case EMS_HIGHSCORES: {
			PaintHScores(canvas);
		}
		case EMS_HELP: {
			if (iState == EMS_HELP) {
				PaintHelp(canvas);
			}
			break;
		}
		default:
			return;
		} // switch state

		// --------------
		// print all (insiles items as well as softkeys)
		// --------------
		// paint image background for items and softkeys
		for (int i = 0; i < itemLength; i++) {
			// First pass: draws every visible slot in its idle or toggled image. Softkeys come
			// from bmpSoftKeys and menu items from bmpCurrent.
			if (items_state[i] == false) { // not pressed
				destRect.SetPosition(items_x[i], items_y[i]);
				destRect.SetSize(imgPos_idle_w[i], imgPos_idle_h[i]);
				srcRect.SetPosition(imgPos_idle_x[i], imgPos_idle_y[i]);
				srcRect.SetSize(imgPos_idle_w[i], imgPos_idle_h[i]);
			} else { // pressed
				destRect.SetPosition(items_x[i], items_y[i]);
				destRect.SetSize(imgPos_pressed_w[i], imgPos_pressed_h[i]);
				srcRect.SetPosition(imgPos_pressed_x[i], imgPos_pressed_y[i]);
				srcRect.SetSize(imgPos_pressed_w[i], imgPos_pressed_h[i]);
			}

			if (isVisible[i]) {
				if (items_softkey[i] == SK_NONE) {
					canvas.DrawBitmap(destRect, bmpCurrent, srcRect);
				} else {
					canvas.DrawBitmap(destRect, bmpSoftKeys, srcRect);
				}
			}
		}

		// paint pressed image
		if (isTouchPressed) {
			// Second pass while a finger is down: redraws the first slot whose hit zone contains
			// the touch in its pressed image. The loop stops at that slot whether or not it is
			// visible.
			for (int i = 0; i < itemLength; i++) {
				if (iTouchX >= items_zone_x[i]
						&& iTouchX < items_zone_x[i] + items_zone_w[i]) {
					if (iTouchY >= items_zone_y[i]
							&& iTouchY < items_zone_y[i] + items_zone_h[i]) {
						destRect.SetPosition(items_x[i], items_y[i]);
						destRect.SetSize(imgPos_pressed_w[i],
								imgPos_pressed_h[i]);
						srcRect.SetPosition(imgPos_pressed_x[i],
								imgPos_pressed_y[i]);
						srcRect.SetSize(imgPos_pressed_w[i],
								imgPos_pressed_h[i]);
						if (isVisible[i]) {
							if (items_softkey[i] == SK_NONE) {
								canvas.DrawBitmap(destRect, bmpCurrent, srcRect);
								break;
							} else {
								canvas.DrawBitmap(destRect, bmpSoftKeys,
										srcRect);
							}
						}
						break;
					} // item area check Y
				} // item area check X
			} // items loop
		}

		// --------------
		// asociated texts for main menu items
		// --------------
		for (int i = 0; i < itemLength; i++) {
			// Captions are cut from bmpMenu at positions SetState computed below each item.
			if (is_asociatedtext[i]) {
				destRect.SetPosition(items_asociatedtext_x[i],
						items_asociatedtext_y[i]);
				destRect.SetSize(imgPos_asociatedtext_w[i],
						imgPos_asociatedtext_h[i]);
				srcRect.SetPosition(imgPos_asociatedtext_x[i],
						imgPos_asociatedtext_y[i]);
				srcRect.SetSize(imgPos_asociatedtext_w[i],
						imgPos_asociatedtext_h[i]);
				canvas.DrawBitmap(destRect, bmpMenu, srcRect);
			}
		}
	}

	/**
	 * Draws the score table centred on a half-transparent background. Columns sit at fixed x
	 * positions 40, 100, 200 and 300, and each row advances y by the content font size.
	 */
	private void PaintHScores(Canwas canvas) {
		int x = (CANVA_WIDTH - bmpHScores.getWidth()) / 2;
		int y = (CANVA_HEIGHT - bmpHScores.getHeight()) / 2;
		canvas.DrawAlphaBitmap(new Point(x, y), bmpHScores, -1, 128);

		y = Canva.HEIGHT854_HOFFSET + 40;

		// --------------
		// print names
		// --------------
		String name = "";
		Color color;
		int w, xx; // width, x position

		// draw names
		int offsetXNames = 300;
		int nameMaxWidth = CANVA_WIDTH - offsetXNames - 10;
		int fonstSizeDificultMode = 35;
		int fonstSizeContent = 35;
		int themeCounter = 0;

		// shadow text color
		Color shadowColor = new Color(255, 0, 0, 0);

		// theme name text colot
		Color themeColor = new Color(255, 255, 255, 255);

		Color contentColor = new Color(255, 255, 255, 0);

		// heighlight color
		Color specialColor = new Color(255, 255, 0, 0);

		int fonSizeId = MFont.FONT_SIZE_MEDIUM;

		w = DrawText(canvas, contentColor, "No.", fonstSizeDificultMode,
				ResID.FONT_STYLE_PLAIN, 40, y, true, shadowColor, fonSizeId);
		w += DrawText(canvas, contentColor, "Score", fonstSizeDificultMode,
				ResID.FONT_STYLE_PLAIN, 100, y, true, shadowColor, fonSizeId);
		w += DrawText(canvas, contentColor, "Stage", fonstSizeDificultMode,
				ResID.FONT_STYLE_PLAIN, 200, y, true, shadowColor, fonSizeId);
		w += DrawText(canvas, contentColor, "Name", fonstSizeDificultMode,
				ResID.FONT_STYLE_PLAIN, 300, y, true, shadowColor, fonSizeId);

		y += fonstSizeDificultMode;

		for (int i = 0; i < GameStates.HS_TABLE_TOTAL_SIZE; i++) {

			// theme/difilcult mode
			if (i % GameStates.HS_TABLE_SIZE == 0) {
				w = GetTextWidth(canvas, DIFICULTYMODE_NAMES[themeCounter],
						DIFICULTYMODE_NAMES[themeCounter].length(),
						fonstSizeContent, ResID.FONT_STYLE_PLAIN, fonSizeId);
				xx = (CANVA_WIDTH - w) / 2;
				DrawText(canvas, themeColor, DIFICULTYMODE_NAMES[themeCounter],
						fonstSizeDificultMode, ResID.FONT_STYLE_PLAIN, xx, y,
						true, shadowColor, fonSizeId);
				themeCounter++;
				y += fonstSizeContent;
			}

			if (hsSpecialRow[i]) {
				color = specialColor;
			} else {
				color = contentColor;
			}

			// no.
			int numberStage = i % GameStates.HS_TABLE_SIZE;
			name = "";
			name += numberStage + 1;
			name += ".";
			DrawText(canvas, color, name, fonstSizeContent,
					ResID.FONT_STYLE_PLAIN, 40, y, true, shadowColor, fonSizeId);

			// points
			name = "";
			name += hsPointsArr[i];
			w = DrawText(canvas, color, name, fonstSizeContent,
					ResID.FONT_STYLE_PLAIN, 100, y, true, shadowColor, fonSizeId);

			// stages (+1 because from zero numeration)
			name = "";
			name += hsStageArr[i];
			w = DrawText(canvas, color, name, fonstSizeContent,
					ResID.FONT_STYLE_PLAIN, 200, y, true, shadowColor, fonSizeId);

			// names
			name = hsNamesArr[i];
			w = GetTextWidth(canvas, name, name.length(), fonstSizeContent,
					ResID.FONT_STYLE_PLAIN, fonSizeId);
			// Finds the shortest cut l for which the first length-l characters fit, then removes
			// three more characters so the added "..." takes their place. A 12-character name that
			// fits at 9 characters becomes 6 characters plus "...".
			if (w > nameMaxWidth) {
				for (int l = 1; l < name.length(); l++) {
					w = GetTextWidth(canvas, name, name.length() - l,
							fonstSizeContent, ResID.FONT_STYLE_PLAIN,
							fonSizeId);
					if (w <= nameMaxWidth) {
						name = name.substring(0, name.length() - l - 3);
						name += "...";
						break;
					}
				}
			}

			// print name
			DrawText(canvas, color, name, fonstSizeContent,
					ResID.FONT_STYLE_PLAIN, 300, y, true, shadowColor, fonSizeId);

			y += fonstSizeContent;
		}
	}

	/**
	 * Creates a font for every call and measures the text before drawing. When drawShadow is set,
	 * the shadow is drawn one pixel down and right, and the text is drawn over it. The returned
	 * width is the measured width without the shadow offset.
	 */
	private int DrawText(Canwas canvas, Color colorContent, String txt,
			int fontSize, int fontStyle, int x, int y, boolean drawShadow,
			Color shadowColor, int fontSizeIdx) {
		MFont font = new MFont(fontStyle, fontSize, fontSizeIdx, colorContent);
		canvas.SetFont(font);
		int width = 0;
		width = canvas.GetTextExtent(txt).width;
		if (drawShadow == true) {
			// draw shadow
			canvas.SetForegroundColor(shadowColor);
			canvas.DrawText(new Point(x + 1, y + 1), txt, -1);
		}
		// draw text
		canvas.SetForegroundColor(colorContent);
		canvas.DrawText(new Point(x, y), txt, -1);
		return width;
	}

	/**
	 * Measures only the first txtLen characters. This lets the name truncation test shorter
	 * prefixes without building each substring first.
	 */
	private int GetTextWidth(Canwas canvas, String txt, int txtLen,
			int fontSize, int fontStyle, int fontSizeIdx) {
		MFont font = new MFont(fontStyle, fontSize, fontSizeIdx, null);
		canvas.SetFont(font);

		return canvas.GetTextExtent(txt.substring(0, txtLen)).width;
	}

	@Override
	public int GetState() {
		return iState;
	}

	@Override
	public void SetState(int newState) {
		_LOG1(LOG_MENU, LOGTAG, "SetState(): newState %d", newState);

		// remember current state: backup recent main menu
		iPrevState = iState;
		iState = newState;

		// --------------
		// reset touches and keys
		// --------------
		itemSelected = -1;
		isTouchPressed = false;
		isTouchReleased = false;
		isKeyPressed = false;

		// temp values
		int offsetX = 0;
		int offsetY = 0;
		int offsetYSpacing = 0;
		int i = 0;
		int itemCounter = 0;

		// --------------
		// menu items based on its state
		// --------------
		switch (iState) {
		case EMS_MAIN: {
			// --------------
			// menu main
			// --------------
			itemLength = MENU_MAIN_ITEMSMAX;
			// Items are centred on the canvas width. Main item 0, whose idle width is 152, gets
			// items_x = CANVA_WIDTH/2 - 76.
			offsetX = CANVA_WIDTH / 2;
			offsetY = MENU_BEGIN_Y[iState] + Canva.HEIGHT854_HOFFSET;

			// settings for main menu items
			for (i = 0; i < itemLength; i++) {
				int posIdxOffset = (i + MENU_MAIN_ARR_OFFSET) * IMGPOS_IDX_MAX;
				// copy image data to current working array
				CopyImgDataPos(i, posIdxOffset);
				items_x[i] = offsetX - imgPos_idle_w[i] / 2;
				items_y[i] = offsetY;
				items_zone_x[i] = items_x[i]
						+ ZONES_OFFSET[IMGPOS_IDX_X + posIdxOffset];
				items_zone_y[i] = items_y[i]
						+ ZONES_OFFSET[IMGPOS_IDX_Y + posIdxOffset];
				is_asociatedtext[i] = true;
				items_asociatedtext_x[i] = offsetX - imgPos_asociatedtext_w[i]
						/ 2 + items_asociatedtext_offx[i];
				// The caption sits below the item image, shifted by TXT_OFFSET. For main item 0
				// that is offsetY + 165 - 80 = offsetY + 85, centred on its own width of 248.
				items_asociatedtext_y[i] = imgPos_idle_h[i] + offsetY
						+ items_asociatedtext_offy[i];
				// Moves down by the image height plus the screen spacing and the IMG_OFFSET y
				// value. Settings adds 20 pixels of spacing that the other screens do not.
				offsetY += imgPos_idle_h[i] + offsetYSpacing + imgOffset_y[i];
				isVisible[i] = true;
				items_state[i] = false;
				items_softkey[i] = SK_NONE; // -1
				itemCounter++;
			}
			bmpCurrent = bmpMenu;
		}
			break;
		case EMS_HELP: {
			// --------------
			// menu help
			// --------------
			itemLength = 0;
			// Help has no menu items, so the back softkey takes slot 0 and itemLength becomes 1.
			AddSoftKey(0, SK_BACK);
			iBackState = EMS_MAIN;

			// reset helpStr
			helpStrArr = null;

			break;
		}
		case EMS_SETTINGS: {
			// --------------
			// menu options
			// --------------
			itemLength = MENU_OPTIONS_ITEMSMAX;
			offsetX = CANVA_WIDTH / 2;
			offsetY = MENU_BEGIN_Y[iState] + Canva.HEIGHT854_HOFFSET;
			offsetYSpacing = 20;

			// settings for main menu items
			for (i = 0; i < itemLength; i++) {
				int posIdxOffset = (i + MENU_OPTIONS_ARR_0FFSET)
						* IMGPOS_IDX_MAX;
				// copy image data to current working array
				CopyImgDataPos(i, posIdxOffset);
				items_x[i] = offsetX - imgPos_idle_w[i] / 2;
				items_y[i] = offsetY;
				items_zone_x[i] = items_x[i]
						+ ZONES_OFFSET[IMGPOS_IDX_X + posIdxOffset];
				items_zone_y[i] = items_y[i]
						+ ZONES_OFFSET[IMGPOS_IDX_Y + posIdxOffset];
				is_asociatedtext[i] = true;
				items_asociatedtext_x[i] = offsetX - imgPos_asociatedtext_w[i]
						/ 2 + items_asociatedtext_offx[i];
				items_asociatedtext_y[i] = imgPos_idle_h[i] + offsetY
						+ items_asociatedtext_offy[i];
				offsetY += imgPos_idle_h[i] + offsetYSpacing + imgOffset_y[i];
				isVisible[i] = true;
				items_state[i] = false;
				items_softkey[i] = SK_NONE; // -1
				itemCounter++;
			}
			// set visual statuses for the options (sound, music, vibra)
			bmpCurrent = bmpMenu;
			// Overrides the default unpressed state with the saved settings, so toggled options
			// show their pressed image.
			items_state[EMenu_options_item_sound] = GameStates.iIsSoundOn;
			items_state[EMenu_options_item_music] = GameStates.iIsMusicOn;
			items_state[EMenu_options_item_vibra] = GameStates.iIsVibraOn;

			// itemCounter equals the number of item slots filled, so the softkey lands right after
			// them; in settings that is slot 4.
			AddSoftKey(itemCounter, SK_BACK);
			iBackState = EMS_MAIN;
			break;
		}
		case EMS_SELECTGAME: {
			// --------------
			// menu select game
			// --------------
			itemLength = MENU_SELGAME_ITEMSMAX;

			// -----------------------------
			// allow load game only if is any
			// -----------------------------
			if (GameStates.iLastLevel == 0) {
				itemLength--;
				offsetY = 70;
			}
			offsetX = CANVA_WIDTH / 2;
			offsetY = MENU_BEGIN_Y[iState] + offsetY + Canva.HEIGHT854_HOFFSET;

			// settings for main menu items
			for (i = 0; i < itemLength; i++) {
				int posIdxOffset = (i + MENU_SELGAME_ARR_OFFSET)
						* IMGPOS_IDX_MAX;
				// copy image data to current working array
				CopyImgDataPos(i, posIdxOffset);
				items_x[i] = offsetX - imgPos_idle_w[i] / 2;
				items_y[i] = offsetY;
				items_zone_x[i] = items_x[i]
						+ ZONES_OFFSET[IMGPOS_IDX_X + posIdxOffset];
				items_zone_y[i] = items_y[i]
						+ ZONES_OFFSET[IMGPOS_IDX_Y + posIdxOffset];
				is_asociatedtext[i] = true;
				items_asociatedtext_x[i] = offsetX - imgPos_asociatedtext_w[i]
						/ 2 + items_asociatedtext_offx[i];
				items_asociatedtext_y[i] = imgPos_idle_h[i] + offsetY
						+ items_asociatedtext_offy[i];
				offsetY += imgPos_idle_h[i] + offsetYSpacing + imgOffset_y[i];
				isVisible[i] = true;
				items_state[i] = false;
				items_softkey[i] = SK_NONE; // -1
				itemCounter++;
			}
			bmpCurrent = bmpMenu;

			AddSoftKey(itemCounter, SK_BACK);
			iBackState = EMS_MAIN;
			break;
		}
		case EMS_SELECTDIFFICULTYLEVEL: {
			// --------------
			// menu difficulty level
			// --------------
			itemLength = MENU_SELDIFFICULTYLEVEL_ITEMSMAX;
			offsetX = CANVA_WIDTH / 2;
			offsetY = MENU_BEGIN_Y[iState] + Canva.HEIGHT854_HOFFSET;

			// settings for difficult leve items
			for (i = 0; i < itemLength; i++) {
				int posIdxOffset = (i + MENU_SELDIFFICULTY_ARR_OFFSET)
						* IMGPOS_IDX_MAX;
				// copy image data to current working array
				CopyImgDataPos(i, posIdxOffset);
				items_x[i] = offsetX - imgPos_idle_w[i] / 2;
				items_y[i] = offsetY;
				items_zone_x[i] = items_x[i]
						+ ZONES_OFFSET[IMGPOS_IDX_X + posIdxOffset];
				items_zone_y[i] = items_y[i]
						+ ZONES_OFFSET[IMGPOS_IDX_Y + posIdxOffset];
				is_asociatedtext[i] = true;
				items_asociatedtext_x[i] = offsetX - imgPos_asociatedtext_w[i]
						/ 2 + items_asociatedtext_offx[i];
				items_asociatedtext_y[i] = imgPos_idle_h[i] + offsetY
						+ items_asociatedtext_offy[i];
				offsetY += imgPos_idle_h[i] + offsetYSpacing + imgOffset_y[i];
				isVisible[i] = true;
				items_state[i] = false;
				items_softkey[i] = SK_NONE; // -1
				itemCounter++;
			}
			bmpCurrent = bmpMenu;

			// back returns to the game selection
			AddSoftKey(itemCounter, SK_BACK);
			iBackState = EMS_SELECTGAME;
			break;
		}
		case EMS_HIGHSCORES: {
			// --------------
			// menu high scores
			// --------------
			itemLength = MENU_HSCORES_ITEMSMAX;

			// -------------------
			// if needs enter name
			// -------------------
			if (GameStates.iTriggerNameEntering4HScore) {
				AddSoftKey(0, SK_MENU);
				ShowKeyPad();
			} else {
				AddSoftKey(0, SK_BACK); // softkey BACK
				SetHScore(false, -1);
			}

			iBackState = EMS_MAIN;
			// Clearing the trigger here means leaving and re-entering high scores shows the table
			// instead of asking for a name again.
			GameStates.iTriggerNameEntering4HScore = false; // reset this
															// parameter
															// immediatelly
															// when the
															// screen is set

			break;
		}
		default: {
			// no default
		}
		} // menu.state
		return;
	} // SetState()

	/**
	 * Copies one global item's rectangles into slot i. offset / IMGPOS_IDX_MAX recovers the global
	 * item index for the pair tables; options item 0 (global 5) reads IMG_OFFSET[10] and [11],
	 * which are 0 and -40.
	 */
	private void CopyImgDataPos(int i, int offset) {
		imgPos_idle_x[i] = IMG_POS_IDLE[IMGPOS_IDX_X + offset];
		imgPos_idle_y[i] = IMG_POS_IDLE[IMGPOS_IDX_Y + offset];
		imgPos_idle_w[i] = IMG_POS_IDLE[IMGPOS_IDX_W + offset];
		imgPos_idle_h[i] = IMG_POS_IDLE[IMGPOS_IDX_H + offset];
		imgPos_pressed_x[i] = IMG_POS_PRESSED[IMGPOS_IDX_X + offset];
		imgPos_pressed_y[i] = IMG_POS_PRESSED[IMGPOS_IDX_Y + offset];
		imgPos_pressed_w[i] = IMG_POS_PRESSED[IMGPOS_IDX_W + offset];
		imgPos_pressed_h[i] = IMG_POS_PRESSED[IMGPOS_IDX_H + offset];
		imgOffset_x[i] = IMG_OFFSET[(offset / IMGPOS_IDX_MAX) * 2 + 0];
		imgOffset_y[i] = IMG_OFFSET[(offset / IMGPOS_IDX_MAX) * 2 + 1];

		imgPos_asociatedtext_x[i] = IMG_ASOCIATED_TEXT[IMGPOS_IDX_X + offset];
		imgPos_asociatedtext_y[i] = IMG_ASOCIATED_TEXT[IMGPOS_IDX_Y + offset];
		imgPos_asociatedtext_w[i] = IMG_ASOCIATED_TEXT[IMGPOS_IDX_W + offset];
		imgPos_asociatedtext_h[i] = IMG_ASOCIATED_TEXT[IMGPOS_IDX_H + offset];

		items_asociatedtext_offx[i] = TXT_OFFSET[(offset / IMGPOS_IDX_MAX) * 2 + 0];
		items_asociatedtext_offy[i] = TXT_OFFSET[(offset / IMGPOS_IDX_MAX) * 2 + 1];

		// ZONES_OFFSET works in the same way as imgPos_ for computing w,h
		items_zone_w[i] = ZONES_OFFSET[IMGPOS_IDX_W + offset];
		items_zone_h[i] = ZONES_OFFSET[IMGPOS_IDX_H + offset];
	}

	/**
	 * The softkey image is taken from the softkey block at index type: SK_BACK (1) reads global
	 * item 16, SK_MENU (3) global item 18. OK, BACK and MENU go to the bottom-left corner, and DEL
	 * is centred horizontally.
	 */
	private void AddSoftKey(int itemNumber, int type) {
		int offset = (MENU_SOFTKEYS_ARR_OFFSET + type) * IMGPOS_IDX_MAX;
		int x = 0;
		int y = 0;
		CopyImgDataPos(itemNumber, offset);
		switch (type) {
		case SK_OK: {
			x = 0;
			y = CANVA_HEIGHT - imgPos_idle_h[itemNumber];
			break;
		}
		case SK_BACK: {
			x = 0;
			y = CANVA_HEIGHT - imgPos_idle_h[itemNumber];

			break;
		}
		case SK_DEL: {
			x = (CANVA_WIDTH - imgPos_idle_w[itemNumber]) / 2;
			y = CANVA_HEIGHT - imgPos_idle_h[itemNumber];
			break;
		}
		case SK_MENU: {
			x = 0;
			y = CANVA_HEIGHT - imgPos_idle_h[itemNumber];
			break;
		}
		default: {
		}
		}
		items_x[itemNumber] = x;
		// SOFTKEYS_OFFSET_Y shifts only the drawn image. The touch zone below is computed from the
		// unshifted y.
		items_y[itemNumber] = SOFTKEYS_OFFSET_Y + y;
		items_zone_x[itemNumber] = ZONES_OFFSET[IMGPOS_IDX_X + offset] + x;
		items_zone_y[itemNumber] = ZONES_OFFSET[IMGPOS_IDX_Y + offset] + y;
		items_state[itemNumber] = false;
		items_softkey[itemNumber] = type;
		isVisible[itemNumber] = true;
		isGlowingBall[itemNumber] = false;
		// Each call claims one more slot, so calling it twice on one screen adds two softkeys.
		itemLength++;
	}

	/**
	 * Must run before Paint, which dereferences these bitmaps. It also picks the first screen:
	 * high scores with name entry when a finished game requested it, otherwise the main menu.
	 */
	public void LoadBitmaps() {

		// --------------
		// load images
		// --------------
		_LOG(LOG_MENU, LOGTAG, "[MENU] Load images");

		// get image menu
		bmpMenu = ResourceReader.getDrawableN(R.drawable.menu);

		// other images
		bmpMenuBground = ResourceReader.getDrawableN(R.drawable.background);
		bmpSoftKeys = ResourceReader.getDrawableN(R.drawable.sk);
		bmpHScores = ResourceReader.getDrawableN(R.drawable.scores_bground);
		bmpHelp = ResourceReader.getDrawableN(R.drawable.help_bground);

		// ------------------
		// update menu state
		// ------------------
		if (GameStates.iTriggerNameEntering4HScore) {
			SetState(EMS_HIGHSCORES);
		} else {
			SetState(EMS_MAIN);
		}
	}

	// --------------
	// TOUCH EVENTS
	// --------------

	boolean OnTouchEvent_ExitGame(int aTouchEvent, int x, int y) {
		return true;
	}

	/**
	 * A press only records the position for the pressed highlight. The selection happens on
	 * release, in the first slot whose zone contains the release point, and acts on the next
	 * Update.
	 */
	@Override
	public boolean OnTouchEvent(TouchEventType touchEvent, int x, int y) {
		// save x and y components fot touches
		iTouchX = x;
		iTouchY = y;

		// --------------
		// check for touches (0: press, 1: release)
		// --------------
		if (touchEvent.touchType() == TouchEventType.touchPressed) {
			isTouchPressed = true;
		}

		if (touchEvent.touchType() == TouchEventType.touchReleased) {
			isTouchPressed = false;

			// toggle / stop pressing
			isTouchReleased = true;

			// for all items
			int i;
			// Zones are half-open, so x must be at least items_zone_x and strictly less than
			// items_zone_x + items_zone_w. The first matching slot wins when zones overlap.
			for (i = 0; i < itemLength; i++) {
				if (iTouchX >= items_zone_x[i]
						&& iTouchX < items_zone_x[i] + items_zone_w[i]) {
					if (iTouchY >= items_zone_y[i]
							&& iTouchY < items_zone_y[i] + items_zone_h[i]) {
						itemSelected = i;
						_LOG1(LOG_MENU, LOGTAG, "item selected: ",
								itemSelected);
						break;
					} // item area check Y
				} // item area check X
			} // items loop
		}

		_LOG2(LOG_MENU, LOGTAG, "iTouchX %d, iTouchY %d", iTouchX, iTouchY);
		return true;
	}

	@Override
	public boolean OnKeyEvent(KeyEvent keyEvent, int keyCode) {
		_LOG1(LOG_MENU, LOGTAG, "[MENU: OnKeyEvent] %d", keyCode);

		// remember the key press
		isKeyPressed = true;
		return true;
	}

	@Override
	public boolean OnTouchMovedEvent(int x, int y) {
		return true;
	}

	/**
	 * Receives the name typed on the keypad, stores it in GameStates.iPlayerName clipped to
	 * ENTERNAME_NAME_MAXLEN, and inserts the current game's score into the table for the last
	 * difficulty.
	 */
	@Override
	public void OnTextValueChanged(String txt) {
		// indicate displaying of keypad
		GameStates.iIsKeypadDisplayed = false;

		// get the player name and add it to best scores list
		int len = txt.length();
		GameStates.iPlayerName = txt;
		if (len > GameStates.ENTERNAME_NAME_MAXLEN) {
			GameStates.iPlayerName = txt.substring(0, GameStates.ENTERNAME_NAME_MAXLEN);
		}

		// ----------------------
		// no name/empty entered
		// ----------------------
		if (GameStates.iPlayerName.length() == 0) {
			// leave, go to main menu
			SetState(EMS_MAIN);
			return;
		}

		// --------
		// good HI SCORE TABLE ?
		// --------
		int place = 0;
		int pointPlayer = Game.GetCurrPoints();
		// Selects the difficulty's group in the combined table; for example, difficulty 1 with a
		// group size of 5 starts at row 5.
		int offset = GameStates.iLastDificultyLevel * GameStates.HS_TABLE_SIZE;
		// -------------------------------------
		// check the points with hight score table
		// -------------------------------------
		for (int i = offset; i < offset + GameStates.HS_TABLE_SIZE; i++) {
			// Scans the group from the top for the first entry the player strictly beats, so equal
			// scores keep the older entry above. The loop then shifts later entries down one row,
			// dropping the last. With points 900, 500, 300 and a score of 600, 500 moves to the
			// third row, 300 is dropped and the player takes the second row.
			if (pointPlayer > GameStates.HS_TABLE_OF_POINTS[i]) {
				// shift the lower entries down by one place
				for (int j = offset + GameStates.HS_TABLE_SIZE
						- 1; j > i; j--) {
					GameStates.HS_TABLE_OF_POINTS[j] = GameStates.HS_TABLE_OF_POINTS[j - 1];
					GameStates.HS_TABLE_OF_STAGES[j] = GameStates.HS_TABLE_OF_STAGES[j - 1];
					GameStates.HS_TABLE_OF_PLAYERS[j] = GameStates.HS_TABLE_OF_PLAYERS[j - 1];
				}
				place = i;
				break;
			}
		}
		GameStates.HS_TABLE_OF_POINTS[place] = pointPlayer;
		GameStates.HS_TABLE_OF_STAGES[place] = Game.GetLevel();
		GameStates.HS_TABLE_OF_PLAYERS[place] = GameStates.iPlayerName;
		// Refreshes the display arrays and highlights the new row; the screen stays on high
		// scores.
		SetHScore(true, place);
	}

	@Override
	public void OnTextValueChangeCanceled() {

		// ----------------------
		// no name/empty entered
		// ----------------------
		// indicate displaying of keypad
		GameStates.iIsKeypadDisplayed = false;

		// leave, go to main menu
		SetState(EMS_MAIN);
		return;
	}

	/**
	 * Joins all help lines into one string and wraps it to the canvas width minus the 5-pixel
	 * margin, then draws each wrapped line centred and 24 pixels below the previous one.
	 */
	private void PaintHelp(Canwas canvas) {
		int x = (CANVA_WIDTH - bmpHelp.getWidth()) / 2;
		int y = (CANVA_HEIGHT - bmpHelp.getHeight()) / 2;
		canvas.DrawAlphaBitmap(new Point(x, y), bmpHelp, -1, 128);

		x = 5;
		y = Canva.HEIGHT854_HOFFSET + 40;

		Color color = new Color(255, 255, 255, 0);
		Color shadowColor = new Color(255, 0, 0, 0);
		int w;
		int fonstSizeContent = 24;
		String str = new String();
		// join all help lines into one text

		for (int s = 0; s < HELP_TXT.length; s++) {
			str += HELP_TXT[s];

		}
		MFont font = new MFont(ResID.FONT_STYLE_PLAIN, fonstSizeContent,
				MFont.FONT_SIZE_SMALL, color);
		canvas.SetFont(font);
		// wrap the text only once per help screen
		if (helpStrArr == null) {
			// The font is set just before wrapping because Util.format measures with the canvas
			// typeface and paint. The result is cached until SetState(EMS_HELP) clears helpStrArr.
			helpStrArr = Util.format(str, CANVA_WIDTH - x,
					canvas.GetTypeface(), canvas.getPaintIntance());
		}

		for (int i = 0; i < helpStrArr.length; i++) {
			String str2 = helpStrArr[i];
			w = GetTextWidth(canvas, str2, str2.length(), fonstSizeContent,
					ResID.FONT_STYLE_PLAIN, MFont.FONT_SIZE_SMALL);
			// Each wrapped line is centred by its own measured width.
			DrawText(canvas, color, str2, fonstSizeContent,
					ResID.FONT_STYLE_PLAIN,
					(CANVA_WIDTH - w) / 2, y, true, shadowColor,
					MFont.FONT_SIZE_SMALL);
			y += fonstSizeContent;
		}
	}

	/**
	 * These sound and music callbacks do nothing apart from returning fixed values; the menu's
	 * button click goes through iGameController.PlaySound instead.
	 */
	@Override
	public boolean PlaySound(int soundId) {
		return true;
	}

	@Override
	public boolean PlaySound(int soundId, int priority, int loops) {
		return true;
	}

	@Override
	public boolean StopSounds() {
		return true;
	}

	@Override
	public boolean LoadMusic(int musicId) {
		return true;
	}

	@Override
	public boolean StartMusic(int musicId) {
		return true;
	}

	@Override
	public void StopMusic() {
	}

	@Override
	public void PauseMusic() {

	}

	@Override
	public void ResumeMusic() {
	}

	@Override
	public int IsPlayingMusic() {
		return 0;
	}

	@Override
	public void ReleaseMusic() {

	}

	@Override
	public void SetMusicVolume(int volume) {
	}
}
