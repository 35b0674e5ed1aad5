/*
 * Dispatches string-array commands from the game to the Kunlun platform SDK and to Android UI, and
 * turns each asynchronous result into a bundle sent back through AppCommon.postAndroidResult.
 * args[0] names the action and the later entries are its positional parameters. For the platform
 * results, rets starts with the return code as text and the message, followed by fields that
 * depend on the action. Commands arrive on the UI thread through AppCommon.callCommonMethod, so
 * dialogs can be built here directly.
 */
package com.obsalia.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.kunlun.platform.android.Kunlun;
import com.kunlun.platform.android.KunlunDataEntity;
import com.kunlun.platform.android.KunlunEntity;
import com.kunlun.platform.android.KunlunServerListEntity;
import com.kunlun.platform.android.KunlunVersionEntity;

import java.util.ArrayList;

public class CommonCall {
	
	public static String getOpenUDID(Context context) {
		return Kunlun.getOpenUDID(context);
	}
	
	public static String getPurchaseCustomData() {
		return Kunlun.getPurchaseCustomData();
	}
	
	/**
	 * An unknown action name matches no branch and does nothing. The caller must supply every
	 * entry the action reads; for example PlatformInit reads args[1] to args[6], and a shorter
	 * array throws an index exception that callCommonMethod catches and prints.
	 */
	public static void invoke(Context context, String[] args) {
		String funcName = args[0];
		if (funcName.equals("PlatformInit")) {
			boolean enableLog = false;
			// Only the exact string "1" turns logging on; "0", "true" or anything else leaves it
			// off.
			if (args[6].equals("1")) {enableLog = true;}
			Kunlun.init(args[1], args[2], args[3], args[4], args[5], enableLog);
		} else if (funcName.equals("PlatformInitServer")) {Kunlun.initServer(args[1]);
		} else if (funcName.equals("PlatformInitAd")) 	  {Kunlun.initAd(context, args[1], args[2]);
		} else if (funcName.equals("PlatformLogin")) 	  {platformLogin(context, args);
		} else if (funcName.equals("PlatformRegist"))   {platformRegist(context, args);
		} else if (funcName.equals("PlatformAutoRegist")){platformAutoRegist(context, args);
		} else if (funcName.equals("PlatformBind"))     {platformBind(context, args);
		} else if (funcName.equals("PlatformServerList")){platformServerList(context, args);	
		} else if (funcName.equals("PlatformPurchase")) {platformPurchase(context, args);
		} else if (funcName.equals("PlatformCheckVersion")) {platformCheckVersion(context, args);			
		} else if (funcName.equals("PlatformGetAdShow")){platformGetAdShow(context, args);
		} else if (funcName.equals("PlatformGetOrder"))	{platformGetOrder(context, args);
		} else if (funcName.equals("PlatformThirdPartyLogin"))	{platformThirdPartyLogin(context, args);
		} else if (funcName.equals("Alert"))			{showAlert(context, args);
		} else if (funcName.equals("OpenUrl"))			{openUrl(context, args);
		}
	}
	
