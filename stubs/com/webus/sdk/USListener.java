/*
 * Stand-in for the customer-service SDK, whose chat server can't be had here: the listener that
 * the SDK calls when the service is ready or when new messages arrive.
 */
package com.webus.sdk;

public interface USListener {

	void qdServiceCallFunc();
}
