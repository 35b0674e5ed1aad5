package com.obsalia.thirdparty;

import android.content.Context;

/** A channel adaptor as a channel's build brings it, for the routing test only. */
public class Tapjoy {
	public static String[] lastArgs;

	public static void mainInvoke(Context context, String[] args) {
		lastArgs = args;
	}
}
