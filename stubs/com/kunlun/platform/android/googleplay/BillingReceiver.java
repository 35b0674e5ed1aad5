/*
 * Stand-in for the Kunlun SDK's Google Play billing receiver, loaded by name from CommonReceiver.
 * Billing is not rebuilt: it logs the action it gets and grants nothing.
 */
package com.kunlun.platform.android.googleplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BillingReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("BillingReceiver", "Received " + intent.getAction() + ", nothing granted");
	}
}
