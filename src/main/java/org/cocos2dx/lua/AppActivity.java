/*
 * Each callback lets the Cocos2dxActivity superclass run first and only then calls the AppHelper
 * static method of the same name with the same arguments, so AppHelper always sees an activity the
 * engine has already handled. onCreate alone differs: it calls init, which is how AppHelper gets
 * hold of this instance before any other forwarded call arrives.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The app's start: hands itself to AppHelper and forwards its lifecycle to it.
 */
public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// AppActivityTest checks that AppHelper.getsActivity returns this very instance right
		// after setup.
		AppHelper.init(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AppHelper.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		AppHelper.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppHelper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Once AppHelper.sdkInit has run, AppActivityTest sees a pause reach the channel SDK as
		// request 1001; before that, pausing sends nothing.
		AppHelper.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppHelper.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppHelper.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		AppHelper.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AppHelper.onActivityResult(requestCode, resultCode, data);
	}
}
