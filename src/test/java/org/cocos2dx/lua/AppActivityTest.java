/*
 * Checks that creating the activity hands it to AppHelper, and that lifecycle events reach the
 * channel SDK only after sdkInit.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void startHandsTheActivityToAppHelperAndForwardsItsLifecycleOnceTheSdkIsInitialised() {
		// The flag is static and outlives earlier tests, so it is cleared to start from an
		// uninitialised SDK.
		QXHelper.is_init_fini = false;
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		assertSame(controller.get(), AppHelper.getsActivity());

		controller.pause().resume();
		// Pause and resume before init must log nothing under the CommonSdk tag.
		assertTrue("no request before sdkInit", Logs.of("CommonSdk").isEmpty());

		AppHelper.sdkInit();
		controller.pause();
		// After init, a pause is sent as request 1001 with no params.
		assertEquals("request 1001 null", Logs.last("CommonSdk"));
	}
}
