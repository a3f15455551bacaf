/*
 * The static fields are shared state with no synchronisation: AppHelper writes them from the SDK
 * answers (ChannelSdkTest sees sdkInit set is_init_fini and CommonSDK_AppID, and a login answer
 * set uid and comsdk_token), and the tests reset them between runs. Every callback only queues
 * work, so callers on any thread return before the script sees the result.
 */
package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Holds what the channel and customer-service SDKs have answered, and hands their results to the
 * game's scripts: each do... method calls the Lua global function of the same name, on the GL
 * thread, with the code, followed by "|" and the message when there is one.
 */
public class QXHelper {

	/**
	 * Becomes true once the channel SDK answers init; ChannelSdkTest shows calls made while it is
	 * false are dropped.
	 */
	public static boolean is_init_fini = false;
	public static boolean is_customer_init_fini = false;
	public static String CommonSDK_AppID;
	// Set by a successful login (answer 115); null until then.
	public static String uid = null;
	public static String comsdk_time;
	public static String comsdk_token;
	public static String sdk_uid;

	public static void doInitCallback(int code, String msg) {
		callLua("doInitCallback", codeAndMessage(code, msg));
	}

	public static void doLoginCallback(int code, String msg) {
		callLua("doLoginCallback", codeAndMessage(code, msg));
	}

	public static void doLogoutCallback(int code, String msg) {
		callLua("doLogoutCallback", codeAndMessage(code, msg));
	}

	/**
	 * Pay answers never carry a message, so the scripts get only the code, e.g. "1002".
	 */
	public static void doPayCallback(int code) {
		callLua("doPayCallback", String.valueOf(code));
	}

	public static void doExitCallback(int code, String msg) {
		callLua("doExitCallback", codeAndMessage(code, msg));
	}

	public static void updateQXCustomer(int count) {
		callLua("updateQXCustomer", String.valueOf(count));
	}

	public static void getPhoneId(String serial) {
		callLua("getPhoneId", serial);
	}

	/**
	 * Code 113 with null or "" gives "113"; code 115 with "a:1|" gives "115|a:1|". The separator
	 * is added only when there is text, so scripts must allow for both forms.
	 */
	private static String codeAndMessage(int code, String msg) {
		if (msg == null || msg.length() == 0) {
			return String.valueOf(code);
		}
		return code + "|" + msg;
	}

	/**
	 * Runs the call later on the GL thread, where the Lua state lives; function and value are
	 * final so the queued Runnable can capture them.
	 */
	private static void callLua(final String function, final String value) {
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(function, value);
			}
		});
	}
}
