/*
 * Receives broadcasts for two purposes: Google Play billing actions are relayed to a
 * BillingReceiver loaded by reflection, and the install referrer is saved to private preferences.
 * getReferrer later reads that value for AppCommon and returns an empty string if none was saved.
 */
package com.obsalia.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class CommonReceiver extends BroadcastReceiver {
	public static final String ReceiverPerfs = "brdetails";
	public static final String ReferrerName  = "referrer";

	@Override
    public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.d("CommonReceiver", "Action is: " + action);
		// "com.android.vending.billing." is 28 characters, so this matches any action with that
		// prefix plus at least one more character.
		if (action.length()>28 && action.substring(0, 28).equals("com.android.vending.billing.")) {
			Log.d("CommonReceiver", "The Action of google billing relaying");
			try {
				// A new receiver instance is made for each broadcast; if the class is missing, the
				// exception is printed and the broadcast is dropped.
				BroadcastReceiver recver = (BroadcastReceiver)Class.forName("com.kunlun.platform.android.googleplay.BillingReceiver").newInstance();
				recver.onReceive(context, intent);
				Log.d("CommonReceiver", "The Action of google billing relayed");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (action.equals("com.android.vending.INSTALL_REFERRER")) {
			String referrerString = intent.getExtras().getString("referrer");
			if (referrerString != null) {
				Log.d("CommonReceiver", "Referrer is: " + referrerString);
				SharedPreferences preferences = context.getSharedPreferences(ReceiverPerfs, Context.MODE_PRIVATE);
				SharedPreferences.Editor preferencesEditor = preferences.edit();
				preferencesEditor.putString(ReferrerName, referrerString);
				// commit writes synchronously, so the referrer is stored before onReceive returns.
				preferencesEditor.commit();
			}
		}
	}
	
	public static String getReferrer(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(ReceiverPerfs, Context.MODE_PRIVATE);
		String val = prefs.getString(ReferrerName, null);
		if (val == null) {val = "";}
		return val;
	}
}
