/*
 * Starts the app from its launch intent and checks the wiring the game relies on. These are the
 * CrashApp application with ACRA's ErrorReporter as the default uncaught handler, the launch
 * intent resolving to Game, a LuaGLSurfaceView with id 1 placed directly in mLayout, and an open
 * UDID that is non-empty and stable.
 */
package com.obsalia.play.mengjiangchs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obsalia.CrashApp;
import com.obsalia.lib.AppCommon;

import org.acra.ErrorReporter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its launcher does: the README's start command runs this. */
@RunWith(RobolectricTestRunner.class)
public class GameLaunchTest {
	@Test
	public void launcherStartsGameWithCrashReportsAndGLView() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof CrashApp);
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ErrorReporter);

		// This is null if the manifest declares no launcher entry, and then the next line fails.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.obsalia.play.mengjiangchs");
		assertEquals(Game.class.getName(), launch.getComponent().getClassName());
		Game game = Robolectric.buildActivity(Game.class, launch).setup().get();

		// The GL view's parent must be mLayout itself, not a wrapper inside it.
		assertSame(game.mLayout, game.findViewById(1).getParent());
		assertTrue(game.findViewById(1) instanceof LuaGLSurfaceView);
		String udid = AppCommon.getOpenUDID();
		assertFalse(udid.isEmpty());
		// A second call must give the same UDID, so the first value has to be stored rather than
		// generated again on each call.
		assertEquals(udid, AppCommon.getOpenUDID());
	}
}
