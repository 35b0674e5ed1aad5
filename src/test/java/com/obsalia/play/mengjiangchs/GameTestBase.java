package com.obsalia.play.mengjiangchs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import game.NativeGame;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Launches Game for each test and reads what the native game's stand-in received. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected Game game;

	@Before
	public void launchGame() {
		NativeGame.received.clear();
		game = Robolectric.buildActivity(Game.class).setup().get();
	}

	/** Runs what waits for the GL thread, then gives the rets of the last call named className, or null. */
	protected static String[] received(String className) {
		shadowOf(Looper.getMainLooper()).idle();
		String[] rets = null;
		for (Object[] call : NativeGame.received) {
			if (call[0].equals(className)) {rets = (String[]) call[1];}
		}
		return rets;
	}
}
