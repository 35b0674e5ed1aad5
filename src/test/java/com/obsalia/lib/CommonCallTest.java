/*
 * Tests the CommonCall channel of AppCommon. Each test sends a command name and its string
 * arguments, then reads the rets that NativeGame recorded under that name once the main looper has
 * idled. Commands that read state set by PlatformInit, PlatformInitServer or PlatformInitAd send
 * that init command first in the same test, because Kunlun keeps those values in static fields
 * that later calls read.
 */
package com.obsalia.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obsalia.play.mengjiangchs.GameTestBase;

import game.NativeGame;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class CommonCallTest extends GameTestBase {
	/**
	 * Sends args as one CommonCall. It returns the rets of the last recorded call whose className
	 * equals the command name in args[0], or null if nothing was posted under that name. Each
	 * caller passes at least the command name.
	 */
	private static String[] call(String... args) {
		AppCommon.callCommonMethod("CommonCall", args);
		return received(args[0]);
	}

	/**
	 * A user answer is expected to have eight entries: the code, a message, then the six user
	 * fields in indices 2 to 7. For example, Kunlun's user() puts a hashed user id at 2, the name
	 * at 3 and a random UUID session at 6, so 2 and 6 must be non-empty.
	 */
	private static void assertUser(String[] rets, String uname) {
		assertEquals(8, rets.length);
		assertEquals("0", rets[0]);
		assertEquals(uname, rets[3]);
		assertFalse(rets[2].isEmpty() || rets[6].isEmpty());
	}

	@Test
	public void initWithLogFlagLogsLaterCalls() {
		// Clears earlier log lines so that only the calls made after PlatformInit can match
		// "order7".
		ShadowLog.clear();
		// The last element "1" is the log flag that reaches Kunlun.init as enableLog. Without it,
		// Kunlun.log writes nothing and the getOrder call below leaves no "Kunlun" line.
		AppCommon.callCommonMethod("CommonCall", new String[] {"PlatformInit", "a", "b", "c", "d", "e", "1"});
		call("PlatformGetOrder", "order7");
		assertTrue(ShadowLog.getLogsForTag("Kunlun").stream().anyMatch(l -> l.msg.contains("order7")));
	}

	@Test
	public void initServerGivesTheServerList() {
		// Kunlun.getServerList puts the kept server into a JSON array, so rets[2] becomes
		// ["game-server-3"]. With no server set, the array would be empty.
		AppCommon.callCommonMethod("CommonCall", new String[] {"PlatformInitServer", "game-server-3"});
		String[] rets = call("PlatformServerList");
		assertEquals("0", rets[0]);
		assertTrue(rets[2].contains("game-server-3"));
	}

	@Test
	public void initAdGivesTheAdShow() {
		AppCommon.callCommonMethod("CommonCall", new String[] {"PlatformInitAd", "ad-app", "ad-key"});
		String[] rets = call("PlatformGetAdShow", "banner");
		assertEquals("0", rets[0]);
		// Kunlun.getAdShow builds its JSON from the id and the appId and appKey that
		// PlatformInitAd kept, so both strings appear in rets[2].
		assertTrue(rets[2].contains("ad-key") && rets[2].contains("banner"));
	}

	@Test
	public void userCommandsAnswerTheUser() {
		assertUser(call("PlatformLogin", "ann", "pw"), "ann");
		assertUser(call("PlatformRegist", "bob", "pw"), "bob");
		assertUser(call("PlatformBind", "cid", "pw"), "cid");
		// Kunlun.autoRegist names the guest "guest_" plus the UDID that it stores in the "kunlun"
		// preferences. This matches only if AppCommon.getOpenUDID gives that same stored value.
		assertUser(call("PlatformAutoRegist"), "guest_" + AppCommon.getOpenUDID());
		// Kunlun.thirdPartyLogin joins the platform and token with "_", which gives "fb_tok". The
		// last argument "0" goes in as debugMode.
		assertUser(call("PlatformThirdPartyLogin", "fb", "tok", "0"), "fb_tok");
	}

	@Test
	public void purchaseAnswersUnpaidAndKeepsItsData() {
		// Kunlun.purchase always answers UNPAID, so rets holds only a non-zero code and a message.
		// The custom data is still kept and can be read back.
		String[] rets = call("PlatformPurchase", "item=9");
		assertEquals(2, rets.length);
		assertFalse("0".equals(rets[0]));
		assertEquals("item=9", AppCommon.getPurchaseCustomData());
	}

	@Test
	public void checkVersionAndGetOrderAnswerTheirData() {
		// The version answer carries lastVersion, the force flag and the update URL. With false
		// expected as "0", rets[4] is the kept server string, which may be empty.
		String[] rets = call("PlatformCheckVersion", "1.2");
		assertEquals(5, rets.length);
		assertEquals("1.2", rets[2]);
		assertEquals("0", rets[3]);
		rets = call("PlatformGetOrder", "order8");
		assertEquals(3, rets.length);
		assertTrue(rets[2].contains("order8"));
	}

	@Test
	public void alertButtonsAndCancelReportToTheGame() {
		// The arguments are the alert id, the title, the message, then the positive and negative
		// labels. The positive button reports code 1 and the negative button code 2, each under
		// "AlertView" with the id.
		call("Alert", "7", "Title", "Message", "Yes", "No");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Title", shadowOf(dialog).getTitle().toString());
		assertEquals("Message", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertArrayEquals(new String[] {"7", "1"}, received("AlertView"));
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertArrayEquals(new String[] {"7", "2"}, received("AlertView"));
		// Clearing is needed because received() returns the last matching call. Otherwise the
		// {"7","2"} left by the negative click would pass the cancel check even if cancel posted
		// nothing.
		NativeGame.received.clear();
		dialog.cancel();
		assertArrayEquals(new String[] {"7", "2"}, received("AlertView"));
	}

	@Test
	public void openUrlViewsTheUrl() {
		call("OpenUrl", "https://example.org/news");
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://example.org/news"), intent.getData());
	}

	@Test
	public void emptyArgumentsAnswerErrorWithEmptyFields() {
		// On an empty required argument, Kunlun answers ERROR with a null entity or data. The test
		// expects AppCommon to fill each field with "" instead of null: six user fields, three
		// version fields and one ad field.
		String[] rets = call("PlatformLogin", "", "pw");
		assertFalse("0".equals(rets[0]));
		assertArrayEquals(new String[] {"", "", "", "", "", ""}, java.util.Arrays.copyOfRange(rets, 2, 8));
		assertArrayEquals(new String[] {"", "", ""}, java.util.Arrays.copyOfRange(call("PlatformCheckVersion", ""), 2, 5));
		assertEquals("", call("PlatformGetAdShow", "")[2]);
	}

	@Test
	public void unknownOrShortCommandsPostNothing() {
		// Expected to post nothing: an unknown command, a command with no arguments, and
		// PlatformInit with too few arguments. None of them should throw.
		AppCommon.callCommonMethod("CommonCall", new String[] {"NoSuchCommand", "x"});
		AppCommon.callCommonMethod("CommonCall", new String[] {"PlatformLogin"});
		AppCommon.callCommonMethod("CommonCall", new String[] {"PlatformInit", "a"});
		// Called only to idle the main looper, so anything posted late lands in the list before
		// the emptiness check; its return value is ignored.
		received("PlatformLogin");
		assertTrue(NativeGame.received.isEmpty());
	}

	@Test
	public void alertWithoutNegativeLabelHasNoNegativeButton() {
		// An empty negative label leaves that button hidden. Since nothing is clicked, no
		// AlertView answer is expected.
		call("Alert", "8", "T", "M", "OK", "");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		assertNull(received("AlertView"));
	}
}
