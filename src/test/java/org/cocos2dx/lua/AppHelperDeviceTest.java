/*
 * Each test builds a fresh AppActivity so AppHelper holds it, then sets the Robolectric shadow of
 * one system service (build info, telephony, storage, memory, connectivity) and checks what
 * AppHelper reads back or starts. Calls that show dialogs are posted to the main looper, so those
 * tests run idle before looking; started activities are read off the activity's shadow in order.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTelephonyManager;

/** What AppHelper reads from and does to the device on its own. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHelperDeviceTest.DeviceActivityManager.class)
public class AppHelperDeviceTest {

	/** The device's per-process memory, which Robolectric leaves null: 5000 + 3000 + 2000 KiB PSS per pid. */
	@Implements(ActivityManager.class)
	public static class DeviceActivityManager extends ShadowActivityManager {
		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
			// One entry per pid; AppHelper's getMemoryUsage yields 10000 in memory(), which
			// matches one pid's 5000 + 3000 + 2000.
			Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
			for (int i = 0; i < pids.length; i++) {
				infos[i] = new Debug.MemoryInfo();
				infos[i].dalvikPss = 5000;
				infos[i].nativePss = 3000;
				infos[i].otherPss = 2000;
			}
			return infos;
		}
	}

	private AppActivity activity;

	@Before
	public void start() {
		// A new activity per test, since AppHelper keeps a static reference to the one created
		// last.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/**
	 * Runs the tasks queued on the main looper; needed wherever AppHelper posts a dialog rather
	 * than showing it at once.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * type below 0 means no active network. Both the Wi-Fi and mobile slots are set every time, so
	 * only the slot matching type holds the info; network(TYPE_MOBILE, LTE) leaves Wi-Fi null.
	 */
	private void network(int type, int subtype) {
		ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo info = type < 0 ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED);
		connectivity.setActiveNetworkInfo(info);
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, type == ConnectivityManager.TYPE_WIFI ? info : null);
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, type == ConnectivityManager.TYPE_MOBILE ? info : null);
	}

	@Test
	public void deviceAndLocale() {
		// The default locale, not the device configuration, decides the language: FRANCE gives
		// "fr".
		Locale.setDefault(Locale.FRANCE);
		assertEquals("fr", AppHelper.getCurrentLanguage());
		ShadowBuild.setBrand("Acme");
		ShadowBuild.setModel("Phone 9");
		ShadowBuild.setVersionRelease("15");
		// Brand and model joined by a space, then a comma and the SDK level: "Acme Phone
		// 9,<SDK_INT>".
		assertEquals("Acme Phone 9," + Build.VERSION.SDK_INT, AppHelper.getPhoneState());
		assertEquals("Phone 9", AppHelper.getPhoneName());
		assertEquals("15", AppHelper.getSDKReleaseVersion());
		assertEquals(Build.SERIAL, AppHelper.getSerialNumber());
		// Whatever address Robolectric reports, it must read as six upper-case hex pairs separated
		// by colons.
		assertTrue(AppHelper.getMacAddress().matches("([0-9A-F]{2}:){5}[0-9A-F]{2}"));
		assertFalse(AppHelper.isTablet());
		// Adding the "large" screen qualifier is what turns isTablet from false to true.
		RuntimeEnvironment.setQualifiers("+large");
		assertTrue(AppHelper.isTablet());
	}

	@Test
	public void telephony() {
		ShadowTelephonyManager telephony = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
		telephony.setDeviceId("356938035643809");
		telephony.setLine1Number("+8613800000000");
		telephony.setNetworkOperator("46001");
		telephony.setNetworkOperatorName("Unicom");
		assertEquals("356938035643809", AppHelper.getPhoneIMEI());
		assertEquals("+8613800000000", AppHelper.getLine1Number());
		assertEquals("46001", AppHelper.getNetworkOperator());
		assertEquals("Unicom", AppHelper.getNetworkOperatorName());
		// Each SIM operator code is paired with the constant expected at the same index; the last
		// code maps to none of the three and gives UNKNOWN.
		String[] operators = { "46007", "46006", "46003", "31026" };
		short[] expected = { AnsQueryConstants.E_MOBILE_CHINAMOBILE, AnsQueryConstants.E_MOBILE_UNICOM,
				AnsQueryConstants.E_MOBILE_TELCOM, AnsQueryConstants.E_MOBILE_UNKNOWN };
		for (int i = 0; i < operators.length; i++) {
			telephony.setSimOperator(operators[i]);
			// The operator code is the failure message, so a mismatch names the case.
			assertEquals(operators[i], expected[i], AppHelper.tx_getSP());
		}
	}

	@Test
	public void paths() {
		assertEquals(activity.getFilesDir().getAbsolutePath(), AppHelper.getInstallPath());
		assertEquals(activity.getExternalCacheDir().getPath(), AppHelper.getExternalCacheDir());
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), AppHelper.getSDcardPath());
		AppHelper.setStorageName("mygame");
		assertEquals("mygame", AppHelper.getCocos2dxPackageName());
		// Puts the storage name back, since AppHelper keeps it statically and later tests in the
		// same run would see "mygame".
		AppHelper.setStorageName("cocos2d");
	}

	@Test
	public void externalStorageSizeIsItsFreeBytesOnlyWhenMountedWritable() {
		// The stats are block count 1000, free blocks 300 and available blocks 200; the expected
		// size uses the available 200 times Robolectric's 4096-byte block size, 819200.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 300, 200);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(AppHelper.isExternalStorageAvailable());
		assertEquals(200L * 4096, AppHelper.getExternalStorageSize());
		// Read-only storage counts as unavailable, and its size then reads 0 rather than the free
		// space.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		assertFalse(AppHelper.isExternalStorageAvailable());
		assertEquals(0, AppHelper.getExternalStorageSize());
	}

	@Test
	public void deleteDirectoryRemovesATreeOrAFile() throws IOException {
		File root = new File(activity.getCacheDir(), "tree");
		assertTrue(new File(root, "a/b").mkdirs());
		assertTrue(new File(root, "a/b/c.txt").createNewFile());
		assertTrue(new File(root, "d.txt").createNewFile());
		// A tree with a nested directory and files at two depths is removed in one call.
		assertTrue(AppHelper.deleteDirectory(root));
		assertFalse(root.exists());

		File file = new File(activity.getCacheDir(), "plain.txt");
		assertTrue(file.createNewFile());
		assertTrue(AppHelper.deleteDirectory(file));
		assertFalse(file.exists());

		// A path that does not exist gives false.
		assertFalse(AppHelper.deleteDirectory(new File(activity.getCacheDir(), "missing")));
	}

	@Test
	public void memory() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// Bytes in, KiB out: 2147483648 / 1024 = 2097152 and 104857600 / 1024 = 102400.
		info.availMem = 2147483648L;
		info.threshold = 104857600L;
		info.lowMemory = true;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
		assertEquals(2097152L, AppHelper.getAvailableMemory());
		assertEquals(102400L, AppHelper.getThreshold());
		assertTrue(AppHelper.isLowMemory());
		// 10000 is the per-pid sum set by DeviceActivityManager.
		assertEquals(10000, AppHelper.getMemoryUsage());
	}

	@Test
	public void networkState() {
		network(ConnectivityManager.TYPE_WIFI, 0);
		assertTrue(AppHelper.isWiFiConnected());
		// is3GConnected is false on Wi-Fi.
		assertFalse(AppHelper.is3GConnected());
		assertEquals("WIFI", AppHelper.getConnectionState());
		assertEquals(AnsQueryConstants.NETWORK_TYPE_WIFI, AppHelper.tx_getNetworkType());

		network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
		// Any mobile connection counts as "3G" here, LTE included.
		assertTrue(AppHelper.is3GConnected());
		assertFalse(AppHelper.isWiFiConnected());
		// On mobile the state string is the subtype's name; tx_getNetworkType maps LTE to 4G, HSPA
		// to 3G and GPRS to 2G.
		assertEquals("LTE", AppHelper.getConnectionState());
		assertEquals(AnsQueryConstants.NETWORK_TYPE_4G, AppHelper.tx_getNetworkType());

		network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA);
		assertEquals("HSPA", AppHelper.getConnectionState());
		assertEquals(AnsQueryConstants.NETWORK_TYPE_3G, AppHelper.tx_getNetworkType());

		network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS);
		assertEquals("GPRS", AppHelper.getConnectionState());
		assertEquals(AnsQueryConstants.NETWORK_TYPE_2G, AppHelper.tx_getNetworkType());

		network(ConnectivityManager.TYPE_ETHERNET, 0);
		// An active network that is neither Wi-Fi nor mobile gives CANNOT_DETECT and
		// NETWORK_TYPE_UNKNOWN.
		assertEquals("CANNOT_DETECT", AppHelper.getConnectionState());
		assertEquals(AnsQueryConstants.NETWORK_TYPE_UNKNOWN, AppHelper.tx_getNetworkType());

		network(-1, 0);
		assertFalse(AppHelper.isWiFiConnected());
		assertFalse(AppHelper.is3GConnected());
		// With no active network the string is NO_NETWORK and the code UNCONNECTED, not UNKNOWN.
		assertEquals("NO_NETWORK", AppHelper.getConnectionState());
		assertEquals(AnsQueryConstants.NETWORK_TYPE_UNCONNECTED, AppHelper.tx_getNetworkType());
	}

	@Test
	public void noNetworkPromptOpensSettings() {
		// With Robolectric's default connected network, isNetwork is true and posts no prompt.
		assertTrue(AppHelper.isNetwork());
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		network(-1, 0);
		// Returns false at once; the prompt is posted, so it appears only after idle.
		assertFalse(AppHelper.isNetwork());
		idle();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		// Only the first button: the second ends the process (System.exit).
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_SETTINGS, started.intent.getAction());
		// The settings screen is started for a result with request code 0.
		assertEquals(0, started.requestCode);
	}

	@Test
	public void appControl() {
		assertTrue(AppHelper.restartPackage());
		Intent restart = shadowOf(activity).getNextStartedActivity();
		assertEquals(new ComponentName(activity, AppActivity.class), restart.getComponent());
		// Restarting starts AppActivity again with CLEAR_TOP, so the existing instance's stack is
		// cleared rather than added to.
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		AppHelper.finishActivity();
		assertTrue(activity.isFinishing());

		AppHelper.terminateProcess();
		// Robolectric records the kill instead of ending the test process.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void openAUrlOrAFile() {
		assertTrue(AppHelper.gotoURL("example.com/news"));
		assertEquals(Uri.parse("http://example.com/news"), shadowOf(activity).getNextStartedActivity().getData());
		assertTrue(AppHelper.gotoURL("https://example.com/"));
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://example.com/"), view.getData());

		AppHelper.openArchiveFile("/sdcard/game/data.zip", "application/zip");
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.parse("file:///sdcard/game/data.zip"), open.getData());
		assertEquals("application/zip", open.getType());
		assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void progressDialogAndBrightness() {
		// Title, message and two flags; only the message is checked.
		AppHelper.showProgress("Loading", "Please wait", true, false);
		idle();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertEquals("Please wait", shadowOf(progress).getMessage());
		AppHelper.hideProgress();
		idle();
		assertFalse(progress.isShowing());

		AppHelper.setWindowBrightness(0.25f);
		assertEquals(0.25f, activity.getWindow().getAttributes().screenBrightness, 0f);
		AppHelper.setWindowBrightness(-0.5f);
		// A negative brightness is stored as -1, the window's "no override" value, which leaves
		// brightness to the system.
		assertEquals(-1f, activity.getWindow().getAttributes().screenBrightness, 0f);
	}

	@Test
	public void collectLogCatGivesTheFirstLinesOfTheAppsLog() throws IOException {
		Log.d("AppHelperDeviceTest", "a line the app logged");
		StringBuilder first = new StringBuilder();
		// Reads the file named by ROBOLECTRIC_LOG, assumed to be where this run's log output goes.
		BufferedReader log = new BufferedReader(new FileReader(System.getenv("ROBOLECTRIC_LOG")));
		String line;
		// Stops at 32 lines or at the end of the file, each line ending in "\n"; collectLogCat
		// must give exactly that text.
		for (int n = 0; n < 32 && (line = log.readLine()) != null; n++) {
			first.append(line).append('\n');
		}
		log.close();
		// Guards against a trivial pass where both sides are empty.
		assertTrue(first.length() > 0);
		assertEquals(first.toString(), AppHelper.collectLogCat());
	}
}
