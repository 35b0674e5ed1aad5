/*
 * Static bridge between the cocos2d-x game and Android: native code calls these static methods,
 * which move work onto the UI thread to start activities, dispatch platform commands, or drive one
 * overlay WebView and the shared progress dialog. Results travel back through postAndroidResult,
 * which calls nativeOnAndroidCallback on the GL thread with a class name and a string array. All
 * state sits in static fields set by init, so init must run on an instance before any static
 * method is used.
 */
package com.obsalia.lib;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import java.net.URLDecoder;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppCommon {
	/**
	 * Shared by every static method and assigned only in init.
	 */
	private static Cocos2dxActivity mActivity = null;
	/**
	 * Lets static code reach the UDID and the WebView; the last instance whose init ran is the one
	 * used.
	 */
	private static AppCommon mSelf = null;
	private String mOpenUDID = "";
	
	/**
	 * Holds at most one WebView; it is read and written only inside UI-thread runnables.
	 */
	private WebView	mWebview = null;
	
	/**
	 * Caches the UDID once, so getOpenUDID returns the stored string instead of asking the
	 * platform again.
	 */
	public void init(Cocos2dxActivity game) {
		mSelf = this;
		mActivity = game;
		mOpenUDID = CommonCall.getOpenUDID(mActivity);
	}
	
	public static String getOpenUDID() {
		return mSelf.mOpenUDID;
	}
	
	public static String getReferrer() {
		return CommonReceiver.getReferrer(mActivity);
	}
	
	public static String getPurchaseCustomData() {
		return CommonCall.getPurchaseCustomData();
	}
	
	/**
	 * Returns true only when an active network exists and reports itself both available and
	 * connected; any exception leaves the result false.
	 */
	public static boolean isNetAvailable() {
		boolean result = false;
		
		try {
			ConnectivityManager cm = (ConnectivityManager)mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null && ni.isAvailable() && ni.isConnected()) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * The class name and args travel as the extras "className" and "args", and the activity is
	 * started with request code 10.
	 */
	public static void createActivity(String className, String[] args) {
		final Bundle b = new Bundle();
		b.putString("className", className);
		b.putStringArray("args", args);
		
		mActivity.runOnUiThread(new Runnable() {
 
			@Override
			public void run() {
				String cname = b.getString("className");
				Class<?> c = null;
				try {
					// An unknown class name only prints a stack trace, and no activity is started.
					c = Class.forName(cname);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				if (c != null) {
					final Bundle b2 = new Bundle(b);
					final Intent intent = new Intent(mActivity, c);
					intent.putExtras(b2);
					mActivity.startActivityForResult(intent, 10);
				}
			}
		});
	}
	
	/**
	 * args[0] selects the CommonCall action, which runs on the UI thread so it can build dialogs;
	 * any exception, such as too few args, is printed and dropped.
	 */
	public static void callCommonMethod(String className, String[] argsParam) {
		final String[] args = argsParam;
		
		mActivity.runOnUiThread(new Runnable() {
 
			@Override
			public void run() {
				try {
					CommonCall.invoke(mActivity, args);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Works like callCommonMethod, but hands args to ThirdPartyCall.invoke.
	 */
	public static void callThirdPartyMethod(String className, String[] argsParam) {
		final String[] args = argsParam;
		
		mActivity.runOnUiThread(new Runnable() {
 
			@Override
			public void run() {
				try {
					ThirdPartyCall.invoke(mActivity, args);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Every result bound for native code passes through here: the bundle must carry "className"
	 * and a "rets" string array, and the native callback runs on the GL thread.
	 */
	public static void postAndroidResult(Bundle bundle) {
		final Bundle b = bundle;
		mActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				String className = b.getString("className");
				String[] rets = b.getStringArray("rets");
				AppCommon.nativeOnAndroidCallback(className, rets);
			}
		});
	}
	//WebView
	
	public static void createWebView(int viewWidth, int viewHeight) {
		final int width = viewWidth;
		final int height = viewHeight;
		
		mActivity.runOnUiThread(new Runnable() {
 
			@Override
			public void run() {
				// This runnable is already on the UI thread, so destroyWebView's runOnUiThread
				// runs at once and the old view is removed and cleared before the new one is
				// built.
				if (mSelf.mWebview != null) {
					destroyWebView();
				}
				
				//create webview;
				WebView web = new WebView(mActivity);
				// Colour 0 is fully transparent, so the game shows behind the page.
				web.setBackgroundColor(0);
				web.getSettings().setJavaScriptEnabled(true);
				web.getSettings().setLoadWithOverviewMode(true);
				web.getSettings().setUseWideViewPort(true);
				
				
				final RelativeLayout.LayoutParams layout_params = new RelativeLayout.LayoutParams(width, height);
				// Aligns to the view with id 1; webSetPosition later offsets it with margins.
				layout_params.addRule(RelativeLayout.ALIGN_TOP, 1);
				layout_params.addRule(RelativeLayout.ALIGN_LEFT, 1);
				web.setLayoutParams(layout_params);
				
				// Stays hidden until webSetPosition places it.
				web.setVisibility(View.INVISIBLE);	

				web.setWebViewClient(new WebViewClient() {
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						boolean processed = false;
						
						// "cocos2dx:" URLs are forwarded to the native side instead of being loaded
						if (url.length()>9 && url.substring(0, 9).equals("cocos2dx:")) {
							String newurl = "";
							try {
								// The whole URL, scheme included, is percent-decoded; for example
								// "cocos2dx:buy%20item" becomes "cocos2dx:buy item", and a
								// decoding failure sends an empty string.
								newurl = URLDecoder.decode(url, "UTF-8");
							} catch (Exception e) {
								
							}
							Bundle b = new Bundle();
							b.putString("className", "WebView");
							// Native code receives className "WebView" with rets ["urlRequest",
							// decoded URL].
							String[] rets = {"urlRequest", newurl};
							b.putStringArray("rets", rets);
							AppCommon.postAndroidResult(b);
							processed = true;
						}
				    	// Returning true stops the WebView from loading cocos2dx URLs; every other
				    	// URL loads normally.
				    	return processed;
				    }
				});  
				
				mActivity.mLayout.addView(web);
				mSelf.mWebview = web;
			}
		});
	}
	
	/**
	 * Removes and forgets the current WebView; does nothing if none exists.
	 */
	public static void destroyWebView() {

		mActivity.runOnUiThread(new Runnable() {
 
			@Override
			public void run() {
				if (mSelf.mWebview != null) {
					WebView web = mSelf.mWebview;
					mActivity.mLayout.removeView(web);
					mSelf.mWebview = null;
				}
			}
		});
	}
	
	/**
	 * Sets the top-left margins to (x, y) and shows the view. Every WebView method posts to the
	 * same UI queue, so a call made right after createWebView runs after the view exists.
	 */
	public static void webSetPosition(int posX, int posY) {
		final int x = posX;
		final int y = posY;
		
		mActivity.runOnUiThread(new Runnable() {
 
			@Override
			public void run() {
				WebView web = mSelf.mWebview;
				if (web != null) {
					RelativeLayout.LayoutParams layout_params = (RelativeLayout.LayoutParams) web.getLayoutParams();
					layout_params.setMargins(x, y, 0, 0);
					web.setLayoutParams(layout_params);
					web.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	public static void webLoadUrl(String urlParam) {
		final String url = urlParam;
		
		mActivity.runOnUiThread(new Runnable() {
 
			@Override
			public void run() {
				WebView web = mSelf.mWebview;
				if (web != null) {
					web.loadUrl(url);
				}
			}
		});
	}

	/**
	 * Loads an HTML string with no base URL.
	 */
	public static void webLoadData(String dataParam) {
		final String data = dataParam;
		
		mActivity.runOnUiThread(new Runnable() {
 
			@Override
			public void run() {
				WebView web = mSelf.mWebview;
				if (web != null) {
					web.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
				}
			}
		});
	}
	
	/**
	 * Shows the shared progress dialog with an empty message.
	 */
	public static void showProgressBar() {
		mActivity.runOnUiThread(new Runnable() {
 
			@Override
			public void run() {
				KLProgressDialog.show(mActivity, "");
			}
		});
	}
	public static void hideProgressBar() {
		mActivity.runOnUiThread(new Runnable() {
 
			@Override
			public void run() {
				KLProgressDialog.hideDialog();
			}
		});
	}

	/**
	 * Implemented in native code; receives each result posted by postAndroidResult.
	 */
	private static native void nativeOnAndroidCallback(String className, String[] rets);
}
