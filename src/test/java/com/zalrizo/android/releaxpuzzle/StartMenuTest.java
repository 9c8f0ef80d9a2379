package com.zalrizo.android.releaxpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start and the menu navigation, by touches into RelaxPuzzleView. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Play.HostSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMenuTest {
	// centres of the main menu items' touch zones, and of the back softkey
	static final int[][] MAIN_ITEMS = { { 243, 118 }, { 241, 250 }, { 240, 381 }, { 240, 515 }, { 239, 647 } };
	static final int[] BACK_SOFTKEY = { 70, 755 };

	@Rule
	public Play host = new Play();

	/** A JPEG's flat colour comes back within a step or two. */
	static void assertNear(int expected, int actual) {
		for (int shift = 0; shift < 32; shift += 8) {
			assertEquals(expected >>> shift & 0xff, actual >>> shift & 0xff, 3);
		}
	}

	@Test
	public void startShowsSplashThenMainMenu() throws Exception {
		host.waitFor(() -> host.controller() != null && host.controller().GetState() == 1
				&& !host.controller().IsLoading);
		long splashShown = System.currentTimeMillis();
		assertNotNull(host.controller().iAppSettings); // saved settings were loaded
		host.waitMs(100);
		// the splash fills the screen
		assertNear(0xff5c1b3a, host.frame().getPixel(5, 5));

		host.waitFor(() -> host.atMenu(Menu.EMS_MAIN));
		assertTrue(System.currentTimeMillis() - splashShown >= Const.SPLASH_STAYING_DURATION - 100);
		host.waitMs(100);
		// the Start game button, and the menu background beside it
		assertEquals(0xff2f7fd0, host.frame().getPixel(240, 100));
		assertNear(0xff1b3a5c, host.frame().getPixel(20, 400));
	}

	@Test
	public void menuItemsOpenTheirScreensAndBackReturns() throws Exception {
		host.waitFor(() -> host.atMenu(Menu.EMS_MAIN));
		int[] screens = { 4, 3, 6, 1 }; // select game, settings, high scores, help
		for (int i = 0; i < screens.length; i++) {
			host.tap(MAIN_ITEMS[i][0], MAIN_ITEMS[i][1]);
			assertEquals(screens[i], host.controller().iEngine.GetState());
			if (i % 2 == 0) {
				host.tap(BACK_SOFTKEY[0], BACK_SOFTKEY[1]);
			} else {
				host.back();
			}
			assertEquals(Menu.EMS_MAIN, host.controller().iEngine.GetState());
		}

		assertFalse(host.activity.isFinishing());
		host.back(); // Back on the main menu leaves the game
		host.waitFor(() -> host.activity.isFinishing());
	}
}
