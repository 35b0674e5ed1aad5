package com.obsalia.thirdparty;

import android.app.Activity;

/** A channel adaptor as a channel's build brings it, for the routing test only. */
public class XiaomiSdk {
	public static Activity lastActivity;

	public static void mainInvoke(Activity activity, String[] args) {
		lastActivity = activity;
	}
}
