/*
 * Stand-in for the cocos2d-x engine's activity, which no registry serves. The real one starts the
 * engine's GL view and its Lua state; this one is a plain Activity and nothing more.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
