/*
 * Application subclass that starts ACRA crash reporting when the process starts, before the base
 * onCreate runs.
 */
package com.obsalia;

import android.app.Application;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "YOUR_ACRA_FORM_KEY")
public class CrashApp extends Application {
	@Override
	public void onCreate() {
		System.out.println("============init=================");
		ACRA.init(this);
		super.onCreate();
	}
}
