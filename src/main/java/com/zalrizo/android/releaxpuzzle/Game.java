/*
 * Runs one game of the picture puzzle as a state machine driven by Update with elapsed
 * milliseconds. Touch callbacks only record a drag and queue a swap. Update applies the queued
 * swap, scores it, runs the super bonus and the countdown, and moves from stage screen to play,
 * completion or time over, reporting the end to the StateListener. Paint draws that state each
 * frame. Points and stage are static, so they can still be read after the game ends.
 */
package com.zalrizo.android.releaxpuzzle;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.KeyEvent;

import com.zalrizo.android.releaxpuzzle.interfaces.IEventController;
import com.zalrizo.android.releaxpuzzle.interfaces.StateListener;
import com.zalrizo.android.releaxpuzzle.interfaces.TouchEventType;

/**
 * The puzzle engine: the picture of a stage is cut into a grid of pieces and shuffled; dragging a
 * piece onto another cell swaps the two. Sub-states are the ES_* values of States.
 */
public class Game extends Engine implements IEventController, ResID {
	// -------------------
	// INTERNAL CONSTANTS
	// -------------------
	final String LOGTAG = "GAME CLASS: ";
	/**
	 * The board is 4 columns by 5 rows of 120-pixel pieces from 0,100, so it covers x 0 to 479 and
	 * y 100 to 699.
	 */
	static final int BOARD_COLS = 4;
	static final int BOARD_ROWS = 5;
	static final int PIECES_SIZE = BOARD_COLS * BOARD_ROWS;
	static final int PIECE_W = 120;
	static final int PIECE_H = 120;
	static final int BOARD_X = 0;
	static final int BOARD_Y = 100;
	static final int SHADOW_OFFSET = 8;
	/**
	 * Durations in milliseconds, the unit of msElapsed.
	 */
	static final int GLOWING_DURATION = 500;
	static final int TIMEOVER_VIBRA_DURATION = 500;
	static final int FONT_SIZE_TXT = 25;
	static final int GUI_TXT_Y = 50;
	/**
	 * Passed as x to DrawText to centre the text horizontally.
	 */
	static final int CENTRED = -1;

	static final String TXT_STAGE = "Stage ";
	static final String TXT_POINTS = "Points ";
	static final String TXT_TIME = "Time ";
	static final String TXT_STAGE_COMPLETED = "Stage completed!";
	static final String TXT_GAME_COMPLETED = "Game completed!";
	static final String TXT_TIMEOVER = "Time over!";

	static final Color TXT_COLOR = new Color(0xff, 0xff, 0xff);
	static final Color TXT_SHADOW_COLOR = new Color(0x00, 0x00, 0x00);
	static final MFont TXT_FONT = new MFont(MFont.FONT_STYLE_PLAIN, FONT_SIZE_TXT,
			MFont.FONT_SIZE_MEDIUM, TXT_COLOR);
	static final Color TUTORIAL_GROUND_COLOR = new Color(0xc0, 0x00, 0x0e, 0x76);

	// super bonus by difficulty, indexed as GameStates.iLastDificultyLevel
	static final int[] SUPERBONUS_POINTS = { SUPERBONUS_POINTS_EASY,
			SUPERBONUS_POINTS_NORMAL, SUPERBONUS_POINTS_HARD };
	static final int[] SUPERBONUS_TIMES = { SUPERBONUS_TIME_EASY,
			SUPERBONUS_TIME_NORMAL, SUPERBONUS_TIME_HARD };

	// points and stage of the current or last game
	static int iPoints;
	/**
	 * The constructor resets both; being static, they stay readable through GetCurrPoints and
	 * GetLevel.
	 */
	static int iLevel;

	// listeners
	StateListener iStateListener;
	GameController iGameController;

	// for state handling
	private int iState;

	// board: iBoard[cell] is the piece standing in that cell; a piece is right in the cell of its
	// own number
	int[] iBoard = new int[PIECES_SIZE];
	/**
	 * Milliseconds left; InitLevel sets it except in quick play, and only challenge mode counts it
	 * down.
	 */
	int iTimeLeft;
	/**
	 * Play milliseconds in this stage; iLastRightPlacedTime holds its value at the last right
	 * placement, or -1 before any.
	 */
	int iPlayTime;
	int iMoves;
	int iLastRightPlacedTime;

