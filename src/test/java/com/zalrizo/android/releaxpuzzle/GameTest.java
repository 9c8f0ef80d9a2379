/*
 * Robolectric tests that run the app through the Play rule, tap and drag at screen coordinates,
 * and wait for controller and engine states. They then read Game's fields and statics to check
 * time, scoring, the super bonus, progress saved for Continue, high-score entry, pause and sound.
 * The helpers build on one another: startGame reaches a stage screen, tapOn advances sub-states,
 * and place and solve move pieces with real drags and wait for Update to apply each swap. Statics
 * in GameStates are set before a game to fix the tutorial, saved stage or score table.
 */
package com.zalrizo.android.releaxpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zalrizo.android.releaxpuzzle.interfaces.States.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import com.zalrizo.android.releaxpuzzle.interfaces.StateListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * New, quick and continued games, play, high-score entry, pause and resume, sound and music, and
 * the rules of Game, played by touches into RelaxPuzzleView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Play.HostSurfaceView.class, GameTest.Streams.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	/** SoundPool as a device plays it: each play is a new stream, and the stopped ones are kept. */
	@Implements(SoundPool.class)
	public static class Streams extends ShadowSoundPool {
		/**
		 * Each play returns a number one higher, so the last stream played is lastStream.
		 */
		int lastStream = 1000; // apart from the sound ids
		final List<Integer> stopped = new CopyOnWriteArrayList<>();

		@Override
		@Implementation
		protected int _play(int soundId, float left, float right, int priority, int loop, float rate, int player) {
			// The parent still records the playback, which getResourcePlaybacks and
			// wasResourcePlayed read.
			super._play(soundId, left, right, priority, loop, rate, player);
			return ++lastStream;
		}

		@Implementation
		protected void stop(int stream) {
			// Records the stream instead of stopping it, so a test can check which stream a pause
			// stopped.
			stopped.add(stream);
		}
	}

	static final int[] START_GAME = StartMenuTest.MAIN_ITEMS[0];
	static final int[] NEW_GAME = { 243, 328 };
	static final int[] QUICK_GAME = { 239, 453 };
	static final int[] CONTINUE = { 241, 515 }; // shown third, once there is a stage to go on from
	static final int[] EASY = { 243, 227 };
	static final int[] NORMAL = { 241, 359 };
	// y 750 is below the board, which ends at 100 + 5 * 120 = 700, so the tap lands on no cell.
	static final int[] GO_ON = { 240, 750 }; // a tap below the board

	@Rule
	public Play host = new Play();

	/** From the main menu, taps the items and waits for the game's stage screen. */
	Game startGame(int[]... items) throws InterruptedException {
		// The items are tapped in order, with no wait between them; the engine is taken once its
		// stage screen shows.
		host.waitFor(() -> host.atMenu(Menu.EMS_MAIN));
		for (int[] item : items) {
			host.tap(item[0], item[1]);
		}
		host.waitFor(() -> inGame(ES_SHOW_STAGE));
		return (Game) host.controller().iEngine;
	}

	boolean inGame(int gameState) {
		GameController gc = host.controller();
		// Loading must also be over before the engine's state counts.
		return gc.GetState() == 3 && !gc.IsLoading && gc.iEngine.GetState() == gameState;
	}

	void tapOn(int gameState) throws InterruptedException {
		// Outside play this sets isTouchReleased, which the next Update acts on.
		host.tap(GO_ON[0], GO_ON[1]);
		host.waitFor(() -> inGame(gameState));
	}

	static int CellOf(Game g, int piece) {
		// Every piece number from 0 to PIECES_SIZE - 1 is on the board, so the search ends.
		for (int cell = 0;; cell++) {
			if (g.iBoard[cell] == piece) {
				return cell;
			}
		}
	}

	/** Drags a piece into its right cell and waits for the swap. */
	void place(Game g, int piece) throws InterruptedException {
		int from = CellOf(g, piece);
		// +60 is half a 120-pixel piece, so the drag runs from centre to centre.
		host.drag(Game.CellX(from) + 60, Game.CellY(from) + 60, Game.CellX(piece) + 60, Game.CellY(piece) + 60);
		// Waits until UpdateGame has applied the queued swap and cleared it, not only until the
		// board changes.
		host.waitFor(() -> g.iBoard[piece] == piece && g.iSwapFrom == -1);
	}

	/** A misplaced piece whose move puts only itself right, and not the super bonus's. */
	static int SinglePiece(Game g) {
		for (int piece = 0;; piece++) {
			// Moving piece p to cell p sends iBoard[p] to p's old cell; requiring that it does not
			// belong there means the move puts only one piece right.
			if (g.iBoard[piece] != piece && g.iBoard[piece] != CellOf(g, piece) && piece != g.iSuperBonusPiece) {
				return piece;
			}
		}
	}

	/** Shortens the super bonus's time until the given attempt has run out. */
	void runOutSuperBonus(Game g, int attempts) throws InterruptedException {
		// Each poll sets the time to 1 so the next UpdateGame ends the attempt; it stops once the
		// counter reaches the goal.
		host.waitFor(() -> {
			if (g.iSuperBonusAttempts == attempts) {
				return true;
			}
			g.iSuperBonusTime = 1;
			return false;
		});
	}

	void solve(Game g) throws InterruptedException {
		// Each place puts its piece right and moves no right piece, so one pass solves the board.
		for (int piece = 0; piece < Game.PIECES_SIZE; piece++) {
			if (g.iBoard[piece] != piece) {
				place(g, piece);
			}
		}
	}

	/** Solves the stage, then taps through the completed stage and game, which end with 108. */
	void solveTheLastStage(Game g) throws InterruptedException {
		solve(g);
		host.waitFor(() -> inGame(ES_LEVEL_COMPLETED));
		// On the last stage, the completed screen leads to the game-completed one, and a further
		// tap ends the engine.
		tapOn(ES_GAME_COMPLETED);
		host.tap(GO_ON[0], GO_ON[1]);
		host.waitFor(() -> host.controller().GetState() == 2);
		assertEquals(StateListener.EOnStateFinish_GameCompleted, host.controller().iLastResultFromFinishedEngine);
	}

	@Test
	public void newGameStartsTimedStageOneOnItsDifficulty() throws Exception {
		Game g = startGame(START_GAME, NEW_GAME, NORMAL);
		assertEquals(GameStates.HS_DIFICULTYMODE_NORMAL, GameStates.iLastDificultyLevel);
		assertEquals(0, Game.GetLevel());
		// Normal on stage 0 reads time entry 0 * 3 + 1 = 1.
		assertEquals(Const.TIMES_FOR_STAGES[1], g.iTimeLeft);
		assertNotNull(g.bmpPicture);
		assertNotNull(g.bmpThumbOk);

		tapOn(ES_SHOW_TUTORIAL); // the first super bonus explains itself
		tapOn(ES_GAME);
		assertTrue(GameStates.wasTutorialShown);
		int timeLeft = g.iTimeLeft;
		// Half a second of play must lower the challenge clock.
		host.waitMs(500);
		assertTrue(g.iTimeLeft < timeLeft);
	}

	@Test
	public void quickGameIsUntimedOnOnePictureAndEndsWith108() throws Exception {
		// Marking the tutorial as shown keeps it from interrupting the stage.
		GameStates.wasTutorialShown = true;
		Game g = startGame(START_GAME, QUICK_GAME);
		assertEquals(GameStates.GAMEMODE_QUICKPLAY, GameStates.iGameMode);
		tapOn(ES_GAME);
		int timeLeft = g.iTimeLeft;
		host.waitMs(300);
		// Quick play does not count the clock down.
		assertEquals(timeLeft, g.iTimeLeft);

		solveTheLastStage(g);
		assertEquals(0, GameStates.iLastLevel); // no progress for Continue from a quick game
	}

	@Test
	public void continueStartsAtTheSavedStageAndTheLastStageEndsWith108() throws Exception {
		GameStates.iLastLevel = Const.STAGES_SIZE - 1;
		GameStates.iPoints = 500;
		Game g = startGame(START_GAME, CONTINUE);
		assertEquals(Const.STAGES_SIZE - 1, Game.GetLevel());
		assertEquals(500, Game.GetCurrPoints());
		// Entry for the last stage with difficulty index 0: (STAGES_SIZE - 1) * 3 + 0.
		assertEquals(Const.TIMES_FOR_STAGES[(Const.STAGES_SIZE - 1) * 3], g.iTimeLeft);

		tapOn(ES_GAME);
		solveTheLastStage(g);
		assertEquals(0, GameStates.iLastLevel); // no stage left to go on from
	}

	@Test
	public void solvedStageScoresSavesProgressAndLeadsToTheNextStage() throws Exception {
		GameStates.wasTutorialShown = true;
		Game g = startGame(START_GAME, NEW_GAME, EASY);
		tapOn(ES_GAME);
		assertTrue(g.CountRightPlaced() < Game.PIECES_SIZE);

		solve(g);
		host.waitFor(() -> inGame(ES_LEVEL_COMPLETED));
		assertTrue(Game.GetCurrPoints() > 0);
		// Finishing stage 0 in challenge saves stage 1 and the score for Continue.
		assertEquals(1, GameStates.iLastLevel);
		assertEquals(Game.GetCurrPoints(), GameStates.iPoints);
		tapOn(ES_SHOW_STAGE);
		assertEquals(1, Game.GetLevel());
		// Stage 1 on easy reads time entry 1 * 3 + 0 = 3.
		assertEquals(Const.TIMES_FOR_STAGES[3], g.iTimeLeft);

		// Back leaves from the next stage's screen and reports GameExitByUser.
		host.back();
		host.waitFor(() -> host.atMenu(Menu.EMS_MAIN));
		assertEquals(StateListener.EOnStateFinish_GameExitByUser, host.controller().iLastResultFromFinishedEngine);
	}

	@Test
	public void rightPlacementScoresWithAComboWithinTwoSeconds() throws Exception {
		GameStates.wasTutorialShown = true;
		Game g = startGame(START_GAME, NEW_GAME, EASY);
		tapOn(ES_GAME);
		place(g, SinglePiece(g));
		// Each move puts only one piece right, so the sums are exact: 10 for the first, then 10
		// plus a 40 combo within two seconds, then 10 alone after 2.1 seconds.
		assertEquals(10, Game.GetCurrPoints());
		place(g, SinglePiece(g));
		assertEquals(60, Game.GetCurrPoints());
		host.waitMs(2100);
		place(g, SinglePiece(g));
		assertEquals(70, Game.GetCurrPoints());
	}

	@Test
	public void completedStageScoresRemainingTimeAndFrugalMoves() throws Exception {
		GameStates.wasTutorialShown = true;
		Game g = startGame(START_GAME, NEW_GAME, EASY);
		tapOn(ES_GAME);
		// Running out every attempt ends the super bonus, so its points cannot enter the sums
		// below.
		for (int attempt = 1; attempt <= Const.SUPERBONUS_MAX_ATTEMPTS; attempt++) {
			runOutSuperBonus(g, attempt);
		}
		assertEquals(-1, g.iSuperBonusPiece);

		// Stops with two pieces left; they stand in each other's cells, so the last swap puts both
		// right.
		for (int piece = 0; Game.PIECES_SIZE - g.CountRightPlaced() > 2; piece++) {
			if (g.iBoard[piece] != piece) {
				place(g, piece);
			}
		}
		// The wait puts the first of the two outside the combo window, and the second gets the
		// combo: 10 + 10 + 40 = 60. Then 5 per whole second left and 10 per move under 20.
		host.waitMs(2100);
		int points = Game.GetCurrPoints();
		solve(g); // the last swap puts two pieces right, the second a combo
		host.waitFor(() -> inGame(ES_LEVEL_COMPLETED));
		assertTrue(g.iMoves < Game.PIECES_SIZE);
		assertEquals(points + 60 + g.iTimeLeft / 1000 * 5 + (Game.PIECES_SIZE - g.iMoves) * 10,
				Game.GetCurrPoints());
	}

	@Test
	public void superBonusMovesOnWhenLateAndIsWonOnTheSecondAttempt() throws Exception {
		GameStates.wasTutorialShown = true;
		Game g = startGame(START_GAME, NEW_GAME, NORMAL);
		tapOn(ES_GAME);
		int first = g.iSuperBonusPiece;
		assertNotEquals(-1, first);
		// Within a second of the normal bonus time, since some play has passed.
		assertEquals(Const.SUPERBONUS_TIME_NORMAL, g.iSuperBonusTime, 1000);

		runOutSuperBonus(g, 1);
		int second = g.iSuperBonusPiece;
		assertNotEquals(-1, second);
		// The late piece is excluded, so the retry marks another.
		assertNotEquals(first, second);

		// If the piece in second's home cell belongs where second stands, the swap puts it right
		// too, adding 10 and a 40 combo.
		boolean both = g.iBoard[second] == CellOf(g, second);
		place(g, second);
		assertEquals(10 + Const.SUPERBONUS_POINTS_NORMAL + (both ? 50 : 0), Game.GetCurrPoints());
		assertEquals(-1, g.iSuperBonusPiece);
	}

	/** Ends an easy game of one placed piece (10 points) by time over, the easy table's last row at lowestRow. */
	void endByTimeOver(int lowestRow) throws InterruptedException {
		GameStates.wasTutorialShown = true;
		// Row 4 is the easy table's last row; the game's 10 points beat 5 but only tie 10.
		GameStates.HS_TABLE_OF_POINTS[4] = lowestRow;
		Game g = startGame(START_GAME, NEW_GAME, EASY);
		tapOn(ES_GAME);
		place(g, SinglePiece(g));
		host.waitFor(() -> {
			g.iTimeLeft = 1; // again, should the game thread write back its own count
			return inGame(ES_TIMEOVER);
		});
		host.tap(GO_ON[0], GO_ON[1]);
		host.waitFor(() -> host.controller().GetState() == 2 && !host.controller().IsLoading);
		assertEquals(StateListener.EOnStateFinish_TimeOver, host.controller().iLastResultFromFinishedEngine);
	}

	@Test
	public void timeOverVibratesAndABetterScoreEntersTheTableUnderItsName() throws Exception {
		endByTimeOver(5);
		Vibrator vibrator = (Vibrator) host.activity.getSystemService(Context.VIBRATOR_SERVICE);
		// Time over vibrates for TIMEOVER_VIBRA_DURATION.
		assertEquals(Game.TIMEOVER_VIBRA_DURATION, shadowOf(vibrator).getMilliseconds());

		host.waitFor(() -> host.atMenu(6)); // the high scores, with the name dialog
		assertTrue(GameStates.iIsKeypadDisplayed);
		host.type("Ada");
		assertFalse(GameStates.iIsKeypadDisplayed);
		// The new score replaces the last row: the name, 10 points and stage index 0.
		assertEquals("Ada", GameStates.HS_TABLE_OF_PLAYERS[4]);
		assertEquals(10, GameStates.HS_TABLE_OF_POINTS[4]);
		assertEquals(0, GameStates.HS_TABLE_OF_STAGES[4]);
		Menu menu = (Menu) host.controller().iEngine;
		assertTrue(menu.hsSpecialRow[4]); // highlighted
		assertFalse(menu.hsSpecialRow[3]);
		host.tap(StartMenuTest.BACK_SOFTKEY[0], StartMenuTest.BACK_SOFTKEY[1]); // the Menu softkey, in the Back one's place
		assertEquals(Menu.EMS_MAIN, menu.GetState());
	}

	@Test
	public void aScoreThatTiesTheLowestRowDoesNotEnterTheTable() throws Exception {
		endByTimeOver(10);
		host.waitFor(() -> host.atMenu(Menu.EMS_MAIN));
		host.waitMs(300);
		// A tie brings up no keypad and no dialog, and keeps the old name.
		assertFalse(GameStates.iIsKeypadDisplayed);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(Play.HS_PLAYERS[4], GameStates.HS_TABLE_OF_PLAYERS[4]);
	}

	/** The tracks the game creates from here on. */
	static List<MediaPlayer> tracks() {
		List<MediaPlayer> tracks = new CopyOnWriteArrayList<>();
		// The listener sees only players created after this call, so the list holds the game's own
		// tracks.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> tracks.add(player));
		return tracks;
	}

	static State last(List<MediaPlayer> tracks) {
		// The state of the newest track.
		return shadowOf(tracks.get(tracks.size() - 1)).getState();
	}

	@Test
	public void losingFocusPausesTheGameStopsItsSoundsAndPausesItsMusicUntilATap() throws Exception {
		GameStates.wasTutorialShown = true;
		List<MediaPlayer> tracks = tracks();
		Game g = startGame(START_GAME, NEW_GAME, EASY);
		tapOn(ES_GAME);
		assertEquals(State.STARTED, last(tracks));

		Streams pool = Shadow.extract(host.controller().soundPool);
		// Losing focus pauses the thread, pauses the track and stops the last sample's stream.
		host.focus(false);
		assertEquals(SAPK_PAUSE, host.thread.GetState());
		assertEquals(State.PAUSED, last(tracks));
		assertTrue(pool.stopped.contains(pool.lastStream)); // the sample played last
		int timeLeft = g.iTimeLeft;
		// Focus alone does not resume play: the clock stays still until a tap.
		host.focus(true);
		host.waitMs(300);
		assertEquals(timeLeft, g.iTimeLeft);
		assertEquals(0xff000e76, host.frame().getPixel(5, 5)); // the pause screen

		// A tap on the pause screen resumes both the thread and the music.
		host.tap(240, 400);
		assertEquals(SAPK_RUNNING, host.thread.GetState());
		assertEquals(State.STARTED, last(tracks));
		host.waitMs(300);
		assertTrue(g.iTimeLeft < timeLeft);

		// doPause pauses the track as well.
		host.thread.doPause();
		assertEquals(State.PAUSED, last(tracks));
	}

	@Test
	public void samplesPlayAtTheirLevelsAndTheTrackLoopsAtItsLevel() throws Exception {
		GameStates.wasTutorialShown = true;
		List<MediaPlayer> tracks = tracks();
		Game g = startGame(START_GAME, QUICK_GAME);
		ShadowSoundPool pool = shadowOf(host.controller().soundPool);
		// Volumes are percentages, played as fractions of 1.
		assertEquals(Const.SAMPLE_VOLUME[0] / 100f, pool.getResourcePlaybacks(R.raw.sam_click).get(0).leftVolume, 0.001f);
		tapOn(ES_GAME);
		place(g, SinglePiece(g));
		assertEquals(Const.SAMPLE_VOLUME[1] / 100f,
				pool.getResourcePlaybacks(R.raw.sam_puzzelokplaced).get(0).rightVolume, 0.001f);

		MediaPlayer track = tracks.get(tracks.size() - 1);
		assertEquals(State.STARTED, shadowOf(track).getState());
		assertTrue(track.isLooping());
		// Track volume comes from the stage's music index, as a percentage.
		assertEquals(Const.MUSIC_VOLUME[Game.GetLevel() % Const.MUSIC_SIZE] / 100f, shadowOf(track).getLeftVolume(), 0.001f);
		host.controller().StopMusic();
		assertEquals(State.STOPPED, shadowOf(track).getState());
	}

	/** Plays a quick game's first piece and finds that no sample played and no track started. */
	void playsQuietly(ShadowSoundPool pool, List<MediaPlayer> tracks) throws InterruptedException {
		// Clears earlier playbacks so only this game's samples count.
		pool.clearPlayed();
		Game g = startGame(START_GAME, QUICK_GAME);
		tapOn(ES_GAME);
		place(g, SinglePiece(g));
		for (int sample : Const.SAMPLES_RES_ID) {
			assertFalse(pool.wasResourcePlayed(sample));
		}
		for (MediaPlayer track : tracks) {
			assertNotEquals(State.STARTED, shadowOf(track).getState());
		}
	}

	@Test
	public void noSampleOrTrackWithSoundAndMusicOffNorWhileTheRingerIsSilent() throws Exception {
		GameStates.wasTutorialShown = true;
		List<MediaPlayer> tracks = tracks();
		host.waitFor(() -> host.atMenu(Menu.EMS_MAIN));
		ShadowSoundPool pool = shadowOf(host.controller().soundPool);
		// Options, the sound and music toggles, then back; the same taps turn both off and later
		// turn them on again.
		int[][] toggles = { MenuScreensTest.OPTIONS, MenuScreensTest.SOUND_MUSIC_VIBRA[0],
				MenuScreensTest.SOUND_MUSIC_VIBRA[1], MenuScreensTest.BACK_SOFTKEY };
		for (int[] item : toggles) {
			host.tap(item[0], item[1]);
		}
		playsQuietly(pool, tracks);

		host.back();
		host.waitFor(() -> host.atMenu(Menu.EMS_MAIN));
		for (int[] item : toggles) {
			host.tap(item[0], item[1]);
		}
		assertTrue(GameStates.iIsSoundOn && GameStates.iIsMusicOn);
		AudioManager audio = (AudioManager) host.activity.getSystemService(Context.AUDIO_SERVICE);
		// A silent ringer, read when play resumes after the focus cycle, must also mute samples
		// and music.
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		host.focus(false); // the ringer is read when play resumes
		host.focus(true);
		host.tap(240, 400);
		playsQuietly(pool, tracks);
	}
}
