/*
 * Runs a started service that moves itself into the foreground with a notification built from the
 * common_daemon layout. Start builds an intent, keeps it in a static field and starts the service
 * from the application context. Stop stops the service with that same intent and does nothing if
 * Start never ran. onCreate puts the service in the foreground, and onDestroy leaves the
 * foreground and removes the notification. Binding is not supported: onBind returns null.
 */
package com.dalrolix.furong.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.dalrolix.furong.R;
import com.dalrolix.furong.commen.control.ApplicationControl;
import com.dalrolix.furong.commen.helper.ResourceHelper;
import com.dalrolix.furong.ui.activity.DaemonActivity;

/**
 * 后台
 */
public class DaemonService extends Service {
    public final static int DAEMON_NOTIFICATION_ID = 10000;

    /**
     * Intent kept by Start so that Stop addresses the same service; it stays null until Start is
     * called.
     */
    private static Intent sDaemonIntent = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void Start() {
        sDaemonIntent = new Intent(ApplicationControl.getInstance().getAppliction(), DaemonService.class);
        ApplicationControl.getInstance().getAppliction().startService(sDaemonIntent);
    }

    public static void Stop() {
        if (sDaemonIntent != null) {
            ApplicationControl.getInstance().getAppliction().stopService(sDaemonIntent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startInForeground(getApplicationContext());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true removes the notification while leaving the foreground state.
        stopForeground(true);
    }

    /**
     * 开启前台进程防止进程被杀死
     */
    public void startInForeground(Context context) {
        Intent intent = new Intent(context, DaemonActivity.class);
        // Tapping the notification opens DaemonActivity; the pending intent uses request code 0
        // and no flags.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

        String appName = ResourceHelper.getString(R.string.app_name);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_logo).setWhen(System.currentTimeMillis()).setOngoing(false)
                .setContentTitle(appName).setTicker(appName)
                .setAutoCancel(false).setContentIntent(pendingIntent).setDefaults(64)
                .setContent(new RemoteViews(context.getPackageName(), R.layout.common_daemon));
        Notification notification = builder.build();
        // The fixed id DAEMON_NOTIFICATION_ID means a repeated call replaces the same notification
        // instead of adding another.
        startForeground(DAEMON_NOTIFICATION_ID, notification);
    }
}