	// touches: a drag from one cell, and a swap waiting for Update
	int iDragCell = -1;
	int iDragX, iDragY;
	/**
	 * A pending swap, none while iSwapFrom is -1; OnTouchEvent writes it and UpdateGame consumes
	 * it once.
	 */
	int iSwapFrom = -1, iSwapTo = -1;
	/**
	 * Set by a release on any screen but play, consumed by the next Update.
	 */
	boolean isTouchReleased;

	// a piece just put right glows
	int iGlowingCell = -1;
	int iGlowingTime;

	// super bonus
	int iSuperBonusAppearing;
	/**
	 * iSuperBonusAppearing counts bonuses started this stage, first attempts only; this counts
	 * retries of the current bonus.
	 */
	int iSuperBonusAttempts;
	/**
	 * A piece number, not a cell, so the marker follows the piece as it moves; -1 when no bonus
	 * runs.
	 */
	int iSuperBonusPiece = -1;
	int iSuperBonusTime;
	int iSuperBonusAnimTime;

	// moving points
	int[] mpX = new int[MOVINGPOINTS_MAXANIMS];
	/**
	 * Parallel slots of rising score texts; a slot is used only while mpActive is true, and mpWay
	 * is how far it has risen.
	 */
	int[] mpY = new int[MOVINGPOINTS_MAXANIMS];
	int[] mpWay = new int[MOVINGPOINTS_MAXANIMS];
	int[] mpTime = new int[MOVINGPOINTS_MAXANIMS];
	int[] mpValue = new int[MOVINGPOINTS_MAXANIMS];
	int[] mpType = new int[MOVINGPOINTS_MAXANIMS];
	boolean[] mpActive = new boolean[MOVINGPOINTS_MAXANIMS];

	// bitmap images
	Bitmap bmpPicture;
	Bitmap bmpBoard;
	Bitmap bmpGui;
	Bitmap bmpGlowing;
	Bitmap bmpShadow;
	Bitmap bmpChangingPos;
	Bitmap bmpSuperBonus;
	Bitmap bmpSuperBonus2;
	Bitmap bmpThumbOk;

	// for optimalization (used often inside loops for drawing)
	MRect destRect = new MRect();
	/**
	 * Reused by DrawPiece for every piece, so drawing the board allocates no rectangles.
	 */
	MRect srcRect = new MRect();

	// ---------------
	// MAIN FUNCTIONS
	// ---------------
	Game(StateListener l, GameController gc) {
		iStateListener = l;
		iGameController = gc;
		iPoints = 0;
		iLevel = 0;
		HardwareKeysContainer.resetsKeyStates();
		// The first Update builds the stage from iLevel in this state, so SetGameForContinue must
		// come before it to take effect.
		SetState(ES_INIT_LEVEL);
	}

	void SetGameForContinue() {
		iLevel = GameStates.iLastLevel;
		iPoints = GameStates.iPoints;
	}

	static int GetCurrPoints() {
		return iPoints;
	}

	static int GetLevel() {
		return iLevel;
	}

	/**
	 * One step a call; true once all bitmaps are in.
	 */
	boolean LoadResorces(int step) {
		// Loads in steps so the caller can show progress: steps 0 and 1 return false, and any
		// later step loads the last group and returns true. The stage picture is loaded in
		// InitLevel instead.
		switch (step) {
		case 0:
			bmpBoard = ResourceReader.getDrawableN(R_drawable_IDS_GAME_BOARD);
			bmpGui = ResourceReader.getDrawableN(R_drawable_IDS_GAME_GUI);
			return false;
		case 1:
			bmpGlowing = ResourceReader.getDrawableN(R_drawable_IDS_GAME_GLOWINGPUZZEL);
			bmpShadow = ResourceReader.getDrawableN(R_drawable_IDS_GAME_SHADOWPUZZEL);
			bmpChangingPos = ResourceReader.getDrawableN(R_drawable_IDS_GAME_CHANGINGPOSPUZZEL);
			return false;
		default:
			bmpSuperBonus = ResourceReader.getDrawableN(R_drawable_IDS_GAME_SUPERBONUS_PUZZLE_MARKER);
			bmpSuperBonus2 = ResourceReader.getDrawableN(R_drawable_IDS_GAME_SUPERBONUS_PUZZLE_MARKER2);
			bmpThumbOk = ResourceReader.getDrawableN(R_drawable_IDS_GAME_THUMBOK);
			return true;
		}
	}

