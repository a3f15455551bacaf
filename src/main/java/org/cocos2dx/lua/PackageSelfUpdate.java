/*
 * setInstallMessage must run before a download finishes, because the dialog reads the message only
 * when it opens. update queues the file and registers a one-off receiver on the given context.
 * That receiver waits for the system broadcast about its own download id, checks the download's
 * status and, on success, calls showInstallConfirmDialog. The user's OK then starts the package
 * installer on the cached file.
 */
package org.cocos2dx.lua;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

/**
 * Downloads a new version of the app through the system's DownloadManager (API level 9) and, once
 * the download has succeeded, asks the user to install it.
 */
public class PackageSelfUpdate {

	/**
	 * Used both to reach the DownloadManager and to register and unregister the completion
	 * receiver, so it must outlive the download.
	 */
	private final Context mContext;
	/**
	 * Null until setInstallMessage is called, and then the dialog shows no message text.
	 */
	private String mInstallMessage;

	public PackageSelfUpdate(Context context) {
		mContext = context;
	}

	public void setInstallMessage(String message) {
		mInstallMessage = message;
	}

	/**
	 * Queues the download of url into the external cache dir as "<version>.apk". Returns 0 when it
	 * is queued, -1 for a url that is not http or https or when there is no DownloadManager.
	 */
	public int update(String url, String version) {
		Uri uri = Uri.parse(url);
		if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
			return -1;
		}
		final DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
		if (downloadManager == null) {
			return -1;
		}
		// Version "2.1" gives "<external cache>/2.1.apk"; the dialog later points at this same
		// path.
		final File apk = new File(mContext.getExternalCacheDir(), version + ".apk");
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setDestinationUri(Uri.fromFile(apk));
		final long downloadId = downloadManager.enqueue(request);

		// Every call registers a new receiver, so two updates in flight each get their own, keyed
		// by their own id.
		mContext.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Completions of other apps' or earlier downloads arrive here too; those are
				// ignored and the receiver stays registered for its own id.
				if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
					return;
				}
				// Unregistered before the status check, so the receiver runs once: a failed
				// download is dropped silently and asks nothing.
				mContext.unregisterReceiver(this);
				Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
				try {
					// moveToFirst is false when the download is no longer known to the manager,
					// which also asks nothing.
					if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
						showInstallConfirmDialog(mContext, apk.getAbsolutePath());
					}
				} finally {
					cursor.close();
				}
			}
		}, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		return 0;
	}

	/**
	 * Asks, with the install message, whether to install the package at cachePath; OK hands it to
	 * the package installer, Cancel only closes the dialog.
	 */
	public void showInstallConfirmDialog(final Context context, final String cachePath) {
		new AlertDialog.Builder(context)
				.setMessage(mInstallMessage)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(new File(cachePath)), "application/vnd.android.package-archive");
						// Needed because the context may not be an Activity, and Android refuses
						// to start an activity from a non-Activity context without a new task.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
