/*
 * Drives AppHelper's update calls against Robolectric's DownloadManager and dialogs: the test
 * queues a download, marks it successful on the shadow, then sends the completion broadcast by
 * hand and runs the main looper so the receiver can run. Dialogs are told apart by comparing the
 * latest one with the one seen before.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

/** Downloading a new version and asking to install it. */
@RunWith(RobolectricTestRunner.class)
public class PackageSelfUpdateTest {

	private AppActivity activity;
	private DownloadManager downloadManager;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	@Test
	public void aCompletedDownloadAsksToInstallTheVersionsFile() {
		// Remembered so the next check can prove a new dialog appeared.
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		// Shows the dialog straight away, returns 0, and sets the message later install dialogs
		// use.
		assertEquals(0, AppHelper.showInstallConfirmDialog("/any.apk", "Install the new version?"));
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(asked, first);
		first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(first.isShowing());
		// Cancel closes the dialog and starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());

		assertEquals(0, AppHelper.updatePackage("https://example.com/game.apk", "2.1"));
		Cursor cursor = downloadManager.query(new DownloadManager.Query());
		// Exactly one download is queued; its id is read back from the cursor.
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
		ShadowDownloadManager shadow = shadowOf(downloadManager);
		File apk = new File(activity.getExternalCacheDir(), "2.1.apk");
		assertEquals(Uri.parse("https://example.com/game.apk"), shadowOf(shadow.getRequest(id)).getUri());
		// The source is the given url and the destination the external cache file named after the
		// version.
		assertEquals(Uri.fromFile(apk), shadowOf(shadow.getRequest(id)).getDestination());

		// Marked successful first, because the receiver queries the status when the broadcast
		// arrives.
		shadowOf(shadow.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
		shadowOf(Looper.getMainLooper()).idle();
		// An id that is not its own is ignored and no dialog opens.
		assertSame("another download's completion asks nothing", first, ShadowAlertDialog.getLatestAlertDialog());

		activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(first, install);
		// The message comes from the earlier showInstallConfirmDialog call, since updatePackage
		// passes none.
		assertEquals("Install the new version?", shadowOf(install).getMessage());
		install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.fromFile(apk), intent.getData());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		// OK starts the installer on the downloaded file with the package MIME type and NEW_TASK.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void aUrlThatIsNotHttpIsRefused() {
		assertEquals(-1, AppHelper.updatePackage("ftp://example.com/game.apk", "2.1"));
		assertEquals(-1, AppHelper.updatePackage("game.apk", "2.1"));
		// Both refusals happen before anything is queued.
		assertEquals(0, downloadManager.query(new DownloadManager.Query()).getCount());
	}
}
