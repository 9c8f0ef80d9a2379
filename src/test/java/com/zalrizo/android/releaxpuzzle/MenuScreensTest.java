/*
 * Drives the menu's screens through the Play rule, which starts the game before each test and,
 * after it, stops the game thread and resets the statics a run changes. Each test taps fixed
 * screen points, then checks either pixels of a copied frame or game statics. Frame reads come
 * after a short wait, so the game thread has painted the result of the last input. The exit test
 * also restarts the game to prove that saved values outlive the reset.
 */
package com.zalrizo.android.releaxpuzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Vibrator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The menu's screens: high scores and the name dialog, options, help, exit, the banner. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Play.HostSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuScreensTest {
	/**
	 * Entries 1 to 4 of the main menu's touch zones are options, high scores, help and exit.
	 */
	static final int[] OPTIONS = StartMenuTest.MAIN_ITEMS[1];
	static final int[] HIGH_SCORES = StartMenuTest.MAIN_ITEMS[2];
	static final int[] HELP = StartMenuTest.MAIN_ITEMS[3];
	static final int[] EXIT = StartMenuTest.MAIN_ITEMS[4];
	static final int[] BACK_SOFTKEY = StartMenuTest.BACK_SOFTKEY;
	// the options' touch zones, and a point of each button clear of its word
	static final int[][] SOUND_MUSIC_VIBRA = { { 241, 225 }, { 240, 379 }, { 240, 535 } };
	/**
	 * Points read to tell a toggle's state. They differ from the touch zones above.
	 */
	static final int[][] SHOWN_AT = { { 240, 180 }, { 240, 350 }, { 240, 490 } };
	/**
	 * OFF equals the main menu's Start game button colour, which the name dialog test reads to
	 * tell the menu from the dialog's backdrop.
	 */
	static final int ON = 0xfff0a020, OFF = 0xff2f7fd0;
	static final int TEXT = 0xffffff00;

	@Rule
	public Play host = new Play();

	/**
	 * Waits 100 ms so a frame drawn after the last input is read, not an older one.
	 */
	int pixel(int x, int y) throws InterruptedException {
		host.waitMs(100);
		return host.frame().getPixel(x, y);
	}

	/**
	 * Scans the half-open box [x1,x2) by [y1,y2) and stops at the first pixel exactly equal to
	 * TEXT. An empty range gives false.
	 */
	static boolean textIn(Bitmap frame, int x1, int x2, int y1, int y2) {
		for (int y = y1; y < y2; y++) {
			for (int x = x1; x < x2; x++) {
				if (frame.getPixel(x, y) == TEXT) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void highScoresShowThreeDifficultiesOfFiveRows() throws Exception {
		host.waitFor(() -> host.atMenu(Menu.EMS_MAIN));
		host.tap(HIGH_SCORES[0], HIGH_SCORES[1]);
		Menu menu = (Menu) host.controller().iEngine;
		// 6 is the high score screen's state, as StartMenuTest's navigation also expects.
		assertEquals(6, menu.GetState());
		host.waitMs(100);
		Bitmap frame = host.frame();
		for (int i = 0; i < GameStates.HS_TABLE_TOTAL_SIZE; i++) {
			assertEquals(GameStates.HS_TABLE_OF_STAGES[i] + 1, menu.hsStageArr[i]);
			// Each difficulty header takes one 35 px line, and i / HS_TABLE_SIZE counts the
			// headers above row i. With five rows per difficulty, row 4 sits at 110+35*4=250 and
			// row 5 at 110+35*(5+1)=320.
			int baseline = 110 + 35 * (i + i / GameStates.HS_TABLE_SIZE); // a difficulty's name heads its rows
			// Text is sought in the 18 px above the baseline.
			assertTrue("row " + i, textIn(frame, 100, 190, baseline - 18, baseline));
		}
	}

	@Test
	public void anEmptyNameCancelAndBackOnTheNameDialogGoToTheMainMenu() throws Exception {
		host.waitFor(() -> host.atMenu(Menu.EMS_MAIN));
		Game.iPoints = 3000; // as a game that beat the easy table's last row leaves it
		for (int ending = 0; ending < 3; ending++) {
			// Set anew on each pass, so each tap on High scores raises the name dialog.
			GameStates.iTriggerNameEntering4HScore = true;
			host.tap(HIGH_SCORES[0], HIGH_SCORES[1]);
			assertTrue(GameStates.iIsKeypadDisplayed);
			if (ending == 0) {
				host.type("");
			} else if (ending == 1) {
				host.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
				host.waitMs(200);
			} else {
				// Waits for the dialog to show, since back() sends the key to it only while it is
				// showing.
				host.dialog();
				host.back();
			}
			assertTrue(host.atMenu(Menu.EMS_MAIN));
			assertFalse(GameStates.iIsKeypadDisplayed);
			assertEquals(OFF, pixel(240, 100)); // the menu, not the dialog's backdrop
		}
		// None of the three endings may write to the high score table.
		assertArrayEquals(Play.HS_POINTS, GameStates.HS_TABLE_OF_POINTS);
	}

	@Test
	public void optionsToggleShowTheirStateAndVibrationVibrates() throws Exception {
		host.waitFor(() -> host.atMenu(Menu.EMS_MAIN));
		host.tap(OPTIONS[0], OPTIONS[1]);
		// Each toggle starts on, because the rule's stop() resets all three to true.
		for (int i = 0; i < 3; i++) {
			assertEquals(ON, pixel(SHOWN_AT[i][0], SHOWN_AT[i][1]));
			host.tap(SOUND_MUSIC_VIBRA[i][0], SOUND_MUSIC_VIBRA[i][1]);
			assertEquals(OFF, pixel(SHOWN_AT[i][0], SHOWN_AT[i][1]));
		}
		assertFalse(GameStates.iIsSoundOn || GameStates.iIsMusicOn || GameStates.iIsVibraOn);
		Vibrator vibrator = (Vibrator) host.activity.getSystemService(Context.VIBRATOR_SERVICE);
		// Turning vibration off must not vibrate.
		assertFalse(shadowOf(vibrator).isVibrating());

		// Turning it back on gives a 200 ms buzz.
		host.tap(SOUND_MUSIC_VIBRA[2][0], SOUND_MUSIC_VIBRA[2][1]);
		assertTrue(GameStates.iIsVibraOn);
		assertEquals(200, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void helpShowsItsTextWrappedToTheScreen() throws Exception {
		host.waitFor(() -> host.atMenu(Menu.EMS_MAIN));
		host.tap(HELP[0], HELP[1]);
		host.waitMs(100);
		Bitmap frame = host.frame();
		int rows = 0;
		// Counts the scan lines that hold any text pixel across the full 480 px width.
		for (int y = 0; y < 800; y++) {
			rows += textIn(frame, 0, 480, y, y + 1) ? 1 : 0;
		}
		assertTrue(rows > 200); // many lines
		// Text touching the first or last column would mean a line ran past the edge.
		assertFalse(textIn(frame, 0, 1, 0, 800) || textIn(frame, 479, 480, 0, 800)); // each within the screen

		Paint paint = new Paint();
		paint.setTextSize(24);
		String word = "Supercalifragilisticexpialidocious";
		String[] lines = Util.format(word, 200, null, paint); // a word wider than the width
		// The pieces joined back give the word, so the breaking neither drops nor adds characters.
		assertEquals(word, String.join("", lines));
		for (String line : lines) {
			assertTrue(paint.measureText(line) <= 200);
		}
	}

	@Test
	public void exitSavesSettingsScoresAndProgressAndTheNextStartRestoresThem() throws Exception {
		host.waitFor(() -> host.atMenu(Menu.EMS_MAIN));
		host.tap(OPTIONS[0], OPTIONS[1]);
		host.tap(SOUND_MUSIC_VIBRA[0][0], SOUND_MUSIC_VIBRA[0][1]);
		// Leaves options before Exit is tapped.
		host.tap(BACK_SOFTKEY[0], BACK_SOFTKEY[1]);
		GameStates.HS_TABLE_OF_PLAYERS[0] = "Ada"; // as a played game leaves them
		GameStates.iLastLevel = 3;
		GameStates.iPoints = 700;
		host.tap(EXIT[0], EXIT[1]);
		host.waitFor(() -> host.activity.isFinishing());
		// The key defaults to true here, so reading false proves the setting was written.
		SharedPreferences saved = host.activity.getSharedPreferences("relaxpuzzle", Context.MODE_PRIVATE);
		assertFalse(saved.getBoolean("issoundon", true));

		// The restored values below can then come only from what Exit saved.
		host.stop(); // the statics are back to their first values
		host.start();
		host.waitFor(() -> host.atMenu(Menu.EMS_MAIN));
		assertFalse(GameStates.iIsSoundOn);
		assertTrue(GameStates.iIsMusicOn);
		assertEquals("Ada", GameStates.HS_TABLE_OF_PLAYERS[0]);
		assertEquals(3, GameStates.iLastLevel);
		assertEquals(700, GameStates.iPoints);
	}

	@Test
	public void theBannerIsDrawnAndOpensItsLinkOnTheMainMenuOnly() throws Exception {
		// The banner bitmap arrives only after the ad's delayed answer, so the wait includes it.
		host.waitFor(() -> host.atMenu(Menu.EMS_MAIN) && host.controller().adBannerBmp != null);
		assertEquals(0xff1e8c3c, pixel(240, 10));
		host.tap(240, 25);
		Intent opened = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("market://search?q=relaxpuzzle", opened.getDataString());
		// One tap starts exactly one activity.
		assertNull(shadowOf(host.activity).getNextStartedActivity()); // once for one tap

		host.tap(OPTIONS[0], OPTIONS[1]);
		// Off the main menu, the banner's colour is absent and a tap there opens nothing.
		assertNotEquals(0xff1e8c3c, pixel(240, 10));
		host.tap(240, 25);
		assertNull(shadowOf(host.activity).getNextStartedActivity());
	}
}
