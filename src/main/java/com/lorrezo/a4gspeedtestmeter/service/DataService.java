/*
 * Samples the device-wide byte counters on the main looper. onCreate records a baseline and posts
 * update, which reposts itself each second until onDestroy removes it. Each tick turns the
 * counters' growth into bytes a second and shifts it into the StoredData windows. It adds the sum
 * to today's wifi or mobile total in the "usage" preferences and, while the flag is on, refreshes
 * the notification. getUsage reads those totals back for the usage page, and formatSize renders
 * the sizes that the notification and getUsage show.
 */
package com.lorrezo.a4gspeedtestmeter.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.lorrezo.a4gspeedtestmeter.utils.DataInfo;
import com.lorrezo.a4gspeedtestmeter.utils.StoredData;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * Measures the device's traffic once a second: the speeds and samples in StoredData, the day's
 * usage by network type, and, while notification_status is set, an ongoing speed notification.
 */
public class DataService extends Service {

    // GraphFragment sets this on resume.
    public static boolean notification_status = false;
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "speed";
    private static final String PREFS = "usage";
    private static final DecimalFormat df = new DecimalFormat("#.##");

    /**
     * Runs update on the main thread, so ticks, lifecycle calls and readers of StoredData on that
     * thread never interleave.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastRx, lastTx;

    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            long rx = TrafficStats.getTotalRxBytes();
            long tx = TrafficStats.getTotalTxBytes();
            // The counters are cumulative, so one tick's growth is the traffic of the last second.
            // For example, 1,000,000 rising to 2,572,864 gives 1,572,864, shown as "1.5 MB".
            StoredData.downloadSpeed = rx - lastRx;
            StoredData.uploadSpeed = tx - lastTx;
            lastRx = rx;
            lastTx = tx;
            // Removing the oldest sample before appending keeps each window at its starting length
            // of 300, oldest first.
            StoredData.downloadList.remove(0);
            StoredData.downloadList.add(StoredData.downloadSpeed);
            StoredData.uploadList.remove(0);
            StoredData.uploadList.add(StoredData.uploadSpeed);
            addUsage(StoredData.downloadSpeed + StoredData.uploadSpeed);
            if (notification_status) {
                showNotification();
            }
            // Reposting at the end keeps the loop going. The delay counts from the end of this
            // run, so ticks are slightly more than a second apart.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Speed", NotificationManager.IMPORTANCE_LOW));
        }
        // Baseline, so that the first tick counts only traffic since the service was created and
        // not everything since boot.
        lastRx = TrafficStats.getTotalRxBytes();
        lastTx = TrafficStats.getTotalTxBytes();
        handler.postDelayed(update, 1000);
    }

    @Override
    public void onDestroy() {
        // Removing the runnable first stops any later tick from posting the notification again
        // after it is cancelled.
        handler.removeCallbacks(update);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service runs only through startService.
        return null;
    }

    private void showNotification() {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID,
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(android.R.drawable.stat_sys_download)
                        .setContentTitle("Download: " + formatSize(StoredData.downloadSpeed) + "/s")
                        .setContentText("Upload: " + formatSize(StoredData.uploadSpeed) + "/s")
                        .setOngoing(true)
                        .setOnlyAlertOnce(true)
                        .build());
    }

    // Adds the bytes to today's wifi or mobile total, by the type of the active network.
    private void addUsage(long bytes) {
        NetworkInfo activeNetwork = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (bytes <= 0 || activeNetwork == null) {
            return;
        }
        // A new formatter on each call takes the default time zone at that moment, so a tick after
        // local midnight writes to the next day's key.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // Any network type other than wifi, for example ethernet, counts as mobile. Keys take the
        // form yyyy-MM-dd_wifi.
        String key = day + (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI ? "_wifi" : "_mobile");
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        // Read, add and write happen on the main thread. apply updates the in-memory values at
        // once, so the next tick's getLong already sees this total.
        prefs.edit().putLong(key, prefs.getLong(key, 0) + bytes).apply();
    }

    /**
     * One DataInfo for each recorded day, newest first.
     */
    public static List<DataInfo> getUsage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, MODE_PRIVATE);
        // The set merges a day that has both keys into one entry. yyyy-MM-dd sorts as text in date
        // order, so reverse order puts the newest day first.
        TreeSet<String> days = new TreeSet<>(Collections.<String>reverseOrder());
        for (String key : prefs.getAll().keySet()) {
            // The day is the text before the first underscore, matching the day_network form that
            // addUsage writes.
            days.add(key.substring(0, key.indexOf('_')));
        }
        List<DataInfo> dataList = new ArrayList<>();
        for (String day : days) {
            // A day seen on only one network reads 0 for the other, which is shown as "0 B".
            long wifi = prefs.getLong(day + "_wifi", 0);
            long mobile = prefs.getLong(day + "_mobile", 0);
            DataInfo data = new DataInfo();
            data.date = day;
            data.wifi = formatSize(wifi);
            data.mobile = formatSize(mobile);
            // The total is summed before formatting. For example, 3072 wifi plus 3145728 mobile is
            // 3148800 bytes, which is 3.003 MB and prints as "3 MB".
            data.total = formatSize(wifi + mobile);
            dataList.add(data);
        }
        return dataList;
    }

    // Binary units, 1024 steps, at most two decimals: 1536 is "1.5 KB".
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        } else if (bytes < 1048576) {
            // Rounding happens before the unit can change. 1048575 bytes is 1023.999 KB and prints
            // as "1024 KB", not "1 MB".
            return df.format(bytes / 1024.0) + " KB";
        } else if (bytes < 1073741824) {
            return df.format(bytes / 1048576.0) + " MB";
        }
        // Everything from 1073741824 bytes up stays in GB. 1610613236 bytes prints as "1.5 GB".
        return df.format(bytes / 1073741824.0) + " GB";
    }
}