	@Override
	public int GetState() {
		return iState;
	}

	@Override
	public void SetState(int newState) {
		_LOG1(LOG_GAME, LOGTAG, "SetState(): newState ", newState);
		// Each change drops a pending release and any drag, so a tap on one screen does not act on
		// the next.
		iState = newState;
		isTouchReleased = false;
		iDragCell = -1;
	}

	/**
	 * Cuts the stage's picture into shuffled pieces and sets the stage time.
	 */
	void InitLevel() {
		int picture = iLevel;
		// Quick play picks a random picture and leaves iTimeLeft alone, since its clock does not
		// run.
		if (GameStates.iGameMode == GameStates.GAMEMODE_QUICKPLAY) {
			picture = Util.rand(STAGES_SIZE);
		} else {
			// One entry per stage and difficulty; with three difficulties, stage 1 on normal
			// (index 1) reads entry 1 * 3 + 1 = 4.
			iTimeLeft = TIMES_FOR_STAGES[iLevel * GameStates.HS_DIFICULTYMODE_SIZE
					+ GameStates.iLastDificultyLevel];
		}
		bmpPicture = ResourceReader.getDrawableN(ResourceReader.puzzleImage[picture]);

		// shuffle until at least one piece is out of its place
		for (int i = 0; i < PIECES_SIZE; i++) {
			// Starting solved makes the while loop below run at least once.
			iBoard[i] = i;
		}
		while (CountRightPlaced() == PIECES_SIZE) {
			// Walking down from the last cell, each cell swaps with one picked by Util.rand(i +
			// 1); a shuffle that comes out solved is redone.
			for (int i = PIECES_SIZE - 1; i > 0; i--) {
				int j = Util.rand(i + 1);
				int piece = iBoard[i];
				iBoard[i] = iBoard[j];
				iBoard[j] = piece;
			}
		}

		// Per-stage counters reset here; iPoints does not, so the score carries across stages.
		iMoves = 0;
		iPlayTime = 0;
		iLastRightPlacedTime = -1;
		iSuperBonusAppearing = 0;
		iSuperBonusPiece = -1;
		iGlowingCell = -1;
		iSwapFrom = -1;
		// Clears rising texts so scores from the last stage do not float over the new picture.
		for (int i = 0; i < MOVINGPOINTS_MAXANIMS; i++) {
			mpActive[i] = false;
		}
		SetState(ES_SHOW_STAGE);
	}

	/**
	 * The stage is solved when this equals PIECES_SIZE.
	 */
	int CountRightPlaced() {
		int count = 0;
		for (int i = 0; i < PIECES_SIZE; i++) {
			if (iBoard[i] == i) {
				count++;
			}
		}
		return count;
	}

	/**
	 * A quick game is a single stage, so it always counts as the last one.
	 */
	boolean IsLastStage() {
		return GameStates.iGameMode == GameStates.GAMEMODE_QUICKPLAY
				|| iLevel == STAGES_SIZE - 1;
	}

