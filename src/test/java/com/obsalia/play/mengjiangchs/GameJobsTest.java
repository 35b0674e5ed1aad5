/*
 * Tests the AppCommon jobs outside CommonCall against a freshly launched Game: install and billing
 * broadcasts, the network check, child activities and their results, the overlay web view, the
 * progress dialog, the back key, the push service, third-party routing and the Lua bridge. Answers
 * to the game are read from NativeGame's record through received().
 */
package com.obsalia.play.mengjiangchs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.obsalia.lib.AppCommon;
import com.obsalia.lib.KLProgressDialog;
import com.obsalia.lib.LuaJavaBridge;
import com.obsalia.thirdparty.Tapjoy;
import com.obsalia.thirdparty.XiaomiSdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class GameJobsTest extends GameTestBase {
	/**
	 * Builds the bundle shape the game-facing results carry: a "className" to post under and a
	 * "rets" array to post.
	 */
	private static Bundle result(String className, String... rets) {
		Bundle b = new Bundle();
		b.putString("className", className);
		b.putStringArray("rets", rets);
		return b;
	}

	/**
	 * setPackage keeps delivery to this app's own receivers. received("") serves only to idle the
	 * main looper so that the receivers run before the assertions.
	 */
	private void broadcast(Intent intent) {
		game.sendBroadcast(intent.setPackage(game.getPackageName()));
		received("");
	}

	@Test
	public void referrerIsStoredFromTheInstallBroadcast() {
		assertEquals("", AppCommon.getReferrer());
		broadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=ad"));
		assertEquals("utm_source=ad", AppCommon.getReferrer());
	}

	@Test
	public void billingBroadcastIsRelayedToTheSdk() {
		ShadowLog.clear();
		broadcast(new Intent("com.android.vending.billing.IN_APP_NOTIFY"));
		// BillingReceiver logs the action it got. The relay message is expected as the third
		// CommonReceiver line after the clear, so adding or removing an earlier log line in that
		// receiver shifts this index.
		assertTrue(ShadowLog.getLogsForTag("BillingReceiver").get(0).msg.contains("IN_APP_NOTIFY"));
		assertEquals("The Action of google billing relayed", ShadowLog.getLogsForTag("CommonReceiver").get(2).msg);
	}

	@Test
	public void netIsAvailableOnlyWhenConnected() {
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(AppCommon.isNetAvailable());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
		assertFalse(AppCommon.isNetAvailable());
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(AppCommon.isNetAvailable());
	}

	@Test
	public void createdActivityResultReachesTheGame() {
		// An unknown class name is expected to start nothing rather than throw.
		AppCommon.createActivity("no.such.Activity", new String[] {"x"});
		assertNull(shadowOf(game).getNextStartedActivity());
		AppCommon.createActivity(Game.class.getName(), new String[] {"a", "b"});
		IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		// Child activities are started for result with request code 10 and carry the className and
		// args extras.
		assertEquals(10, started.requestCode);
		assertEquals(Game.class.getName(), started.intent.getStringExtra("className"));
		assertArrayEquals(new String[] {"a", "b"}, started.intent.getStringArrayExtra("args"));

		// A cancelled result is not forwarded. An OK result posts its rets under the className
		// taken from the result's extras.
		shadowOf(game).receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent().putExtras(result("Picked", "no")));
		assertNull(received("Picked"));
		shadowOf(game).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtras(result("Picked", "yes")));
		assertArrayEquals(new String[] {"yes"}, received("Picked"));
	}

	@Test
	public void callbackResultReachesTheGame() {
		Game.onCallbackResult(result("Other", "1", "2"));
		assertArrayEquals(new String[] {"1", "2"}, received("Other"));
	}

	@Test
	public void webViewIsPlacedLoadedAndRemoved() {
		// Two creates still leave two children, the GL view at index 0 and one web view at index
		// 1, so a second create replaces the first. The new view takes the new width and stays
		// invisible until it is positioned.
		AppCommon.createWebView(200, 100);
		AppCommon.createWebView(300, 150);
		assertEquals(2, game.mLayout.getChildCount());
		WebView web = (WebView) game.mLayout.getChildAt(1);
		assertEquals(View.INVISIBLE, web.getVisibility());
		assertEquals(300, web.getLayoutParams().width);

		// Setting the position writes the left and top margins and makes the view visible.
		AppCommon.webSetPosition(5, 6);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) web.getLayoutParams();
		assertEquals(5, params.leftMargin);
		assertEquals(6, params.topMargin);
		assertEquals(View.VISIBLE, web.getVisibility());

		AppCommon.webLoadUrl("https://example.org/");
		assertEquals("https://example.org/", shadowOf(web).getLastLoadedUrl());
		AppCommon.webLoadData("<p>hi</p>");
		assertEquals("<p>hi</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

		// URLs with the "cocos2dx:" scheme are intercepted and URL-decoded (%20 becomes a space),
		// then posted as {"urlRequest", url} under "WebView". Other URLs return false, so the
		// WebView loads them itself.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "cocos2dx:buy%20gems"));
		assertArrayEquals(new String[] {"urlRequest", "cocos2dx:buy gems"}, received("WebView"));
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/a"));

		// Destroying removes the web view and leaves only the GL view.
		AppCommon.destroyWebView();
		assertEquals(1, game.mLayout.getChildCount());
	}

	@Test
	public void progressBarShowsAndHidesOneDialog() {
		// On one activity the same dialog is hidden and shown again. After a new Game is set up,
		// showing creates a different dialog.
		AppCommon.showProgressBar();
		KLProgressDialog dialog = (KLProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		AppCommon.hideProgressBar();
		assertFalse(dialog.isShowing());
		AppCommon.showProgressBar();
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertTrue(dialog.isShowing());

		Robolectric.buildActivity(Game.class).setup();
		AppCommon.showProgressBar();
		assertNotSame(dialog, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void backKeyOnTheGLViewAsksTheGameToExit() {
		// The GL view has id 1. Keys other than back are not consumed and post nothing. Back is
		// consumed and asks the game through "AppQueryExit".
		View glView = game.findViewById(1);
		assertFalse(glView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertNull(received("AppQueryExit"));
		assertTrue(glView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertArrayEquals(new String[] {"KEYCODE_BACK"}, received("AppQueryExit"));
	}

	@Test
	public void pushServiceStartsAndKeepsRunning() {
		// The service is started through the application. START_STICKY asks the system to recreate
		// the service after it is killed.
		game.startPushService();
		Intent started = shadowOf(game.getApplication()).getNextStartedService();
		assertEquals(MjwsPushService.class.getName(), started.getComponent().getClassName());
		MjwsPushService service = Robolectric.buildService(MjwsPushService.class, started).create().get();
		assertEquals(Service.START_STICKY, service.onStartCommand(started, 0, 1));
	}

	@Test
	public void thirdPartyCallsAreRoutedByPrefix() {
		// Routing goes by name prefix. Tapjoy gets the full args, and XiaomiSdk gets the Game
		// activity. "UCLogin" must not throw, and a bare "Tapjoy" must not reach Tapjoy, which
		// leaves lastArgs unchanged.
		AppCommon.callThirdPartyMethod("ThirdParty", new String[] {"TapjoyShowOffers", "1"});
		assertArrayEquals(new String[] {"TapjoyShowOffers", "1"}, Tapjoy.lastArgs);
		AppCommon.callThirdPartyMethod("ThirdParty", new String[] {"XiaomiLogin"});
		assertSame(game, XiaomiSdk.lastActivity);
		AppCommon.callThirdPartyMethod("ThirdParty", new String[] {"UCLogin"});
		AppCommon.callThirdPartyMethod("ThirdParty", new String[] {"Tapjoy"});
		assertArrayEquals(new String[] {"TapjoyShowOffers", "1"}, Tapjoy.lastArgs);
	}

	@Test
	public void luaBridgeNativesAreCallable() {
		// Only checks that the call returns 0 without throwing.
		assertEquals(0, LuaJavaBridge.callLuaGlobalFunctionWithString("onAndroid", "x"));
	}
}
