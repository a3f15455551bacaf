/*
 * Stand-in for the publisher's channel SDK (sign-in, payment, reports), which can't be had here.
 * It writes every request, its code and params, to the Android log and answers through the
 * callback: init with success (100), login with failure (111), as it holds no accounts, logout
 * with success (120), pay with failure (1002), as nothing is ever paid, exit with 142; nothing for
 * the other codes.
 */
package com.qdazzle.commonsdk;

import android.util.Log;

import java.util.Map;

public class CommonSdk {

	public static final String TAG = "CommonSdk";

	private final ICommonCallback callback;

	CommonSdk(ICommonCallback callback) {
		this.callback = callback;
	}

	public void doCallFunc(int funcCode, Object extra, Map<String, Object> params, Object reserved) {
		Log.d(TAG, "request " + funcCode + " " + params);
		switch (funcCode) {
		case 1:
			callback.commonCallFunc(100, 0, "", null);
			break;
		case 18:
			callback.commonCallFunc(111, -1, "no account", null);
			break;
		case 10:
			callback.commonCallFunc(120, 0, "", null);
			break;
		case 7:
			callback.commonCallFunc(1002, -1, "unpaid", null);
			break;
		case 17:
			callback.commonCallFunc(142, 0, "", null);
			break;
		}
	}
}