	@Override
	public void Update(int msElapsed) {
		// back button leaves the game
		if (HardwareKeysContainer.getAndConsumeBackKeyUp()) {
			iStateListener.OnStateFinish(StateListener.EOnStateFinish_GameExitByUser);
			return;
		}

		// a touch goes on from every screen but the game itself
		boolean touched = isTouchReleased;
		// Cleared at once so a release counts once; ES_GAME ignores it.
		isTouchReleased = false;

		switch (iState) {
		case ES_INIT_LEVEL: {
			InitLevel();
			break;
		}
		case ES_SHOW_STAGE: {
			if (touched) {
				SetState(ES_GAME);
				// The track is picked by stage, cycling through MUSIC_SIZE tracks.
				iGameController.LoadMusic(iLevel % MUSIC_SIZE);
				iGameController.StartMusic(iLevel % MUSIC_SIZE);
				// StartSuperBonus may switch to ES_SHOW_TUTORIAL, so it must run after
				// SetState(ES_GAME) to override it.
				if (iSuperBonusAppearing < SUPERBONUS_MAX_APPEARING) {
					iSuperBonusAttempts = 0;
					// -1 excludes no piece, since pieces run from 0 to PIECES_SIZE - 1.
					StartSuperBonus(-1);
				}
			}
			break;
		}
		case ES_SHOW_TUTORIAL: {
			if (touched) {
				GameStates.wasTutorialShown = true;
				SetState(ES_GAME);
			}
			break;
		}
		case ES_GAME: {
			UpdateGame(msElapsed);
			break;
		}
		case ES_LEVEL_COMPLETED: {
			if (touched) {
				// Otherwise the next stage is built by ES_INIT_LEVEL on the following Update.
				if (IsLastStage()) {
					SetState(ES_GAME_COMPLETED);
				} else {
					iLevel++;
					SetState(ES_INIT_LEVEL);
				}
			}
			break;
		}
		case ES_GAME_COMPLETED: {
			if (touched) {
				iStateListener.OnStateFinish(StateListener.EOnStateFinish_GameCompleted);
			}
			break;
		}
		case ES_TIMEOVER: {
			if (touched) {
				iStateListener.OnStateFinish(StateListener.EOnStateFinish_TimeOver);
			}
			break;
		}
		default: {
		}
		}
		// Rising texts keep moving on every screen, so a bonus shown at completion still finishes
		// its rise.
		UpdateMovingPoints(msElapsed);
	}

	private void UpdateGame(int msElapsed) {
		iPlayTime += msElapsed;

		if (iGlowingTime > 0) {
			iGlowingTime -= msElapsed;
		}

		// The swap is applied before the clock runs, so a stage solved in the same tick as time
		// running out counts as completed.
		if (iSwapFrom != -1) {
			SwapPieces(iSwapFrom, iSwapTo);
			iSwapFrom = -1;
			if (CountRightPlaced() == PIECES_SIZE) {
				LevelCompleted();
				return;
			}
		}

		// super bonus running out
		if (iSuperBonusPiece != -1) {
			iSuperBonusTime -= msElapsed;
			iSuperBonusAnimTime += msElapsed;
			if (iSuperBonusTime <= 0) {
				int latePiece = iSuperBonusPiece;
				iSuperBonusPiece = -1;
				// The late piece is passed on so the retry marks a different one; once
				// SUPERBONUS_MAX_ATTEMPTS is reached, no new bonus starts.
				if (++iSuperBonusAttempts < SUPERBONUS_MAX_ATTEMPTS) {
					StartSuperBonus(latePiece);
				}
			}
		}

		// no time limit in the quick game
		if (GameStates.iGameMode == GameStates.GAMEMODE_CHALLENGE) {
			iTimeLeft -= msElapsed;
			if (iTimeLeft <= 0) {
				// Clamped so the clock display stays at zero.
				iTimeLeft = 0;
				iGameController.StartVibra(TIMEOVER_VIBRA_DURATION);
				SetState(ES_TIMEOVER);
			}
		}
	}

