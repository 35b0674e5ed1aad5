/*
 * Stand-in for the cocos2d-x engine's Java activity (the engine is native and not rebuilt here).
 * Written from this project's callers only: it shows the GL view from onCreateGLSurfaceView() in
 * the public mLayout, and runOnGLThread runs a task later on a Handler that stands for the GL thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

public class Cocos2dxActivity extends Activity {
	public RelativeLayout mLayout;
	private Handler mGLThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGLThread = new Handler(getMainLooper());
		mLayout = new RelativeLayout(this);
		mLayout.addView(onCreateGLSurfaceView());
		setContentView(mLayout);
	}

	public Cocos2dxGLSurfaceView onCreateGLSurfaceView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	public void runOnGLThread(Runnable runnable) {
		mGLThread.post(runnable);
	}
}
