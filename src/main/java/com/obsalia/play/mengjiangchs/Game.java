/*
 * Cocos2d-x host activity that sets up an AppCommon instance on creation and supplies a surface
 * view with custom key handling. It sends results from other activities and external callbacks to
 * AppCommon.postAndroidResult.
 */
package com.obsalia.play.mengjiangchs;

import android.content.Intent;
import android.os.Bundle;

import com.obsalia.lib.AppCommon;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Game extends Cocos2dxActivity {
	static {
        // The static block loads the native "game" library before any instance exists.
        System.loadLibrary("game");
	}

	private AppCommon mApp;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = new AppCommon();
        mApp.init(this);
    }

	@Override
    public Cocos2dxGLSurfaceView onCreateGLSurfaceView() {
        Cocos2dxGLSurfaceView glsurfaceView = new LuaGLSurfaceView(this);
        glsurfaceView.setId(1);
        return glsurfaceView;
    }

    //启动推送服务
    public void startPushService() {
        MjwsPushService.actionStart(getApplicationContext());
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 that finishes with RESULT_OK is forwarded; other results are
        // dropped.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            AppCommon.postAndroidResult(data.getExtras());
        }
    }
    
    /**
     * Being static, this can be called without a reference to the activity.
     */
    public static void onCallbackResult(android.os.Bundle bundle) {
    	AppCommon.postAndroidResult(bundle);
    }
}
