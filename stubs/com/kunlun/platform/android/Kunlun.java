/*
 * Stand-in for the Kunlun platform SDK (sign-in, billing, ads, server list), which is an outside
 * service and not rebuilt here. Only the members this project calls are present. Each call answers
 * at once through its listener, built from its own arguments and what init, initServer and initAd
 * kept; an empty required argument answers ERROR with a null entity; purchase always answers unpaid.
 */
package com.kunlun.platform.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Kunlun {
	public static final int OK = 0;
	public static final int ERROR = -1;
	public static final int UNPAID = -2;

	public interface LoginListener {
		void onComplete(int retcode, String retmsg, KunlunEntity kunlunEntity);
	}
	public interface RegistListener {
		void onComplete(int retcode, String retmsg, KunlunEntity kunlunEntity);
	}
	public interface BindListener {
		void onComplete(int retcode, String retmsg, KunlunEntity kunlunEntity);
	}
	public interface GetServerListListener {
		void onComplete(int retcode, String retmsg, ArrayList<KunlunServerListEntity> ksles, String ksleJson);
	}
	public interface PurchaseDialogListener {
		void onComplete(int retcode, String retmsg);
	}
	public interface CheckVersionListListener {
		void onComplete(int retcode, String retmsg, KunlunVersionEntity kve);
	}
	public interface GetAdShowListener {
		void onComplete(int retcode, String retmsg, KunlunDataEntity kae);
	}
	public interface GetOrderListener {
		void onComplete(int retcode, String retmsg, KunlunDataEntity kae);
	}

	private static boolean sLog = false;
	private static String sServer = "";
	private static String sAdAppId = "";
	private static String sAdAppKey = "";
	private static String sPurchaseData = "";

	private static void log(String call) {
		if (sLog) {Log.d("Kunlun", call);}
	}

	public static void init(String appId, String appKey, String channel, String language, String location, boolean enableLog) {
		sLog = enableLog;
		log("init " + appId + " " + channel);
	}

	public static void initServer(String server) {
		sServer = server;
		log("initServer " + server);
	}

	public static void initAd(Context context, String appId, String appKey) {
		sAdAppId = appId;
		sAdAppKey = appKey;
		log("initAd " + appId);
	}

	public static String getOpenUDID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("kunlun", Context.MODE_PRIVATE);
		String udid = prefs.getString("openudid", null);
		if (udid == null) {
			udid = UUID.randomUUID().toString();
			prefs.edit().putString("openudid", udid).commit();
		}
		return udid;
	}

	public static String getPurchaseCustomData() {
		return sPurchaseData;
	}

	/**
	 * The user is made up here rather than given by the sign-in service: the id is the name's hash
	 * with its sign bit cleared, the address is always loopback, indulge is always "0", and klsso
	 * is a new random UUID on each call.
	 */
	private static KunlunEntity user(String uname) {
		return new KunlunEntity(Integer.toString(uname.hashCode() & 0x7fffffff), uname, "127.0.0.1", "0",
				UUID.randomUUID().toString(), uname);
	}

	public static void login(Context context, String name, String password, LoginListener listener) {
		log("login " + name);
		if (name.isEmpty() || password.isEmpty()) {listener.onComplete(ERROR, "empty name or password", null);}
		else {listener.onComplete(OK, "login", user(name));}
	}

	public static void regist(Context context, String name, String password, RegistListener listener) {
		log("regist " + name);
		if (name.isEmpty() || password.isEmpty()) {listener.onComplete(ERROR, "empty name or password", null);}
		else {listener.onComplete(OK, "regist", user(name));}
	}

	public static void autoRegist(Context context, RegistListener listener) {
		log("autoRegist");
		listener.onComplete(OK, "autoRegist", user("guest_" + getOpenUDID(context)));
	}

	public static void bind(Context context, String name, String password, BindListener listener) {
		log("bind " + name);
		if (name.isEmpty() || password.isEmpty()) {listener.onComplete(ERROR, "empty name or password", null);}
		else {listener.onComplete(OK, "bind", user(name));}
	}

	public static void thirdPartyLogin(Context context, String platform, String token, boolean debugMode, RegistListener listener) {
		log("thirdPartyLogin " + platform);
		if (platform.isEmpty() || token.isEmpty()) {listener.onComplete(ERROR, "empty platform or token", null);}
		else {listener.onComplete(OK, "thirdPartyLogin", user(platform + "_" + token));}
	}

	/**
	 * The refresh flag is ignored. The list gets one empty entry, and the JSON one string, only
	 * when initServer stored a non-empty server; otherwise both are empty.
	 */
	public static void getServerList(Context context, GetServerListListener listener, boolean refresh) {
		log("getServerList");
		ArrayList<KunlunServerListEntity> list = new ArrayList<KunlunServerListEntity>();
		JSONArray json = new JSONArray();
		if (!sServer.isEmpty()) {
			list.add(new KunlunServerListEntity());
			json.put(sServer);
		}
		listener.onComplete(OK, "getServerList", list, json.toString());
	}

	public static void purchase(Context context, String customData, PurchaseDialogListener listener) {
		log("purchase " + customData);
		sPurchaseData = customData;
		listener.onComplete(UNPAID, "unpaid");
	}

	/**
	 * forceUpdate is always false, and the update URL is whatever initServer stored.
	 */
	public static void checkVersion(String version, CheckVersionListListener listener) {
		log("checkVersion " + version);
		if (version.isEmpty()) {listener.onComplete(ERROR, "empty version", null);}
		else {listener.onComplete(OK, "checkVersion", new KunlunVersionEntity(version, false, sServer));}
	}

	public static void getAdShow(String id, GetAdShowListener listener) {
		log("getAdShow " + id);
		if (id.isEmpty()) {listener.onComplete(ERROR, "empty id", null);}
		else {listener.onComplete(OK, "getAdShow", new KunlunDataEntity(json("id", id, "appId", sAdAppId, "appKey", sAdAppKey)));}
	}

	public static void getOrder(String id, GetOrderListener listener) {
		log("getOrder " + id);
		if (id.isEmpty()) {listener.onComplete(ERROR, "empty id", null);}
		else {listener.onComplete(OK, "getOrder", new KunlunDataEntity(json("id", id, "state", "unpaid")));}
	}

	private static String json(String... pairs) {
		JSONObject o = new JSONObject();
		try {
			for (int i = 0; i < pairs.length; i += 2) {o.put(pairs[i], pairs[i + 1]);}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return o.toString();
	}
}