	/**
	 * args[1] and args[2] go to Kunlun.login unchanged. The callback posts "PlatformLogin" with
	 * eight rets: code, message, user id, user name, IPv4, indulge, KLSSO and KLPERSON; for
	 * example, retcode 0 arrives as "0" in rets[0].
	 */
	public static void platformLogin(Context context, String[] args) {
		Kunlun.login(context, args[1], args[2], new Kunlun.LoginListener() {
			public void onComplete(int retcode, String retmsg,
					KunlunEntity kunlunEntity) {
			// If no entity comes back, the game receives empty strings in the last six slots.
			String userid = "";
			String uname = "";
			String ipv4 = "";
			String indulge = "";
			String klsso = "";
			String klperson = "";
			if (kunlunEntity != null) {
				userid = kunlunEntity.getUserId();
				uname = kunlunEntity.getUname();
				ipv4 = kunlunEntity.getIpv4();
				indulge = kunlunEntity.getIndulge();
				klsso = kunlunEntity.getKLSSO();
				klperson = kunlunEntity.getKLPERSON();
			}
			Bundle b = new Bundle();
			b.putString("className", "PlatformLogin");
			String[] rets = {"" + retcode, retmsg, userid, uname, ipv4, indulge, klsso, klperson};
			b.putStringArray("rets", rets);
			AppCommon.postAndroidResult(b);
		}
			
		});
	}
	/**
	 * Gives the same eight-field result as platformLogin, tagged "PlatformRegist".
	 */
	public static void platformRegist(Context context, String[] args) {
		Kunlun.regist(context, args[1], args[2], new Kunlun.RegistListener() {
			public void onComplete(int retcode, String retmsg,
					KunlunEntity kunlunEntity) {
			String userid = "";
			String uname = "";
			String ipv4 = "";
			String indulge = "";
			String klsso = "";
			String klperson = "";
			if (kunlunEntity != null) {
				userid = kunlunEntity.getUserId();
				uname = kunlunEntity.getUname();
				ipv4 = kunlunEntity.getIpv4();
				indulge = kunlunEntity.getIndulge();
				klsso = kunlunEntity.getKLSSO();
				klperson = kunlunEntity.getKLPERSON();
			}
			Bundle b = new Bundle();
			b.putString("className", "PlatformRegist");
			String[] rets = {"" + retcode, retmsg, userid, uname, ipv4, indulge, klsso, klperson};
			b.putStringArray("rets", rets);
			AppCommon.postAndroidResult(b);
		}
			
		});
	}
	/**
	 * Reads nothing beyond args[0]; its result has the same eight fields, tagged
	 * "PlatformAutoRegist".
	 */
	public static void platformAutoRegist(Context context, String[] args) {
		Kunlun.autoRegist(context, new Kunlun.RegistListener() {
			public void onComplete(int retcode, String retmsg,
					KunlunEntity kunlunEntity) {
			String userid = "";
			String uname = "";
			String ipv4 = "";
			String indulge = "";
			String klsso = "";
			String klperson = "";
			if (kunlunEntity != null) {
				userid = kunlunEntity.getUserId();
				uname = kunlunEntity.getUname();
				ipv4 = kunlunEntity.getIpv4();
				indulge = kunlunEntity.getIndulge();
				klsso = kunlunEntity.getKLSSO();
				klperson = kunlunEntity.getKLPERSON();
			}
			Bundle b = new Bundle();
			b.putString("className", "PlatformAutoRegist");
			String[] rets = {"" + retcode, retmsg, userid, uname, ipv4, indulge, klsso, klperson};
			b.putStringArray("rets", rets);
			AppCommon.postAndroidResult(b);
		}
			
		});
	}
	/**
	 * Binds using args[1] and args[2]; it gives the same eight-field result, tagged
	 * "PlatformBind".
	 */
	public static void platformBind(Context context, String[] args) {
		Kunlun.bind(context, args[1], args[2], new Kunlun.BindListener() {
			public void onComplete(int retcode, String retmsg,
					KunlunEntity kunlunEntity) {
			String userid = "";
			String uname = "";
			String ipv4 = "";
			String indulge = "";
			String klsso = "";
			String klperson = "";
			if (kunlunEntity != null) {
				userid = kunlunEntity.getUserId();
				uname = kunlunEntity.getUname();
				ipv4 = kunlunEntity.getIpv4();
				indulge = kunlunEntity.getIndulge();
				klsso = kunlunEntity.getKLSSO();
				klperson = kunlunEntity.getKLPERSON();
			}
			Bundle b = new Bundle();
			b.putString("className", "PlatformBind");
			String[] rets = {"" + retcode, retmsg, userid, uname, ipv4, indulge, klsso, klperson};
			b.putStringArray("rets", rets);
			AppCommon.postAndroidResult(b);
		}
			
		});
	}
	/**
	 * rets holds the code, the message and the server list as JSON text; the parsed ksles list is
	 * not passed on.
	 */
	public static void platformServerList(Context context, String[] args) {
		Kunlun.getServerList(context, new Kunlun.GetServerListListener() {
			public void onComplete(int retcode, String retmsg,
					ArrayList<KunlunServerListEntity> ksles, String ksleJson) {
				Bundle b = new Bundle();
				b.putString("className", "PlatformServerList");
				String[] rets = {"" + retcode, retmsg, ksleJson};
				b.putStringArray("rets", rets);
				AppCommon.postAndroidResult(b);
			}
		}, false);
	}
	/**
	 * args[1] goes to Kunlun.purchase; rets carries only the code and the message, tagged
	 * "PlatformPurchase".
	 */
	public static void platformPurchase(Context context, String[] args) {
		Kunlun.purchase(context, args[1], new Kunlun.PurchaseDialogListener() {
			public void onComplete(int retcode, String retmsg) {
				Bundle b = new Bundle();
				b.putString("className", "PlatformPurchase");
				String[] rets = {"" + retcode, retmsg};
				b.putStringArray("rets", rets);
				AppCommon.postAndroidResult(b);
			}
		});
	}
	/**
	 * rets carries the code, the message, the latest version, a force-update flag and the update
	 * URL.
	 */
	public static void platformCheckVersion(Context context, String[] args) {
		Kunlun.checkVersion(args[1], new Kunlun.CheckVersionListListener() {
			public void onComplete(int retcode, String retmsg,
					KunlunVersionEntity kve) {
				String lastVer = "";
				String forceUpdate = "";
				String url = "";
				if (kve != null) {
					lastVer = kve.getLastVersion();
					// The boolean becomes "1" or "0"; with no entity, all three fields stay empty,
					// so an empty flag means no version data came back.
					if (kve.getForceUpdate()) {forceUpdate = "1";}
					else {forceUpdate = "0";}
					url = kve.getUpdateUrl();
				}
				Bundle b = new Bundle();
				b.putString("className", "PlatformCheckVersion");
				String[] rets = {"" + retcode, retmsg, lastVer, forceUpdate, url};
				b.putStringArray("rets", rets);
				AppCommon.postAndroidResult(b);
			}
		});
	}
	/**
	 * rets carries the code, the message and the entity's data string, which is empty when no
	 * entity came back.
	 */
	public static void platformGetAdShow(Context context, String[] args) {
		Kunlun.getAdShow(args[1], new Kunlun.GetAdShowListener() {
			public void onComplete(int retcode, String retmsg,
					KunlunDataEntity kae) {
				String data = "";
				if (kae != null) {data = kae.getData();}
				
				Bundle b = new Bundle();
				b.putString("className", "PlatformGetAdShow");
				String[] rets = {"" + retcode, retmsg, data};
				b.putStringArray("rets", rets);
				AppCommon.postAndroidResult(b);
			}
		});
	}
	/**
	 * Same three-field shape as platformGetAdShow, tagged "PlatformGetOrder", with args[1] passed
	 * to getOrder.
	 */
	public static void platformGetOrder(Context context, String[] args) {
		Kunlun.getOrder(args[1], new Kunlun.GetOrderListener() {
			public void onComplete(int retcode, String retmsg,
					KunlunDataEntity kae) {
				String data = "";
				if (kae != null) {data = kae.getData();}
				
				Bundle b = new Bundle();
				b.putString("className", "PlatformGetOrder");
				String[] rets = {"" + retcode, retmsg, data};
				b.putStringArray("rets", rets);
				AppCommon.postAndroidResult(b);
			}
		});
	}
	
