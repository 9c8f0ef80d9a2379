package com.zalrizo.android.releaxpuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The start: Robolectric stands in for the Android host. It launches EntryPointActivity, does the
 * host's part (a surface whose canvas holds real pixels, surfaceCreated, surfaceChanged, window
 * focus, playable tracks), lets the game thread run, and applies the user's steps from the property
 * "steps", separated by ';': tap X Y, drag X1 Y1 X2 Y2, back (to a showing dialog first), type NAME,
 * focus off, focus on, wait MS. After each step it saves the frame as a numbered PNG under
 * target/frames, and prints a link that the step opens. The tests take the same host as a rule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Play.HostSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play extends ExternalResource {
	/** SurfaceView's holder here locks a canvas over a real bitmap, as a device's surface does. */
	@Implements(SurfaceView.class)
	public static class HostSurfaceView extends ShadowSurfaceView {
		final HostHolder holder = new HostHolder();

		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	public static class HostHolder extends ShadowSurfaceView.FakeSurfaceHolder {
		final Bitmap surface = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return new Canvas(surface);
		}
	}

	static final int TICK = 20;
	static final int[] HS_POINTS = GameStates.HS_TABLE_OF_POINTS.clone();
	static final int[] HS_STAGES = GameStates.HS_TABLE_OF_STAGES.clone();
	static final String[] HS_PLAYERS = GameStates.HS_TABLE_OF_PLAYERS.clone();

	ActivityController<EntryPointActivity> controller;
	EntryPointActivity activity;
	RelaxPuzzleView view;
	RelaxPuzzleThread thread;
	int frame;

	public void start() {
		// the host plays the raw tracks, here each as a minute long
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		controller = Robolectric.buildActivity(EntryPointActivity.class).setup();
		activity = controller.get();
		view = (RelaxPuzzleView) activity.findViewById(R.id.game);
		thread = view.getThread();
		view.surfaceCreated(view.getHolder());
		view.surfaceChanged(view.getHolder(), 0, 480, 800);
		view.onWindowFocusChanged(true);
	}

	/** As a test's rule, the game starts before the test and stops after it. */
	@Override
	protected void before() {
		start();
	}

	@Override
	protected void after() {
		try {
			stop();
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Stops the game thread and resets the statics that a run leaves behind. */
	public void stop() throws InterruptedException {
		thread.setRunning(false);
		thread.join(5000);
		controller.pause().stop().destroy();
		RelaxPuzzleView.isWindowShown = false;
		HardwareKeysContainer.resetsKeyStates();
		GameStates.iIsSoundOn = GameStates.iIsMusicOn = GameStates.iIsVibraOn = true;
		GameStates.iIsSilentModeActive = GameStates.wasTutorialShown = false;
		GameStates.iTriggerNameEntering4HScore = GameStates.iIsKeypadDisplayed = false;
		GameStates.iLastLevel = GameStates.iPoints = GameStates.iLastDificultyLevel = 0;
		GameStates.iGameMode = GameStates.GAMEMODE_CHALLENGE;
		GameStates.iPlayerName = "";
		System.arraycopy(HS_POINTS, 0, GameStates.HS_TABLE_OF_POINTS, 0, HS_POINTS.length);
		System.arraycopy(HS_STAGES, 0, GameStates.HS_TABLE_OF_STAGES, 0, HS_STAGES.length);
		System.arraycopy(HS_PLAYERS, 0, GameStates.HS_TABLE_OF_PLAYERS, 0, HS_PLAYERS.length);
		Game.iPoints = Game.iLevel = 0;
	}

	/** Lets the game thread run for ms while the main looper handles what is posted to it. */
	public void waitMs(int ms) throws InterruptedException {
		for (int t = 0; t < ms; t += TICK) {
			Thread.sleep(TICK);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TICK));
		}
	}

	public void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int t = 0; t < 20000 && !condition.getAsBoolean(); t += TICK) {
			waitMs(TICK);
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("the game did not get there in 20 s");
		}
	}

	void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(now, now, action, x, y, 0);
		view.onTouchEvent(ev);
		ev.recycle();
	}

	public void tap(int x, int y) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		waitMs(100);
		touch(MotionEvent.ACTION_UP, x, y);
		waitMs(200);
	}

	public void drag(int x1, int y1, int x2, int y2) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int s = 1; s <= 4; s++) {
			waitMs(TICK);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * s / 4, y1 + (y2 - y1) * s / 4);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		waitMs(200);
	}

	/** Back, as Android hands the key to the showing dialog, or else to the activity in touch mode. */
	public void back() throws InterruptedException {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			dialog.onBackPressed();
			waitMs(200);
			return;
		}
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		waitMs(200);
	}

	/** Fills the name dialog that is showing and presses Done. */
	public void type(String name) throws InterruptedException {
		AlertDialog dialog = dialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitMs(200);
	}

	/** Waits for the name dialog to show. */
	public AlertDialog dialog() throws InterruptedException {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	public void focus(boolean on) throws InterruptedException {
		view.onWindowFocusChanged(on);
		waitMs(200);
	}

	GameController controller() {
		return thread.gameController;
	}

	/** The main menu is showing, after boot, splash and loading. */
	boolean atMenu(int menuState) {
		GameController gc = controller();
		Engine menu = gc == null ? null : gc.iEngine; // set just after the state
		return menu != null && gc.GetState() == 2 && !gc.IsLoading && menu.GetState() == menuState;
	}

	/** The last whole frame. */
	public Bitmap frame() {
		synchronized (view.getHolder()) { // the thread paints a frame holding it
			return thread.bufferedBitmap.copy(Bitmap.Config.ARGB_8888, false);
		}
	}

	public File saveFrame() throws Exception {
		Bitmap copy = frame();
		File dir = new File("target/frames");
		dir.mkdirs();
		File file = new File(dir, String.format("%02d.png", frame++));
		try (FileOutputStream out = new FileOutputStream(file)) {
			copy.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	@Test
	public void run() throws Exception {
		start();
		try {
			waitMs(200);
			System.out.println(saveFrame().getPath());
			String steps = System.getProperty("steps", "");
			for (String step : steps.split(";")) {
				String[] w = step.trim().split("\\s+");
				switch (w[0]) {
				case "tap": tap(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
				case "drag": drag(Integer.parseInt(w[1]), Integer.parseInt(w[2]),
						Integer.parseInt(w[3]), Integer.parseInt(w[4])); break;
				case "back": back(); break;
				case "type": type(step.trim().substring(5)); break;
				case "focus": focus(w[1].equals("on")); break;
				case "wait": waitMs(Integer.parseInt(w[1])); break;
				case "": continue;
				default: throw new IllegalArgumentException("unknown step: " + step);
				}
				System.out.println(step.trim() + " -> " + saveFrame().getPath());
				Intent opened = shadowOf(activity).getNextStartedActivity();
				if (opened != null) {
					System.out.println("opens " + opened.getData());
				}
			}
		} finally {
			stop();
		}
	}
}
