package com.obsalia.play.mengjiangchs;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