	/**
	 * Swaps two cells, a move; each piece it puts in its right place scores, and more within 2
	 * seconds of the previous one.
	 */
	private void SwapPieces(int from, int to) {
		int piece = iBoard[from];
		iBoard[from] = iBoard[to];
		iBoard[to] = piece;
		iMoves++;

		// Checks the target cell first, then the source, so one swap can score two pieces; the
		// second falls in the combo window of the first, because iPlayTime does not change between
		// them.
		int[] cells = { to, from };
		for (int c = 0; c < cells.length; c++) {
			int cell = cells[c];
			if (iBoard[cell] != cell) {
				continue;
			}
			iPoints += POINTS_CORRECT_PLACED_PUZZEL;
			iGameController.PlaySound(SAMPLE_ID_PUZZELINRIGHTPLACE);
			iGlowingCell = cell;
			iGlowingTime = GLOWING_DURATION;
			if (iLastRightPlacedTime != -1
					&& iPlayTime - iLastRightPlacedTime <= 2 * SECOND) {
				iPoints += POINTS_COMBOBONUS;
				StartMovingPoints(cell, POINTS_COMBOBONUS,
						MOVINTPOINTS_TEXTTYPE_COMBOBONUS);
			}
			iLastRightPlacedTime = iPlayTime;

			// A piece is right only in its own cell, so cell equals the piece number here.
			if (cell == iSuperBonusPiece) {
				int bonus = SUPERBONUS_POINTS[GameStates.iLastDificultyLevel];
				iPoints += bonus;
				iGameController.PlaySound(SAMPLE_ID_SBAPLAUS);
				StartMovingPoints(cell, bonus, MOVINTPOINTS_TEXTTYPE_SUPERBONUS);
				iSuperBonusPiece = -1;
			}
		}
	}

	/**
	 * Example: 14 moves on 20 pieces earn 6 times POINTS_CORRECT_PLACED_PUZZEL; the time bonus
	 * counts whole seconds, rounded down.
	 */
	private void LevelCompleted() {
		SetState(ES_LEVEL_COMPLETED);
		iSuperBonusPiece = -1;
		iGameController.PlaySound(SAMPLE_ID_STAGECOMPLETED);
		if (GameStates.iGameMode == GameStates.GAMEMODE_CHALLENGE) {
			iPoints += (iTimeLeft / SECOND) * POINTS_FORREMAININGTIME_SECOND;
		}
		if (iMoves < PIECES_SIZE) {
			iPoints += (PIECES_SIZE - iMoves) * POINTS_CORRECT_PLACED_PUZZEL;
			iGameController.PlaySound(SAMPLE_ID_STAGECOMPLEDTED_BONUS4FRUGALLYMOVES);
		}

		// progress for continue
		if (GameStates.iGameMode == GameStates.GAMEMODE_CHALLENGE) {
			// After the last stage the saved stage goes back to 0, so Continue starts again from
			// the first.
			GameStates.iLastLevel = IsLastStage() ? 0 : iLevel + 1;
			GameStates.iPoints = iPoints;
		}
	}

	/**
	 * Marks a misplaced piece other than latePiece, the first found from a random cell on.
	 */
	private void StartSuperBonus(int latePiece) {
		// Starts at a random cell and wraps with modulo, so each cell is visited once.
		// iSuperBonusPiece must be -1 on entry, as both callers make it, or the check below would
		// see the old piece.
		int start = Util.rand(PIECES_SIZE);
		for (int i = 0; i < PIECES_SIZE; i++) {
			int cell = (start + i) % PIECES_SIZE;
			if (iBoard[cell] != cell && iBoard[cell] != latePiece) {
				iSuperBonusPiece = iBoard[cell];
				break;
			}
		}
		// No candidate if the late piece is the only misplaced one; then no timer or counter
		// changes.
		if (iSuperBonusPiece == -1) {
			return;
		}
		// Only a first attempt counts as a new appearance.
		if (iSuperBonusAttempts == 0) {
			iSuperBonusAppearing++;
		}
		iSuperBonusTime = SUPERBONUS_TIMES[GameStates.iLastDificultyLevel];
		iSuperBonusAnimTime = 0;
		iGameController.PlaySound(SAMPLE_ID_SBINCOMING);

		// The tutorial interrupts the first bonus on early stages; ES_SHOW_TUTORIAL waits for a
		// tap, then sets wasTutorialShown.
		if (!GameStates.wasTutorialShown
				&& iLevel <= TUTORIAL_TYPE_SUPERBONUS_IF_LESSEQUELS_LEVEL) {
			SetState(ES_SHOW_TUTORIAL);
		}
	}

	/**
	 * Takes the first free slot and starts it at the cell's centre; when all slots are busy the
	 * text is dropped, but the points are already added.
	 */
	private void StartMovingPoints(int cell, int value, int type) {
		for (int i = 0; i < MOVINGPOINTS_MAXANIMS; i++) {
			if (!mpActive[i]) {
				mpActive[i] = true;
				mpX[i] = CellX(cell) + PIECE_W / 2;
				mpY[i] = CellY(cell) + PIECE_H / 2;
				mpWay[i] = 0;
				mpTime[i] = 0;
				mpValue[i] = value;
				mpType[i] = type;
				return;
			}
		}
	}

