/*
 * Stand-in for the publisher's channel SDK (sign-in, payment, reports), which can't be had here:
 * the callback through which the SDK answers a request.
 */
package com.qdazzle.commonsdk;

import android.os.Bundle;

public interface ICommonCallback {

	void commonCallFunc(int callBackCode, int code, String errMsg, Bundle result);
}
