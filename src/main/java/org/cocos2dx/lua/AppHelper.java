/*
 * Static bridge between the game's script side and Android: it answers device, memory, storage and
 * network queries, shows dialogs and progress, opens URLs and files, and drives two SDKs.
 * init(activity) has to run first, because most methods read the Activity and the system services
 * it stores in static fields. The common SDK is reached through CommonSdkFactory.getSdk(activity,
 * callback).doCallFunc(code, ...). sdkInit sends code 1, and the shared callback sets
 * QXHelper.is_init_fini on code 100; that flag gates login, logout, payment, role reports and
 * lifecycle forwarding, so those calls are dropped until it is set. The webusSDK object follows
 * the same pattern, gated by QXHelper.is_customer_init_fini, which its switch listener sets. Login
 * data and SDK results flow back through static fields and methods of QXHelper.
 */
package org.cocos2dx.lua;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.qdazzle.commonsdk.CommonSdkFactory;
import com.qdazzle.commonsdk.ICommonCallback;
import com.webus.sdk.QDWebusSdk;
import com.webus.sdk.USListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class AppHelper {

	private static final String TAG = "Cocos2dxActivity";
	/**
	 * The Activity passed to init. Dialogs, intents, directory lookups and SDK calls all go
	 * through it, and it stays null until init runs, so methods that dereference it throw if
	 * called earlier.
	 */
	private static Activity mContext = null;
	protected static ConnectivityManager cManager;
	protected static PowerManager.WakeLock mWakeLock;
	private static boolean accelerometerEnabled = false;
	/**
	 * Returned by getCocos2dxPackageName. It is "cocos2d" until setStorageName replaces it;
	 * nothing here checks the new value.
	 */
	private static String storageName = "cocos2d";
	/**
	 * Created lazily on the main thread by showProgress and reused by later showProgress and
	 * hideProgress calls, so at most one progress dialog exists at a time.
	 */
	private static ProgressDialog mProgressDialog;
	private static final int HANDLER_SHOW_DIALOG = 1;
	/**
	 * Built in init and used by updatePackage and showInstallConfirmDialog.
	 */
	private static PackageSelfUpdate mPackageSelfUpdate = null;
	private static TelephonyManager mTelMgr = null;
	private static Handler handler = null;
	protected static ActivityManager activityManager;
	/**
	 * Created by initQXCustomer. The other customer-service methods touch it only after
	 * QXHelper.is_customer_init_fini becomes true, which happens in the switch listener registered
	 * on it.
	 */
	private static QDWebusSdk webusSDK = null;
	private static String packageName;

	/**
	 * Stores the Activity first, then fetches the activity, connectivity and telephony services
	 * from it and builds the self-update helper. Calling init again replaces all of these.
	 */
	public static void init(Activity activity) {
		mContext = activity;
		activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		cManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		mTelMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		mPackageSelfUpdate = new PackageSelfUpdate(activity);
	}

	public static Activity getsActivity() {
		return mContext;
	}

	public static String getCurrentLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getFilesDir() {
		return mContext.getFilesDir().toString();
	}

	public static String getCacheDir() {
		return mContext.getCacheDir().toString();
	}

	public static String getExternalCacheDir() {
		return mContext.getExternalCacheDir().toString();
	}

	public static String getExternalFilesDir() {
		return mContext.getExternalFilesDir(null).toString();
	}

	public static String getCocos2dxPackageName() {
		return storageName;
	}

	public static void setStorageName(String s) {
		storageName = s;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public static void terminateProcess() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static void finishActivity() {
		// finish Activity;
		mContext.finish();
	}

	// Get the available memory.
	public static long getAvailableMemory() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(info);
		// availMem is in bytes, and shifting right by 10 divides by 1024 to give KiB:
		// 2,147,483,648 bytes becomes 2,097,152.
		return info.availMem >> 10;
	}

	// Determine if the device is running low on memory.
	public static boolean isLowMemory() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(info);
		return info.lowMemory;
	}

	// Get the memory threshold at which the device is considered to be running low on memory.
	public static long getThreshold() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(info);
		// Same byte-to-KiB conversion as getAvailableMemory, applied to the low-memory threshold.
		return info.threshold >> 10;
	}

	/**
	 * Asks for the memory info of this process alone, so the returned array has one entry; total
	 * PSS is reported by Android in kilobytes.
	 */
	public static int getMemoryUsage() {
		int pids[] = new int[1];
		pids[0] = android.os.Process.myPid();

		Debug.MemoryInfo[] infos = activityManager.getProcessMemoryInfo(pids);
		Debug.MemoryInfo info = infos[0];
		return info.getTotalPss();
	}

	public static String getSDcardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static String getInstallPath() {
		String installPath = "";
		// Any exception while reading the files directory is swallowed, and the empty string is
		// returned in its place.
		try {
			installPath = mContext.getFilesDir().getAbsolutePath();
		} catch (Exception e) {
		}
		return installPath;
	}

	public static boolean is3GConnected() {
		boolean connected = false;
		// Looks at the mobile data network only, whatever its generation; a null NetworkInfo, as
		// on devices without that network type, counts as not connected.
		NetworkInfo mobileNetwork = cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileNetwork != null && mobileNetwork.isConnected()) {
			connected = true;
		}
		Log.d("Cocos2dxActivity", "is3GConnected:" + connected);
		return connected;
	}

	public static boolean isWiFiConnected() {
		boolean connected = false;
		NetworkInfo wifiNetwork = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNetwork != null && wifiNetwork.isConnected()) {
			connected = true;
		}
		Log.d("Cocos2dxActivity", "isWiFiConnected:" + connected);
		return connected;
	}

	public static boolean isNetwork() {
		// Uses the active network. When there is none, or it is not available, a dialog is queued
		// and false is returned at once, before the user sees the dialog.
		NetworkInfo networkinfo = cManager.getActiveNetworkInfo();
		if (networkinfo != null && networkinfo.isAvailable()) {
			return true;
		} else {
			// The dialog is posted to the main looper so that it is built on the UI thread even
			// when the caller runs on another thread.
			Handler mHandler = new Handler(Looper.getMainLooper());
			mHandler.post(new Runnable() {
				public void run() {
					AlertDialog.Builder ab = new AlertDialog.Builder(mContext);

					ab.setMessage("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u672a\u951f\u65a4\u62f7\u951f\u65a4\u62f7,\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");

					ab.setPositiveButton("\u951f\u65a4\u62f7\u951f\u65a4\u62f7", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The positive button opens the system settings screen with request
							// code 0; the result comes back to the Activity's onActivityResult.
							Intent intent = new Intent(Settings.ACTION_SETTINGS);
							mContext.startActivityForResult(intent, 0);
						}

					});

					ab.setNegativeButton("\u951f\u527f\u7b79\u62f7", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The negative button ends the whole process instead of dismissing the
							// dialog.
							System.exit(0);
						}

					});

					ab.show();

				}
			});
			return false;
		}
	}

	public static String getPhoneState() {
		String brand = Build.BRAND;
		String model = Build.MODEL;
		int SDK_version = android.os.Build.VERSION.SDK_INT;

		// Joins brand and model with a space and appends the API level after a comma: brand b,
		// model m and API 23 give "b m,23".
		return brand + " " + model + "," + SDK_version;
	}

	@TargetApi(9)
	public static String getSerialNumber() {
		Log.i("sdk do getSerialNumber", ""+6);
		String serialName = "";
		// Build.SERIAL is read only on API 9 and above; older levels return the empty string.
		if (Build.VERSION.SDK_INT >= 9) {
			serialName = Build.SERIAL;
			Log.i("sdk do getSerialNumber", ""+serialName);
		}else {
			Log.i("sdk do getSerialNumber", ""+"0000");
			serialName = "";
		}
		
		return serialName;
	}

	public static String getMacAddress() {
		String macAddress = null;

		try {
			StringBuffer buf = new StringBuffer();

			// eth1 is tried before wlan0. Only when neither interface exists, the one found has no
			// readable hardware address, or a SocketException is thrown, is the fixed fallback
			// address returned.
			NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
			if (networkInterface == null) {
				networkInterface = NetworkInterface.getByName("wlan0");
			}
			byte[] addr = networkInterface == null ? null : networkInterface.getHardwareAddress();
			if (addr == null) {
				macAddress = "02:00:00:00:00:02";
			} else {
				// Each byte becomes two upper-case hex digits and a colon. A negative byte is
				// formatted unsigned, so 0xAB gives "AB:", and bytes 02 1A FF build "02:1A:FF:"
				// before the trailing colon is removed.
				for (byte b : addr) {
					buf.append(String.format("%02X:", b));
				}
				if (buf.length() > 0) {
					buf.deleteCharAt(buf.length() - 1);
				}

				macAddress = buf.toString();
			}

		} catch (SocketException e) {
			e.printStackTrace();
			macAddress = "02:00:00:00:00:02";
		}

		return macAddress;

	}

	public static String getPhoneName() {
		return Build.MODEL;
	}

	/***********************************************************************************************************************************************************/
	/***
	 * 递归删除一个目录(包括子目录和子文件)
	 * 
	 * @param path
	 * @return
	 */
	public static boolean deleteDirectory(File path) {
		// Recursively deletes files and subdirectories before the directory itself. The result is
		// only that of the last delete on path; a missing path yields false from that final call.
		if (path.exists()) {
			File[] children = path.listFiles();
			// listFiles returns null for a plain file or an unreadable directory, so path is
			// deleted directly in that case.
			if (children == null)
				return path.delete();
			for (int i = 0; i < children.length; i++) {
				if (children[i].isDirectory()) {
					// The return value of a child's recursive delete is ignored; if a child
					// remains, the final delete of this directory fails because the directory is
					// not empty.
					deleteDirectory(children[i]);
				} else {
					children[i].delete();
				}
			}
		}
		return path.delete();
	}

	public static boolean isExternalStorageAvailable() {
		boolean result = false;
		try {
			boolean mExternalStorageAvailable = false, mExternalStorageWriteable = false;
			String state = Environment.getExternalStorageState();

			// Only MEDIA_MOUNTED makes the result true; a read-only mount sets the available flag
			// but the writable flag stays false, so the result is still false.
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				mExternalStorageAvailable = mExternalStorageWriteable = true;
			} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
				mExternalStorageAvailable = true;
				mExternalStorageWriteable = false;
			} else {
				mExternalStorageAvailable = mExternalStorageWriteable = false;
			}
			result = (mExternalStorageAvailable && mExternalStorageWriteable);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static long getExternalStorageSize() {
		long result = 0;
		// Free bytes that the app may use, or 0 without mounted, writable storage.
		if (isExternalStorageAvailable()) {
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			// Casting the first operand to long makes the multiplication 64-bit, so 1,000,000 free
			// blocks of 4096 bytes give 4,096,000,000 rather than wrapping past the int range.
			result = (long) stat.getAvailableBlocks() * stat.getBlockSize();
		}
		return result;
	}

	public static boolean restartPackage() {
		boolean result = true;
		try {
			// When the package has no launch intent, addFlags throws on null; the catch turns that
			// into a false result, as it does for any failure to start the activity.
			Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
			// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of the launch
			// activity in the task.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public static boolean gotoURL(String url) {
		boolean result = true;
		try {
			if (url.startsWith("http://") == false && url.startsWith("https://") == false) {
				url = "http://" + url;
			}
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public static int updatePackage(String url, String version) {
		// Self-update runs only above API 8; below that -1 is returned without touching
		// mPackageSelfUpdate. Any other return value comes from PackageSelfUpdate.update.
		if (Build.VERSION.SDK_INT > 8) {
			return mPackageSelfUpdate.update(url, version);
		} else {
			return -1;
		}
	}

	public static int showInstallConfirmDialog(final String cachePath, String InstallMessage) {
		int result = 0;
		if (Build.VERSION.SDK_INT > 8) {
			// The message is set before the dialog is shown so that the dialog uses it. The result
			// is 0 whenever the dialog is requested and -1 below API 9.
			mPackageSelfUpdate.setInstallMessage(InstallMessage);
			mPackageSelfUpdate.showInstallConfirmDialog(mContext, cachePath);
		} else {
			result = -1;
		}
		return result;
	}

	public static String getSDKReleaseVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * This and the next three getters forward straight to the TelephonyManager fetched in init, so
	 * they need init and return whatever the platform returns, null included.
	 */
	public static String getNetworkOperator() {
		return mTelMgr.getNetworkOperator();
	}

	public static String getNetworkOperatorName() {
		return mTelMgr.getNetworkOperatorName();
	}

	public static String getLine1Number() {
		return mTelMgr.getLine1Number();
	}

	public static String getPhoneIMEI() {
		return mTelMgr.getDeviceId();
	}

	public static String getConnectionState() {
		String result = "";
		NetworkInfo networkinfo = cManager.getActiveNetworkInfo();
		// NO_NETWORK covers both a null active network and one that reports itself unavailable.
		if (networkinfo == null || !networkinfo.isAvailable()) {
			result = "NO_NETWORK";
		} else {
			int netType = networkinfo.getType();
			int subType = networkinfo.getSubtype();
			if (netType == ConnectivityManager.TYPE_WIFI) {
				result = "WIFI";
			} else if (netType == ConnectivityManager.TYPE_MOBILE) {
				// Each known mobile subtype maps to its constant name as a string; subtypes not
				// listed fall to UNKNOWN.
				switch (subType) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
					result = "GPRS";
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
					result = "UMTS";
					break;
				case TelephonyManager.NETWORK_TYPE_CDMA:
					result = "CDMA";
					break;
				case TelephonyManager.NETWORK_TYPE_EDGE:
					result = "EDGE";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
					result = "EVDO_0";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					result = "EVDO_A";
					break;
				case TelephonyManager.NETWORK_TYPE_1xRTT:
					result = "1xRTT";
					break;
				case TelephonyManager.NETWORK_TYPE_HSDPA:
					result = "HSDPA";
					break;
				case TelephonyManager.NETWORK_TYPE_HSUPA:
					result = "HSUPA";
					break;
				case TelephonyManager.NETWORK_TYPE_HSPA:
					result = "HSPA";
					break;
				case TelephonyManager.NETWORK_TYPE_IDEN:
					result = "IDEN";
					break;
				// Each of these names is returned only on API levels at or above the one checked,
				// and "UNKNOWN" otherwise.
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
					if (Build.VERSION.SDK_INT >= 9) {
						result = "EVDO_B";
					} else {
						result = "UNKNOWN";
					}
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					if (Build.VERSION.SDK_INT >= 11) {
						result = "LTE";
					} else {
						result = "UNKNOWN";
					}
					;
					break;
				case TelephonyManager.NETWORK_TYPE_EHRPD:
					if (Build.VERSION.SDK_INT >= 11) {
						result = "EHRPD";
					} else {
						result = "UNKNOWN";
					}
					;
					break;
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					if (Build.VERSION.SDK_INT >= 13) {
						result = "HSPAP";
					} else {
						result = "UNKNOWN";
					}
					;
					break;
				default:
					result = "UNKNOWN";
					break;
				}
			} else {
				// An active network that is neither Wi-Fi nor mobile yields CANNOT_DETECT rather
				// than UNKNOWN.
				result = "CANNOT_DETECT";
			}
		}
		return result;
	}

	//---------------------------扩展方法-----------------------------------

	////////////////////////////////////////////////////////////////////////////////////////////
	//获取移动SP
	////////////////////////////////////////////////////////////////////////////////////////////
	public static int tx_getSP() {
		// Starts at E_MOBILE_UNKNOWN and keeps it when the SIM operator code is null, matches none
		// of the lists, or reading it throws. The short is widened to int on return.
		short ret = AnsQueryConstants.E_MOBILE_UNKNOWN;
		try {
			String operCode = mTelMgr.getSimOperator();
			if (null != operCode) {
				// The SIM operator code is compared as a whole string against fixed lists; each
				// list maps to one AnsQueryConstants value, and the first matching branch wins.
				if (operCode.equals("46000") || operCode.equals("46002") || operCode.equals("46007") || operCode.equals("46020")) {
					ret = AnsQueryConstants.E_MOBILE_CHINAMOBILE;
				} else if (operCode.equals("46001") || operCode.equals("46006")) {
					ret = AnsQueryConstants.E_MOBILE_UNICOM;
				} else if (operCode.equals("46003") || operCode.equals("46005")) {
					ret = AnsQueryConstants.E_MOBILE_TELCOM;
				}
				Log.d(TAG, ">>> getSP():[operator:" + operCode + "][code:" + "]");
			}
		} catch (Exception e) {
			Log.e(TAG, ">>> getSP()\u951f\u5c4a\u5e38:" + e.getMessage());

		}
		return ret;
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	//获取网络类型
	////////////////////////////////////////////////////////////////////////////////////////////
	public static int tx_getNetworkType() {
		// Default covers the case where an exception occurs before any branch assigns ret.
		int ret = AnsQueryConstants.NETWORK_TYPE_UNCONNECTED;
		try {
			// A null cManager, which happens before init runs, gives NETWORK_TYPE_UNKNOWN instead
			// of unconnected.
			if (cManager == null) {
				ret = AnsQueryConstants.NETWORK_TYPE_UNKNOWN;
			} else {
				NetworkInfo mInfo = cManager.getActiveNetworkInfo();
				if (null == mInfo) {
					ret = AnsQueryConstants.NETWORK_TYPE_UNCONNECTED;
				} else {
					// A network must be both available and connected; either check failing gives
					// NETWORK_TYPE_UNCONNECTED.
					if (!mInfo.isAvailable() || !mInfo.isConnected()) {
						ret = AnsQueryConstants.NETWORK_TYPE_UNCONNECTED;
					} else {
						int mType = mInfo.getType();
						switch (mType) {
						case ConnectivityManager.TYPE_WIFI: {
							ret = AnsQueryConstants.NETWORK_TYPE_WIFI;
							break;
						}
						case ConnectivityManager.TYPE_MOBILE: {
							int mSubType = mInfo.getSubtype();
							// Mobile subtypes are grouped into 2G, 3G and 4G buckets; a subtype
							// not listed, and any connection type other than Wi-Fi or mobile,
							// gives NETWORK_TYPE_UNKNOWN.
							switch (mSubType) {
							case TelephonyManager.NETWORK_TYPE_CDMA:
							case TelephonyManager.NETWORK_TYPE_GPRS:
							case TelephonyManager.NETWORK_TYPE_EDGE:
							case TelephonyManager.NETWORK_TYPE_1xRTT:
							case TelephonyManager.NETWORK_TYPE_IDEN: {
								ret = AnsQueryConstants.NETWORK_TYPE_2G;
								break;
							}
							case TelephonyManager.NETWORK_TYPE_UMTS:
							case TelephonyManager.NETWORK_TYPE_HSDPA:
							case TelephonyManager.NETWORK_TYPE_HSUPA:
							case TelephonyManager.NETWORK_TYPE_HSPA:
							case TelephonyManager.NETWORK_TYPE_EVDO_0:
							case TelephonyManager.NETWORK_TYPE_EVDO_A:
							case TelephonyManager.NETWORK_TYPE_HSPAP: {
								ret = AnsQueryConstants.NETWORK_TYPE_3G;
								break;
							}
							case TelephonyManager.NETWORK_TYPE_LTE: {
								ret = AnsQueryConstants.NETWORK_TYPE_4G;
								break;
							}
							default: {
								ret = AnsQueryConstants.NETWORK_TYPE_UNKNOWN;
								break;
							}
							}
							break;
						}
						default: {
							ret = AnsQueryConstants.NETWORK_TYPE_UNKNOWN;
							break;
						}
						}

					} //if(!mInfo.isAvailable() || !mInfo.isConnected())
				} //if(null == mInfo)

			} //if(cManager == null)
		} catch (Exception e) {
			Log.e(TAG, ">>> getNetworkType()\u951f\u5c4a\u5e38:" + e.getMessage());
			// Any exception from the connectivity calls is logged and reported as
			// NETWORK_TYPE_UNCONNECTED.
			ret = AnsQueryConstants.NETWORK_TYPE_UNCONNECTED;
		}
		return ret;
	}

	public static boolean isTablet() {
		// Masks out the screen size bits and accepts large or extra-large, the two size classes at
		// or above SCREENLAYOUT_SIZE_LARGE.
		return (mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	public static void showProgress(final String title, final String message, final boolean indeterminate,
			final boolean cancelable)
	{
		// Posted to the main looper so the dialog is created and shown on the UI thread; the
		// parameters are final so the Runnable can capture them. Exceptions, such as showing a
		// dialog for a finishing Activity, are swallowed.
		Handler mHandler = new Handler(Looper.getMainLooper());
		mHandler.post(new Runnable(){
			 @Override public void run() {
				try{
					if(mProgressDialog == null){
						mProgressDialog = new ProgressDialog(mContext);
					}
					mProgressDialog.setTitle(title);
					mProgressDialog.setMessage(message);
					mProgressDialog.setIndeterminate(indeterminate);
					mProgressDialog.setCancelable(cancelable);
					
					mProgressDialog.show();
				}catch(Exception e){}
		 }
		});
	}
	
	public static void hideProgress()
	{
		Handler mHandler = new Handler(Looper.getMainLooper());
		mHandler.post(new Runnable(){
			 @Override public void run() {
				 try{
					 if(mProgressDialog != null){
						 // hide() keeps the dialog object, so the next showProgress reuses it
						 // instead of creating another.
						 mProgressDialog.hide();
					 }
					}catch(Exception e){}
		 }
		});
	}
	
	public static void setWindowBrightness(final float brightness)
	{
		// Window attributes are changed on the UI thread through runOnUiThread; failures are
		// logged under the tag "lua setWindowBrightness" and otherwise ignored.
		getsActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				try
				{
					Window window = getsActivity().getWindow();
					WindowManager.LayoutParams lp = window.getAttributes();
					// Any negative value becomes BRIGHTNESS_OVERRIDE_NONE, which makes the window
					// follow the system brightness. Other values are passed through unchanged.
					if(brightness<0.0f) lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;					
					else lp.screenBrightness = brightness;
					window.setAttributes(lp);
				}
				catch(Exception e)
				{
					Log.i("lua setWindowBrightness", e.toString());
				}
			}
		});
	}
	
	/**
	 *  Dump the LOGCAT messages
	 *  
	 * */
	
	public static String collectLogCat()
	{
		String result = "";
		try
		{
			StringBuilder logCatBuf = new StringBuilder();
			// Runs "logcat -d", which dumps the current log buffer and exits, and reads its
			// standard output.
			Process process = Runtime.getRuntime().exec( "logcat -d" );
		    BufferedReader bufferedReader = new BufferedReader( new InputStreamReader( process.getInputStream() ), 8192 );		    
		    int n = 0;
		    String line;
		    while ( (line=bufferedReader.readLine()) != null  && n++ < 32) logCatBuf.append( line ).append( '\n' );
		    result = logCatBuf.toString();	    
		    bufferedReader.close();
		    // The process is destroyed after the reader is closed; any exception along the way
		    // leaves the result as the empty string.
		    process.destroy();
		} 
		catch ( Exception e ){	e.printStackTrace(); }
		return result;
	}
	
	public static void openArchiveFile(String filename, String fileType)
    {
        try
        {
            Intent myIntent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK is added before the view intent is started; the file path
            // becomes a file URI paired with the caller's MIME type, and start failures are only
            // printed.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            myIntent.setAction(Intent.ACTION_VIEW);
            myIntent.setDataAndType(Uri.fromFile(new File(filename)), fileType );
            mContext.startActivity(myIntent);
        } 
        catch (Exception e) { e.printStackTrace(); }        
    }
	
	/**
     * Dispatches a JSON message from the script side to the matching role report
     * (QX_createrole, QX_levelup or QX_enter_server).
     */  
    
	public static void sendMsgToPhone(String jsonStr){    	
			try{
				Log.d("AppHelper", "sendMsgToPhone : " + jsonStr);
				// The message must be a JSON object; a parse error, like every other exception
				// here, is printed and the message is dropped.
				JSONObject jObj = new JSONObject(jsonStr);
				// An empty object such as {} returns before func_name is read.
				if(jObj==null || jObj.length()<=0) return;
				String func_name = jObj.getString("func_name");
				Log.d("AppHelper", "func_name : " + func_name);
				// Only the three role report names are acted on; any other func_name is logged and
				// ignored.
				if(func_name.equals("QX_createrole")
				   || func_name.equals("QX_levelup")
				   || func_name.equals("QX_enter_server"))
				{
					// All eight fields are read with getString or getInt before any report is
					// made, so one missing or non-numeric field throws and no report is sent.
					String server_name = jObj.getString("server_name"); 		// String,
					String role_name = jObj.getString("role_name"); 			// String,
					int server_id = jObj.getInt("server_id"); 					// integer
					int role_id = jObj.getInt("role_id"); 						// integer
					int role_lv = jObj.getInt("role_lv");
					int createTime = jObj.getInt("createTime");
					int role_vip = jObj.getInt("role_vip");
					int ditch_id = jObj.getInt("ditch_id");
					if(func_name.equals("QX_createrole"))
						QX_createrole(server_name,role_name,server_id,role_id,role_lv,createTime,role_vip,ditch_id);
					else if(func_name.equals("QX_levelup"))
						QX_levelup(server_name,role_name,server_id,role_id,role_lv,createTime,role_vip,ditch_id);
					else if(func_name.equals("QX_enter_server"))
						QX_enter_server(server_name,role_name,server_id,role_id,role_lv,createTime,role_vip,ditch_id);

				}   				
    		}
    		catch(Exception e){
    			e.printStackTrace(); 			
    		}
	}   
		
	public static void sdkInit() {
		// All of the initialisation runs on the UI thread. The SDK answers through callback, where
		// code 100 marks it ready.
		getsActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i("LMLMsdkintialName1", "sdkInit");
				String CommonSDK_AppID = "";
				String CommonSDK_AppKey = "";
                try {
                        Context mContext = getsActivity().getBaseContext(); 
                        ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                        CommonSDK_AppID = appInfo.metaData.getString("CommonSDK_AppID");
                        // The first eight characters of each meta-data value are dropped: a value
                        // "abcdefgh123" becomes "123".
                        CommonSDK_AppID = CommonSDK_AppID.substring(8);
                        CommonSDK_AppKey = appInfo.metaData.getString("CommonSDK_AppKey");
                        CommonSDK_AppKey = CommonSDK_AppKey.substring(8);
                        Log.e("x3dgame", "CommonSDK_AppID : " + CommonSDK_AppID );
                } catch (PackageManager.NameNotFoundException e) {
                        Log.e("Cocos2dxActivity","Can't Read the appid and token from mainfest");
                        e.printStackTrace();
                }
				final Map<String, Object> params = new HashMap<String, Object>();
				params.put("appid", CommonSDK_AppID);
				params.put("appkey", CommonSDK_AppKey);
				// Kept in QXHelper so that QXpay can send it later as "pid".
				QXHelper.CommonSDK_AppID = CommonSDK_AppID;
				try {
					// 1: init
					CommonSdkFactory
							.getSdk(getsActivity(), callback)
							.doCallFunc(1, null, params, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void login() {
		// Silently does nothing until the init callback has set QXHelper.is_init_fini; otherwise
		// request 18 is sent from the UI thread with no parameters.
		if (QXHelper.is_init_fini) {
			getsActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						CommonSdkFactory
								.getSdk(getsActivity(), callback)
								.doCallFunc(
										18,
										null, null, null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	public static void logout() {
		Log.i("java logout", ""+1);
		// Gated on QXHelper.is_init_fini like login; sends request 10 from the UI thread, and the
		// outcome arrives as callback code 120 or 121.
		if (QXHelper.is_init_fini) {
			getsActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						CommonSdkFactory
								.getSdk(getsActivity(), callback)
								.doCallFunc(
										10,
										null, null, null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	public static void QXpay(final String serverName,
			final String moneyName, final String roleName,final String description, final int amount,
			final int price, final int rid, final int sid, final int chargeId) {
		// Builds the payment request on the UI thread once the SDK is initialised; every number is
		// sent as a decimal string.
		if (QXHelper.is_init_fini) {
			getsActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						final Map<String, Object> params = new HashMap<String, Object>();
						params.put("chargeId",
								String.valueOf(chargeId));
						params.put("amount", String.valueOf(amount));
						params.put("price", String.valueOf(price));
						
						params.put("pid",QXHelper.CommonSDK_AppID);
						params.put("sid", String.valueOf(sid));
						params.put("rid", String.valueOf(rid));
						// QXHelper.uid is set by the login success callback. Before that it is
						// null, and String.valueOf turns it into the text "null" for both user
						// fields.
						params.put("platformUserId", String.valueOf(QXHelper.uid));
						params.put("platformUserName", String.valueOf(QXHelper.uid));
						params.put("serverName", serverName);
						params.put("moneyName", moneyName);
						// "exchange" is always sent as 10, and "extra" repeats the server id.
						params.put("exchange", String.valueOf(10));
						params.put("roleName", roleName);
						params.put("description", description);
						params.put("extra", String.valueOf(sid));
						CommonSdkFactory
								.getSdk(getsActivity(), callback)
								.doCallFunc(
										7,
										null, params, null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	public static void exitGame() {
		Log.i("java exitGame", ""+1);
		// Gated on QXHelper.is_init_fini; request 17 is sent from the UI thread, and the answer
		// arrives as callback code 142, 143 or 144.
		if (QXHelper.is_init_fini) {
			getsActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						CommonSdkFactory
								.getSdk(getsActivity(), callback)
								.doCallFunc(
										17,
										null, null, null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	public static void getPhoneId() {
		// Hands QXHelper.getPhoneId the serial on API 9 and above, and the empty string below.
		if (android.os.Build.VERSION.SDK_INT >= 9){
			String serialName = Build.SERIAL;
			Log.i("LMLMLMserialName1", "" + serialName);
			QXHelper.getPhoneId(serialName);
		} else {
			Log.i("LMLMLMserialName2", "");
			QXHelper.getPhoneId("");
		}
	}


	/**
	 * Shared by every doCallFunc call in this class, so all SDK answers arrive here. Each handled
	 * code logs and forwards to the matching QXHelper callback; unhandled codes do nothing.
	 */
	static ICommonCallback callback = new ICommonCallback() {
		@Override
		public void commonCallFunc(int callBackCode, int code, String errMsg,
				Bundle result) {
			String msg = "";

			switch (callBackCode) {
			case 115:
				Log.i("sdk do login success "+errMsg + " " + code, ""+1);
				// 登录回调
				msg = "";
				// Keys are sorted so the message is stable: keys uid and comsdk_time yield
				// "comsdk_time:t|uid:u|", with a trailing bar after the last pair.
				ArrayList<String> mapKeys = new ArrayList<String>();
				Set<String> keys = result.keySet();
				for(String key:keys){
					mapKeys.add(key);
				}
				Collections.sort(mapKeys);
				for(int i = 0; i < mapKeys.size(); i++){
					String key = mapKeys.get(i);
					String value = (String) result.get(key);
					msg +=  key +":" + value + "|";
				}
				// 保存登录返回的验证信息
				QXHelper.comsdk_time = (String) result.get("comsdk_time");
				QXHelper.comsdk_token = (String) result.get("comsdk_token");
				QXHelper.sdk_uid = (String) result.get("sdk_uid");
				QXHelper.uid = (String) result.get("uid");
				QXHelper.doLoginCallback(callBackCode,msg);
				break;
			case 111:
				Log.i("sdk do login fail", ""+2);
				QXHelper.doLoginCallback(callBackCode,"");
			
				break;
			case 113:
				Log.i("sdk do login cancel", ""+3);
				QXHelper.doLoginCallback(callBackCode,"");
			
				break;
			case 120:
				Log.i("sdk do logout success", ""+4);
				QXHelper.doLogoutCallback(callBackCode,"");
				break;
			case 121:
				Log.i("sdk do logout fail", ""+5);
				QXHelper.doLogoutCallback(callBackCode,"");
				break;
			case 100:
				Log.i("sdk do init success "+errMsg + " " + code, ""+6);
				
				// The flag is set before doInitCallback runs, so that callback can already use the
				// gated methods.
				QXHelper.is_init_fini = true;
				QXHelper.doInitCallback(callBackCode,"");
				break;
			case 101:
				Log.i("sdk do init fail", ""+7);
				QXHelper.doInitCallback(callBackCode,"");
				break;
			case 1000:
				Log.i("sdk do pay success", ""+8);
				QXHelper.doPayCallback(callBackCode);
				break;
			case 1002:
				Log.i("sdk do pay fail", ""+9);
				QXHelper.doPayCallback(callBackCode);
				break;
			case 142:
				Log.i("sdk do game exit", ""+10);
				QXHelper.doExitCallback(callBackCode,"");
				break;
			case 143:
				Log.i("sdk do game exit cancel", ""+11);
				QXHelper.doExitCallback(callBackCode,"");
				break;
			case 144:
				Log.i("sdk do game exit confirm", ""+12);
				QXHelper.doExitCallback(callBackCode,"");
				break;
			}
		}
	};

	
	/**
	 * Creates a new webusSDK, registers both listeners, then initialises it on the UI thread.
	 * Readiness is signalled asynchronously through the switch listener, not by this method
	 * returning.
	 */
	public static void initQXCustomer(String pid,String ditchid){
		try{
			
			webusSDK = new QDWebusSdk();
			USListener switchListener = new USListener(){
				@Override
				public void qdServiceCallFunc(){
					Log.d("Webus", "Webus is ready");
					// This flag gates DestroyQXCustomer, loginQXCustomer, logoutQXCustomer and the
					// open* methods.
					QXHelper.is_customer_init_fini = true;
				}
			};
			USListener messageListener = new USListener(){
				  
				@Override
				public void qdServiceCallFunc(){
					try{
						Log.d("Webus", webusSDK.getMsgNum() + " new messages received");
						int msgNum = webusSDK.getMsgNum();
						// The message count is read again after logging and handed to
						// QXHelper.updateQXCustomer.
						QXHelper.updateQXCustomer(msgNum);
					}
					catch(Exception e){
						e.printStackTrace();
					}
					
				}
			};
			// Both listeners are attached before initCore is posted, so the ready signal cannot
			// arrive with no listener set.
			webusSDK.setSwitchListener(switchListener);
			webusSDK.setMessageListener(messageListener);
			getsActivity().runOnUiThread(new Runnable(){
				@Override
				public void run(){
					try{
					webusSDK.initCore(getsActivity(),pid, ditchid);
					}
					catch(Exception e){
						e.printStackTrace();
					}
				}
			});							
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void DestroyQXCustomer() {
		// Does nothing unless the switch listener has reported readiness; the flag is not cleared
		// here after onDestory.
		if (QXHelper.is_customer_init_fini) {
			try{
				Log.i("DestroyQXCustomer", "77777");
				webusSDK.onDestory();
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	public static void loginQXCustomer(String rolename,String sdkver,int roleid,int rolelevel,int serverid,int charge,int vip,int CP){
		// Ignored until webusSDK is ready. The role parameters are set on the calling thread, and
		// only enterServer is posted to the UI thread, so they are in place before it runs.
		if (QXHelper.is_customer_init_fini) {
			try{					
				Map<String,String> params = new HashMap<String,String>();
				params.put("serverid", String.valueOf(serverid));
				params.put("uid", String.valueOf(QXHelper.uid));
				params.put("username", String.valueOf(rolename));
				params.put("roleid", String.valueOf(roleid));
				params.put("level", String.valueOf(rolelevel));
				params.put("charge", String.valueOf(charge));
				params.put("vip", String.valueOf(vip));
				webusSDK.setParams(params);
				getsActivity().runOnUiThread(new Runnable(){
					@Override
					public void run(){
						try{							
							webusSDK.enterServer(getsActivity());
						}
						catch(Exception e){
							e.printStackTrace();
						}
					}
				});
				
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public static void logoutQXCustomer() {
		// Ignored until webusSDK is ready; logout is called on the caller's thread and its
		// exceptions are printed.
		if (QXHelper.is_customer_init_fini) {
			try{
				Log.i("logoutQXCustomer", "77777");
				webusSDK.logout();
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	
	public static void openQXCustomer(String rolename,int rolelevel,int charge,int vip){
		// Updates the four role fields one at a time, then opens the question page on the UI
		// thread; nothing happens before readiness.
		if (QXHelper.is_customer_init_fini) {
			try{
				webusSDK.setSingleParam("username", String.valueOf(rolename));
				webusSDK.setSingleParam("level", String.valueOf(rolelevel));
				webusSDK.setSingleParam("charge", String.valueOf(charge));
				webusSDK.setSingleParam("vip", String.valueOf(vip));
				getsActivity().runOnUiThread(new Runnable(){
					@Override
					public void run(){
						
						try{
							webusSDK.startQuesPage(getsActivity());
						}
						catch(Exception e){
							e.printStackTrace();
						}
					}
				});	
				
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public static void openQXSVIPWin(String rolename,int rolelevel,int charge,int vip){
		// Same parameter update as openQXCustomer, but opens the SVIP page.
		if (QXHelper.is_customer_init_fini) {
			try{
				webusSDK.setSingleParam("username", String.valueOf(rolename));
				webusSDK.setSingleParam("level", String.valueOf(rolelevel));
				webusSDK.setSingleParam("charge", String.valueOf(charge));
				webusSDK.setSingleParam("vip", String.valueOf(vip));
				getsActivity().runOnUiThread(new Runnable(){
					@Override
					public void run(){
						
						try{
							webusSDK.startSVIPPage(getsActivity());
						}
						catch(Exception e){
							e.printStackTrace();
						}
					}
				});	
				
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	public static void openQXChatWin(){
		// Opens the chat page on the UI thread once webusSDK is ready; no parameters are updated
		// first.
		if (QXHelper.is_customer_init_fini) {
			try{
				getsActivity().runOnUiThread(new Runnable(){
					@Override
					public void run(){
						try{
							webusSDK.startChatPage(getsActivity());
						}
						catch(Exception e){
							e.printStackTrace();
						}
					}
				});							
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public static void openQXQQWin(){
		// Like openQXChatWin but calls startChatView with true.
		if (QXHelper.is_customer_init_fini) {
			try{
				getsActivity().runOnUiThread(new Runnable(){
					@Override
					public void run(){
						try{
							webusSDK.startChatView(getsActivity(),true);
						}
						catch(Exception e){
							e.printStackTrace();
						}
					}
				});							
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	public static void QX_createrole(String serverName,String roleName,int sid,int rid,int roleLevel,int createTime,int Vip,int ditchid){
		// Sends the role report as request 2001, called directly on the caller's thread rather
		// than posted to the UI thread. The map holds eight string entries, with the platform user
		// id and name both taken from QXHelper.uid.
		if (QXHelper.is_init_fini) {
			try{				
				Map<String, Object> userInfoMap = new HashMap<String, Object>();
				userInfoMap.put("rid",String.valueOf(rid));
				userInfoMap.put("roleName", String.valueOf(roleName));
				userInfoMap.put("platformUserId",String.valueOf(QXHelper.uid));
				userInfoMap.put("platformUserName",String.valueOf(QXHelper.uid));
				userInfoMap.put("sid",String.valueOf(sid));
				userInfoMap.put("serverName", String.valueOf(serverName));
				userInfoMap.put("roleLevel",String.valueOf(roleLevel));
				userInfoMap.put("createTime",String.valueOf(createTime));
				CommonSdkFactory
				.getSdk(getsActivity(), callback)
				.doCallFunc(
						2001,
						null, userInfoMap, null);

			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public static void QX_levelup(String serverName,String roleName,int sid,int rid,int roleLevel,int createTime,int Vip,int ditchid){
		
		// Same map as QX_createrole, sent as request 2002.
		if (QXHelper.is_init_fini) {
			try{				
				Map<String, Object> userInfoMap = new HashMap<String, Object>();
				userInfoMap.put("rid",String.valueOf(rid));
				userInfoMap.put("roleName", String.valueOf(roleName));
				userInfoMap.put("platformUserId",String.valueOf(QXHelper.uid));
				userInfoMap.put("platformUserName",String.valueOf(QXHelper.uid));
				userInfoMap.put("sid",String.valueOf(sid));
				userInfoMap.put("serverName", String.valueOf(serverName));
				userInfoMap.put("roleLevel",String.valueOf(roleLevel));
				userInfoMap.put("createTime",String.valueOf(createTime));
				CommonSdkFactory
						.getSdk(getsActivity(), callback)
						.doCallFunc(
								2002,
								null, userInfoMap, null);
				
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	public static void QX_enter_server(String serverName,String roleName,int sid,int rid,int roleLevel,int createTime,int Vip,int ditchid){
		// Same map as QX_createrole, sent as request 2101.
		if (QXHelper.is_init_fini) {
			try{
				Map<String, Object> userInfoMap = new HashMap<String, Object>();
				userInfoMap.put("rid",String.valueOf(rid));
				userInfoMap.put("roleName", String.valueOf(roleName));
				userInfoMap.put("platformUserId",String.valueOf(QXHelper.uid));
				userInfoMap.put("platformUserName",String.valueOf(QXHelper.uid));
				userInfoMap.put("sid",String.valueOf(sid));
				userInfoMap.put("serverName", String.valueOf(serverName));
				userInfoMap.put("roleLevel",String.valueOf(roleLevel));
				userInfoMap.put("createTime",String.valueOf(createTime));
				CommonSdkFactory
						.getSdk(getsActivity(), callback)
						.doCallFunc(
								2101,
								null, userInfoMap, null);		
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public static void QX_Load_Resource(){
		// Sends request 3000 with no parameters; mContext is the same Activity that getsActivity
		// returns.
		if (QXHelper.is_init_fini) {
			try{
				CommonSdkFactory
						.getSdk(mContext, callback)
						.doCallFunc(
								3000,
								null, null, null);
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public static void QX_Login_Game(){
		// Sends request 3001 with no parameters once the SDK is initialised.
		if (QXHelper.is_init_fini) {
			try{
				CommonSdkFactory
						.getSdk(mContext, callback)
						.doCallFunc(
								3001,
								null, null, null);
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public static void QX_Select_Server(){
		// Sends request 3002 with no parameters once the SDK is initialised.
		if (QXHelper.is_init_fini) {
			try{
				CommonSdkFactory
						.getSdk(mContext, callback)
						.doCallFunc(
								3002,
								null, null, null);
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	
	public static void onStart() {
		// This method and the five that follow forward an Activity lifecycle event to the SDK,
		// each with its own request code, and only after initialisation; they run on the caller's
		// thread.
		if (QXHelper.is_init_fini) {
			try {
				CommonSdkFactory
						.getSdk(getsActivity(), callback)
						.doCallFunc(
								1005,
								null, null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void onRestart() {
		if (QXHelper.is_init_fini) {
			try {
				CommonSdkFactory
						.getSdk(getsActivity(), callback)
						.doCallFunc(
								1007,
								null, null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void onPause() {
		if (QXHelper.is_init_fini) {
			try {
				CommonSdkFactory
						.getSdk(getsActivity(), callback)
						.doCallFunc(
								1001,
								null, null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void onResume() {
		if (QXHelper.is_init_fini) {
			try {
				CommonSdkFactory
						.getSdk(getsActivity(), callback)
						.doCallFunc(
								1000,
								null, null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void onStop() {
		if (QXHelper.is_init_fini) {
			try {
				CommonSdkFactory
						.getSdk(getsActivity(), callback)
						.doCallFunc(
								1006,
								null, null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void onDestroy() {
		if (QXHelper.is_init_fini) {
			try {
				CommonSdkFactory
						.getSdk(getsActivity(), callback)
						.doCallFunc(
								1002,
								null, null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void onNewIntent(Intent intent) {
		// Passes the new intent to the SDK under the key "intent" as request 1008.
		if (QXHelper.is_init_fini) {
			try {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("intent", intent);
				CommonSdkFactory
						.getSdk(getsActivity(), callback)
						.doCallFunc(
								1008,
								null, params, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The two ints are boxed into the map next to the data intent and sent as request 1003;
		// the system settings screen opened by isNetwork uses request code 0.
		if (QXHelper.is_init_fini) {
			try {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("requestCode", requestCode);
				params.put("resultCode", resultCode);
				params.put("data", data);
				CommonSdkFactory
						.getSdk(getsActivity(), callback)
						.doCallFunc(
								1003,
								null, params, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**************************************************************************************************************************************************************/
	// ===========================================================
	// Native Methods
	// ===========================================================
	private static native void nativeSetPaths(String apkPath);

}
