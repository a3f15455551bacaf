/*
 * Stand-in for the customer-service SDK, whose chat server can't be had here. initCore tells the
 * switch listener that the service is ready; every other call writes itself, with the params it
 * holds, to the Android log. No server delivers messages: getMsgNum is 0 until a test calls
 * deliverMessages, which plays the server and tells the message listener.
 */
package com.webus.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class QDWebusSdk {

	public static final String TAG = "QDWebusSdk";

	private static QDWebusSdk connected;

	private final Map<String, String> params = new TreeMap<String, String>();
	private USListener switchListener;
	private USListener messageListener;
	private int msgNum = 0;

	public void setSwitchListener(USListener listener) {
		switchListener = listener;
	}

	public void setMessageListener(USListener listener) {
		messageListener = listener;
	}

	public void initCore(Activity activity, String pid, String ditchid) {
		Log.d(TAG, "initCore pid=" + pid + " ditchid=" + ditchid);
		connected = this;
		if (switchListener != null) {
			switchListener.qdServiceCallFunc();
		}
	}

	public void setParams(Map<String, String> newParams) {
		params.putAll(newParams);
	}

	public void setSingleParam(String key, String value) {
		params.put(key, value);
	}

	public void enterServer(Activity activity) {
		Log.d(TAG, "enterServer " + params);
	}

	public void logout() {
		Log.d(TAG, "logout " + params);
	}

	public void startQuesPage(Activity activity) {
		Log.d(TAG, "startQuesPage " + params);
	}

	public void startSVIPPage(Activity activity) {
		Log.d(TAG, "startSVIPPage " + params);
	}

	public void startChatPage(Activity activity) {
		Log.d(TAG, "startChatPage " + params);
	}

	public void startChatView(Activity activity, boolean qq) {
		Log.d(TAG, "startChatView " + qq + " " + params);
	}

	public int getMsgNum() {
		return msgNum;
	}

	public void onDestory() {
		Log.d(TAG, "onDestory " + params);
	}

	/** Plays the chat server delivering count new messages to the SDK that initCore connected last. */
	public static void deliverMessages(int count) {
		connected.msgNum += count;
		if (connected.messageListener != null) {
			connected.messageListener.qdServiceCallFunc();
		}
	}
}
