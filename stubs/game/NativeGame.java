/*
 * Stand-in for the native game (engine + Lua, the library "game"), which is not in this source:
 * a Robolectric shadow of AppCommon whose nativeOnAndroidCallback records what the game receives,
 * so that a run or a test can read it.
 */
package game;

import com.obsalia.lib.AppCommon;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AppCommon.class, isInAndroidSdk = false)
public class NativeGame {
	/** Each call the game received: its className, then its rets. */
	public static final List<Object[]> received = new ArrayList<Object[]>();

	@Implementation
	protected static void nativeOnAndroidCallback(String className, String[] rets) {
		received.add(new Object[] {className, rets});
	}
}
