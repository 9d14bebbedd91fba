/*
 * Downloads an APK from a given URL through the system DownloadManager and starts installing it
 * once the download completes. start saves the URL in a static field and starts the service.
 * onCreate registers a receiver for download-complete broadcasts and then calls download, which
 * checks the id saved under APK_KEY in preferences to decide whether to enqueue a new request.
 * updata deletes any old temporary APK, enqueues a request that writes to that file and records
 * the request id. The receiver reacts only to the broadcast carrying that id, installs the file if
 * it exists and stops the service. isFinish is false from the enqueue until that matching
 * broadcast arrives.
 */
package com.dalrolix.furong.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.webkit.MimeTypeMap;

import com.dalrolix.furong.R;
import com.dalrolix.furong.commen.control.ApplicationControl;
import com.dalrolix.furong.commen.helper.ResourceHelper;
import com.dalrolix.furong.utils.CommonUtils;
import com.dalrolix.furong.utils.FileUtils;
import com.dalrolix.furong.utils.ToastUtils;

import java.io.File;

public class UpdateService extends Service {


    /**
     * Preference key holding the DownloadManager id of the latest enqueued APK download; while it
     * is present, download() treats that download as the current one.
     */
    private static final String APK_KEY = "apkDownloadId";

    public static boolean isFinish = true;
    private static Intent mUpService;
    /**
     * URL read by updata; start must set it before the service's onCreate calls download.
     */
    private static String url;

    public static void start(String url) {
        UpdateService.url = url;
        mUpService = new Intent(ApplicationControl.getInstance().getAppliction(), UpdateService.class);
        ApplicationControl.getInstance().getAppliction().startService(mUpService);
    }

    /**
     * Stops the service with the intent created by start, so it relies on start having been called
     * first.
     */
    public static void stop() {
        ApplicationControl.getInstance().getAppliction().stopService(mUpService);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private UpdateReciver updateReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers the receiver once per service instance; onDestroy unregisters it and clears
        // the field.
        if (updateReceiver == null) {
            updateReceiver = new UpdateReciver();
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            registerReceiver(updateReceiver, filter);
        }
        // download runs only from onCreate, so calling start again while the service is still
        // running updates url but enqueues nothing.
        download();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }

    }

    private void download() {
        SharedPreferences prefs = ApplicationControl.getInstance().getPreferences();
        DownloadManager mDownManager = (DownloadManager) ApplicationControl.getInstance().getAppliction().getSystemService(Context.DOWNLOAD_SERVICE);

        if (prefs.contains(APK_KEY)) {
            // some download currently running or is cached
            // query status of download
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(prefs.getLong(APK_KEY, -1));
            Cursor cursor = mDownManager.query(query);
            // No row for the saved id means DownloadManager no longer knows that download, so the
            // key is dropped and a new download is started.
            if (!cursor.moveToFirst()) {
                // there is no such download in DownloadManager's list
                prefs.edit().remove(APK_KEY).apply();
                cursor.close();
                updata(prefs, mDownManager);
            } else {
                // there is such download, check it
                int status = cursor
                        .getInt(cursor
                                .getColumnIndex(DownloadManager.COLUMN_STATUS));
                // Only the finished states, successful or failed, start a new download. Pending,
                // running or paused leave the existing download in place to finish and send its
                // own completion broadcast. A successful earlier download is also fetched again,
                // because the key is removed before updata.
                if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                    // remove it! a failed download is started afresh
                    prefs.edit().remove(APK_KEY).apply();
                    FileUtils.getTempApkFile();
                    updata(prefs, mDownManager);
                }
            }
            cursor.close();
        } else {
            // start first download
            updata(prefs, mDownManager);
        }
    }

    private class UpdateReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent receivedIntent) {

            // check if the broadcast message is for our Enqueued download
            long referenceId = receivedIntent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Completion broadcasts arrive for every DownloadManager download, so comparing with
            // the saved id keeps only this app's APK request; the key itself is not removed here.
            if (referenceId == ApplicationControl.getInstance().getPreferences()
                    .getLong(APK_KEY, -1)) {
                isFinish = true;
                File file = FileUtils.getTempApkFile();
                // A missing file after completion is reported with the failure toast; otherwise
                // the file is passed to CommonUtils.install and the success toast is shown.
                if (!file.exists()) {
                    ToastUtils.showShortToast("下载失败");
                } else {
                    CommonUtils.install(file, ApplicationControl.getInstance().getAppliction());
                    ToastUtils.showShortToast("下载完成");
                }
                // stopSelf leads to onDestroy, which unregisters this receiver.
                stopSelf();
            }

        }
    }

    /**
     * download the apk, put the download id in the SP file
     */
    private void updata(SharedPreferences prefs, DownloadManager mDownManager) {
        isFinish = false;
        File file = FileUtils.getTempApkFile();
        // Deleting first means any file at this path after completion was written by the new
        // request.
        if (file.exists()) {
            file.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        // in order to know the file type when download complete
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The MIME type is taken from the URL's extension; getMimeTypeFromExtension returns null
        // for an extension it does not know.
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        request.setMimeType(mimeString);
        // show the notification only while the download is running
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setDestinationUri(Uri.fromFile(file));
        request.setTitle(ResourceHelper.getString(R.string.app_name));

        long downId = mDownManager.enqueue(request);
        // Saving the id in preferences lets download() and the receiver recognize this request
        // later, including after the service is created again.
        prefs.edit().putLong(APK_KEY, downId).apply();
    }

}
