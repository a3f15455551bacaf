/*
 * The customer-service SDK is initialised from the scripts' thread; init is posted to the main
 * looper, and every other call is dropped until it has run. Each call then hands the SDK the role
 * as a map and opens a page; the fake QDWebusSdk logs each call under its tag, and its message
 * hook reaches the scripts as updateQXCustomer.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.webus.sdk.QDWebusSdk;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The customer-service SDK, driven by the scripts from their own (GL) thread. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

	private static final String WEBUS = "QDWebusSdk";

	@Before
	public void start() {
		QXHelper.is_customer_init_fini = false;
		// Gives the role map a uid of "7".
		QXHelper.uid = "7";
		Robolectric.buildActivity(AppActivity.class).setup();
	}

	/**
	 * Runs the call on a new thread and waits for it, so it arrives off the main thread as the
	 * scripts' calls do.
	 */
	private static void fromScriptThread(Runnable call) throws InterruptedException {
		Thread thread = new Thread(call);
		thread.start();
		thread.join();
	}

	private static void callEveryMethod() {
		AppHelper.loginQXCustomer("Hero", "1.0", 42, 9, 3, 600, 2, 1);
		AppHelper.openQXCustomer("Hero", 9, 600, 2);
		AppHelper.openQXSVIPWin("Hero", 9, 600, 2);
		AppHelper.openQXChatWin();
		AppHelper.openQXQQWin();
		AppHelper.logoutQXCustomer();
		AppHelper.DestroyQXCustomer();
	}

	@Test
	public void nothingHappensUntilTheServiceIsReady() throws InterruptedException {
		fromScriptThread(new Runnable() {
			public void run() {
				AppHelper.initQXCustomer("pid1", "ditch1");
			}
		});
		// The init is still queued, so these calls find the service not ready and log nothing.
		callEveryMethod();
		assertTrue(Logs.of(WEBUS).isEmpty());

		// Running the main looper performs the queued initCore and sets is_customer_init_fini.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("initCore pid=pid1 ditchid=ditch1", Logs.last(WEBUS));
		assertTrue(QXHelper.is_customer_init_fini);
	}

	@Test
	public void eachMethodHandsOverTheRoleAndOpensItsOwnPage() {
		// The test thread is Robolectric's main thread, so init runs at once here.
		AppHelper.initQXCustomer("pid1", "ditch1");
		callEveryMethod();
		// loginQXCustomer fills the role; every later call in callEveryMethod hands over the same
		// full map.
		String login = "{charge=600, level=9, roleid=42, serverid=3, uid=7, username=Hero, vip=2}";
		assertEquals(Arrays.asList("initCore pid=pid1 ditchid=ditch1",
				"enterServer " + login,
				"startQuesPage " + login,
				"startSVIPPage " + login,
				"startChatPage " + login,
				"startChatView true " + login,
				"logout " + login,
				"onDestory " + login), Logs.of(WEBUS));

		AppHelper.initQXCustomer("pid1", "ditch1");
		AppHelper.openQXSVIPWin("Hero", 10, 700, 3);
		// After DestroyQXCustomer and a fresh init, only the four fields this call passes remain;
		// roleid, serverid and uid set by loginQXCustomer are gone.
		assertEquals("startSVIPPage {charge=700, level=10, username=Hero, vip=3}", Logs.last(WEBUS));
	}

	@Test
	public void newMessagesReachTheScripts() {
		AppHelper.initQXCustomer("pid1", "ditch1");
		// The fake SDK's hook announces 3 new messages, which reach the scripts as a count.
		QDWebusSdk.deliverMessages(3);
		assertEquals("updateQXCustomer(3)", Logs.last("Cocos2dxLuaJavaBridge"));
	}
}
