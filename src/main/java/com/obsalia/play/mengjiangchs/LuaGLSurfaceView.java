/*
 * Cocos2d-x surface view that takes over the Back key. Instead of passing it to the view, it posts
 * an "AppQueryExit" bundle with a "KEYCODE_BACK" result to AppCommon. Every other key goes to the
 * superclass.
 */
package com.obsalia.play.mengjiangchs;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.obsalia.lib.AppCommon;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {
    public LuaGLSurfaceView(Context context) {
         super(context);
    }

    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
         boolean ret = true;
         switch (keyCode) {
         // Back never reaches super, and ret stays true, so the event is reported as handled.
         case KeyEvent.KEYCODE_BACK:
             {
                 android.os.Bundle bundle = new android.os.Bundle();
                 bundle.putString("className", "AppQueryExit");
                 String rets[] = { "KEYCODE_BACK" };
                 bundle.putStringArray("rets", rets);
                 AppCommon.postAndroidResult(bundle);
                 break;
             }
         default:
             ret = super.onKeyDown(keyCode, event);
             break;
         }
         return ret;
    }
}
