/*
 * Stand-in for the cocos2d-x engine's helper, which no registry serves. There is no GL thread
 * here: runOnGLThread runs the Runnable at once, on the caller's thread.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {

	public static void runOnGLThread(final Runnable runnable) {
		runnable.run();
	}
}
