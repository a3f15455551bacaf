/*
 * Reads what Robolectric's ShadowLog captured for a tag, so the tests can check what the SDK stubs
 * and the Lua bridge logged.
 */
package org.cocos2dx.lua;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** The messages written to the Android log under one tag, oldest first. */
final class Logs {

	static List<String> of(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	static String last(String tag) {
		List<String> messages = of(tag);
		// null when nothing was logged under the tag, so an assertEquals against an expected
		// message fails instead of throwing.
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}
}
