/*
 * Stand-in for the publisher's channel SDK (sign-in, payment, reports), which can't be had here.
 * getSdk gives an SDK that answers through the given callback.
 */
package com.qdazzle.commonsdk;

import android.app.Activity;

public class CommonSdkFactory {

	public static CommonSdk getSdk(Activity activity, ICommonCallback callback) {
		return new CommonSdk(callback);
	}
}