	/**
	 * Debug mode is on only when args[3] is exactly "1"; the result has the eight login fields,
	 * tagged "PlatformThirdPartyLogin".
	 */
	public static void platformThirdPartyLogin(Context context, String[] args) {
		boolean debugMode = false;
		if (args[3].equals("1")) {debugMode = true;}
		Kunlun.thirdPartyLogin(context, args[1], args[2], debugMode, new Kunlun.RegistListener() {
			public void onComplete(int retcode, String retmsg,
					KunlunEntity kunlunEntity) {
			String userid = "";
			String uname = "";
			String ipv4 = "";
			String indulge = "";
			String klsso = "";
			String klperson = "";
			if (kunlunEntity != null) {
				userid = kunlunEntity.getUserId();
				uname = kunlunEntity.getUname();
				ipv4 = kunlunEntity.getIpv4();
				indulge = kunlunEntity.getIndulge();
				klsso = kunlunEntity.getKLSSO();
				klperson = kunlunEntity.getKLPERSON();
			}
			Bundle b = new Bundle();
			b.putString("className", "PlatformThirdPartyLogin");
			String[] rets = {"" + retcode, retmsg, userid, uname, ipv4, indulge, klsso, klperson};
			b.putStringArray("rets", rets);
			AppCommon.postAndroidResult(b);
		}
			
		});
	}
	
	/**
	 * args hold the view id, title, message, positive label and negative label. Each button and
	 * the cancel listener post "AlertView" with rets [viewId, choice]: "1" for the positive
	 * button, "2" for the negative button or a cancel, so the game can tell which alert answered.
	 */
	public static void showAlert(Context context, String[] args) {
		final String viewId = args[1];
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		builder.setMessage(args[3]).setTitle(args[2]);
		builder.setPositiveButton(args[4],
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Bundle b = new Bundle();
						b.putString("className", "AlertView");
						String[] rets = {viewId, "1"};
						b.putStringArray("rets", rets);
						AppCommon.postAndroidResult(b);
					}
				});
		
		// An empty args[5] gives an alert with only one button.
		if (!"".equals(args[5])) {
			builder.setNegativeButton(args[5],
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									Bundle b = new Bundle();
									b.putString("className", "AlertView");
									String[] rets = {viewId, "2"};
									b.putStringArray("rets", rets);
									AppCommon.postAndroidResult(b);
								}
							});
		}
		// With cancelable off, the back key does not close the dialog.
		builder.setCancelable(false);
		AlertDialog dialog = builder.create();
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface arg0) {
				Bundle b = new Bundle();
				b.putString("className", "AlertView");
				String[] rets = {viewId, "2"};
				b.putStringArray("rets", rets);
				AppCommon.postAndroidResult(b);
			}
		});
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
	        public boolean onKey(DialogInterface dialog, int code, KeyEvent event) {
				// Consumes only the search key; every other key gets the dialog's default
				// handling.
				return (code == KeyEvent.KEYCODE_SEARCH);
	        }
		});
		dialog.show();
	}
	
	/**
	 * Hands args[1] to an app that handles ACTION_VIEW; if no app handles it, startActivity
	 * throws, and the dispatcher's catch prints the error.
	 */
	public static void openUrl(Context context, String[] args) {
		String url = args[1];
		Intent i = new Intent(android.content.Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		context.startActivity(i);		
	}
}