	/**
	 * Advances in whole steps of MOVINGPOINTS_STEP_DURATION and keeps the remainder, so the rise
	 * does not depend on frame timing.
	 */
	private void UpdateMovingPoints(int msElapsed) {
		for (int i = 0; i < MOVINGPOINTS_MAXANIMS; i++) {
			if (mpActive[i]) {
				mpTime[i] += msElapsed;
				while (mpTime[i] >= MOVINGPOINTS_STEP_DURATION) {
					mpTime[i] -= MOVINGPOINTS_STEP_DURATION;
					mpWay[i] += MOVINGPOINTS_STEP_VALUE;
				}
				if (mpWay[i] >= MOVINGPOINTS_WAY_LENGHT) {
					mpActive[i] = false;
				}
			}
		}
	}

	// --------------
	// PAINT
	// --------------

	@Override
	public void Paint(Canwas canvas) {
		// Drawn back to front: background, stage content, then the GUI bitmap over both.
		canvas.DrawBitmap(new Point(0, 0), bmpBoard, -1);

		switch (iState) {
		case ES_INIT_LEVEL: {
			break;
		}
		case ES_SHOW_STAGE: {
			// The stage screen shows the whole picture, unshuffled, where the board goes.
			canvas.DrawBitmap(new Point(BOARD_X, BOARD_Y), bmpPicture, -1);
			DrawText(canvas, TXT_STAGE + (iLevel + 1), CENTRED, CANVA_HEIGHT / 2);
			break;
		}
		default: {
			PaintBoard(canvas);
		}
		}

		// gui: stage, points and time left
		canvas.DrawBitmap(new Point(0, 0), bmpGui, -1);
		DrawText(canvas, TXT_STAGE + (iLevel + 1), 10, GUI_TXT_Y);
		DrawText(canvas, TXT_POINTS + iPoints, 150, GUI_TXT_Y);
		if (GameStates.iGameMode == GameStates.GAMEMODE_CHALLENGE) {
			// Rounded up to whole seconds; 75 seconds shows as 1:15.
			int seconds = (iTimeLeft + SECOND - 1) / SECOND;
			DrawText(canvas, TXT_TIME + seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "")
					+ seconds % 60, 340, GUI_TXT_Y);
		}
	}

	private void PaintBoard(Canwas canvas) {
		for (int cell = 0; cell < PIECES_SIZE; cell++) {
			// The dragged piece is skipped here, leaving its cell empty, and drawn last under the
			// finger.
			if (cell != iDragCell) {
				DrawPiece(canvas, iBoard[cell], CellX(cell), CellY(cell));
			}
		}

		if (iGlowingCell != -1 && iGlowingTime > 0) {
			canvas.DrawBitmap(new Point(CellX(iGlowingCell), CellY(iGlowingCell)),
					bmpGlowing, -1);
		}

		// super bonus marker on the cell that holds the marked piece
		if (iSuperBonusPiece != -1) {
			for (int cell = 0; cell < PIECES_SIZE; cell++) {
				if (iBoard[cell] == iSuperBonusPiece) {
					// The frame alternates every SUPERBONUS_ANIMMARKER_TIME4FRAME ms of bonus
					// time.
					Bitmap marker = (iSuperBonusAnimTime / SUPERBONUS_ANIMMARKER_TIME4FRAME) % 2 == 0
							? bmpSuperBonus : bmpSuperBonus2;
					canvas.DrawBitmap(new Point(CellX(cell), CellY(cell)), marker, -1);
				}
			}
			// Seconds left on the bonus, rounded up, shown just above the board.
			DrawText(canvas, TXT_SUPERBONUS_TXT4 + (iSuperBonusTime + SECOND - 1) / SECOND,
					CENTRED, BOARD_Y - 5);
		}

		// dragged piece over its shadow, with the target cell marked
		if (iDragCell != -1) {
			// The target highlight comes before the piece, so the piece covers it.
			int target = CellAt(iDragX, iDragY);
			if (target != -1) {
				canvas.DrawBitmap(new Point(CellX(target), CellY(target)), bmpChangingPos, -1);
			}
			// Centres the piece on the finger and puts its shadow SHADOW_OFFSET pixels down and
			// right.
			int x = iDragX - PIECE_W / 2;
			int y = iDragY - PIECE_H / 2;
			canvas.DrawBitmap(new Point(x + SHADOW_OFFSET, y + SHADOW_OFFSET), bmpShadow, -1);
			DrawPiece(canvas, iBoard[iDragCell], x, y);
		}

		// moving points
		for (int i = 0; i < MOVINGPOINTS_MAXANIMS; i++) {
			if (mpActive[i]) {
				// Super bonus texts are large, the other texts medium.
				MFont font = new MFont(MFont.FONT_STYLE_BOLD,
						mpType[i] == MOVINTPOINTS_TEXTTYPE_SUPERBONUS ? MFont.SIZE_LARGE : MFont.SIZE_MEDIUM,
						mpType[i] == MOVINTPOINTS_TEXTTYPE_SUPERBONUS ? MFont.FONT_SIZE_LARGE : MFont.FONT_SIZE_MEDIUM,
						MOVINGPOINTS_MAIN_COLOR);
				canvas.SetFont(font);
				String txt = "+" + mpValue[i];
				int x = mpX[i] - canvas.GetTextExtent(txt).width / 2;
				// Rises mpWay pixels from the cell centre.
				int y = mpY[i] - mpWay[i];
				canvas.SetForegroundColor(MOVINGPOINTS_SHADOW_COLOR);
				canvas.DrawText(new Point(x + 1, y + 1), txt, -1);
				canvas.SetForegroundColor(MOVINGPOINTS_MAIN_COLOR);
				canvas.DrawText(new Point(x, y), txt, -1);
			}
		}

		switch (iState) {
		case ES_SHOW_TUTORIAL: {
			PaintTutorial(canvas);
			break;
		}
		case ES_LEVEL_COMPLETED: {
			canvas.DrawBitmap(new Point((CANVA_WIDTH - bmpThumbOk.getWidth()) / 2,
					(CANVA_HEIGHT - bmpThumbOk.getHeight()) / 2), bmpThumbOk, -1);
			DrawText(canvas, TXT_STAGE_COMPLETED, CENTRED, CANVA_HEIGHT / 2
					+ bmpThumbOk.getHeight() / 2 + FONT_SIZE_TXT * 2);
			break;
		}
		case ES_GAME_COMPLETED: {
			DrawText(canvas, TXT_GAME_COMPLETED, CENTRED, CANVA_HEIGHT / 2);
			break;
		}
		case ES_TIMEOVER: {
			DrawText(canvas, TXT_TIMEOVER, CENTRED, CANVA_HEIGHT / 2);
			break;
		}
		default: {
		}
		}
	}

	private void PaintTutorial(Canwas canvas) {
		// Covers the board area, from BOARD_Y to the bottom of the fifth row at 700.
		canvas.FillRectangle(TUTORIAL_GROUND_COLOR, new MRect(0, BOARD_Y, CANVA_WIDTH,
				BOARD_Y + BOARD_ROWS * PIECE_H));
		String[] lines = { TXT_SUPERBONUS_TXT1,
				TXT_SUPERBONUS_TXT2 + SUPERBONUS_POINTS[GameStates.iLastDificultyLevel],
				TXT_SUPERBONUS_TXT3, TXT_SUPERBONUS_TXT3B,
				TXT_SUPERBONUS_TXT4 + SUPERBONUS_TIMES[GameStates.iLastDificultyLevel] / SECOND,
				TXT_SUPERBONUS_TXT5 };
		// Starts one piece height below the board's top; each wrapped line moves down 1.5 font
		// sizes, and each source line adds half a font size.
		int y = BOARD_Y + PIECE_H;
		for (int i = 0; i < lines.length; i++) {
			// long lines are wrapped to the screen
			String[] wrapped = Util.format(lines[i], CANVA_WIDTH - 20,
					canvas.GetTypeface(), canvas.getPaintIntance());
			for (int w = 0; w < wrapped.length; w++) {
				DrawText(canvas, wrapped[w], CENTRED, y);
				y += FONT_SIZE_TXT * 3 / 2;
			}
			y += FONT_SIZE_TXT / 2;
		}
	}

	private void DrawPiece(Canwas canvas, int piece, int x, int y) {
		// SetPosition must come first: it shifts the old right and bottom, and SetSize then fixes
		// them from the new corner.
		destRect.SetPosition(x, y);
		destRect.SetSize(PIECE_W, PIECE_H);
		// The picture is board-sized, so a piece's source is its home cell relative to the board:
		// piece 6 is read from 240,120.
		srcRect.SetPosition(CellX(piece) - BOARD_X, CellY(piece) - BOARD_Y);
		srcRect.SetSize(PIECE_W, PIECE_H);
		canvas.DrawBitmap(destRect, bmpPicture, srcRect);
	}

	/**
	 * Text with a shadow one pixel down and right; x CENTRED centres it on the screen.
	 */
	private void DrawText(Canwas canvas, String txt, int x, int y) {
		// Set on each call because the rising texts change the canvas font.
		canvas.SetFont(TXT_FONT);
		if (x == CENTRED) {
			x = (CANVA_WIDTH - canvas.GetTextExtent(txt).width) / 2;
		}
		canvas.SetForegroundColor(TXT_SHADOW_COLOR);
		canvas.DrawText(new Point(x + 1, y + 1), txt, -1);
		canvas.SetForegroundColor(TXT_COLOR);
		canvas.DrawText(new Point(x, y), txt, -1);
	}

	/**
	 * Row-major: cell 6 is column 6 % 4 = 2 and row 6 / 4 = 1, so CellX is 240 and CellY 220.
	 */
	static int CellX(int cell) {
		return BOARD_X + (cell % BOARD_COLS) * PIECE_W;
	}

	static int CellY(int cell) {
		return BOARD_Y + (cell / BOARD_COLS) * PIECE_H;
	}

	/**
	 * The cell under a point, -1 off the board.
	 */
	static int CellAt(int x, int y) {
		// Right and bottom edges are exclusive. Example: 250,230 gives (130 / 120) * 4 + 250 / 120
		// = 4 + 2 = 6.
		if (x < BOARD_X || y < BOARD_Y || x >= BOARD_X + BOARD_COLS * PIECE_W
				|| y >= BOARD_Y + BOARD_ROWS * PIECE_H) {
			return -1;
		}
		return (y - BOARD_Y) / PIECE_H * BOARD_COLS + (x - BOARD_X) / PIECE_W;
	}

	// --------------
	// TOUCH EVENTS
	// --------------

	@Override
	public boolean OnTouchEvent(TouchEventType touchEvent, int x, int y) {
		// Outside play only a release matters; presses are ignored.
		if (iState != ES_GAME) {
			// any other screen goes on with a tap
			if (touchEvent.touchType() == TouchEventType.touchReleased) {
				isTouchReleased = true;
			}
			return true;
		}

		if (touchEvent.touchType() == TouchEventType.touchPressed) {
			// A press off the board gives -1, which blocks the swap on release.
			iDragCell = CellAt(x, y);
			iDragX = x;
			iDragY = y;
		} else if (touchEvent.touchType() == TouchEventType.touchReleased) {
			int target = CellAt(x, y);
			// the swap is made in Update, as Menu acts on its selection there
			if (iDragCell != -1 && target != -1 && target != iDragCell) {
				iSwapTo = target;
				iSwapFrom = iDragCell;
			}
			iDragCell = -1;
		}
		return true;
	}

	@Override
	public boolean OnTouchMovedEvent(int x, int y) {
		// Recorded even with no drag; PaintBoard reads it only while iDragCell is set.
		iDragX = x;
		iDragY = y;
		return true;
	}

	/**
	 * The back key is read from HardwareKeysContainer in Update.
	 */
	@Override
	public boolean OnKeyEvent(KeyEvent keyEvent, int keyCode) {
		// Reports every key as handled.
		return true;
	}
}
