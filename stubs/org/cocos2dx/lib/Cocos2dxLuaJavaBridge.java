/*
 * Stand-in for the cocos2d-x engine's Lua-Java bridge, which no registry serves. There are no Lua
 * scripts here: a call of a Lua global function is written to the Android log instead.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

	public static final String TAG = "Cocos2dxLuaJavaBridge";

	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.d(TAG, luaFunctionName + "(" + value + ")");
		// Always 0; cocos2d-x returns the Lua result.
		return 0;
	}
}
