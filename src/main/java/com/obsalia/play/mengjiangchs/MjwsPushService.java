package com.obsalia.play.mengjiangchs;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push service that Game starts. It keeps running once started.
 */
public class MjwsPushService extends Service {
	public static void actionStart(Context context) {
		context.startService(new Intent(context, MjwsPushService.class));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
