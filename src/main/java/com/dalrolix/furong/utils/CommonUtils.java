/*
 * Starts the system package installer on an apk file through a view intent.
 */
package com.dalrolix.furong.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class CommonUtils {

    /**
     * Opens the system installer for the downloaded apk.
     */
    public static void install(File apk, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK is required when context is not an Activity, for example the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
