/*
 * Tests the speed page against StoredData. The first test runs the real DataService on scripted
 * byte counters and checks the texts, the one-minute chart, the ad view and the notification. The
 * second sets StoredData directly, with no service, and checks after each redraw how the chart's
 * axis band, peak label and speed texts change at unit and band edges. The graph redraws on its
 * own thread, so each check waits a real second, then idles the main looper.
 */
package com.lorrezo.a4gspeedtestmeter.Fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.gms.ads.AdView;
import com.lorrezo.a4gspeedtestmeter.Phone;
import com.lorrezo.a4gspeedtestmeter.R;
import com.lorrezo.a4gspeedtestmeter.activity.HomeActivity;
import com.lorrezo.a4gspeedtestmeter.activity.Start;
import com.lorrezo.a4gspeedtestmeter.service.DataService;
import com.lorrezo.a4gspeedtestmeter.utils.StoredData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GraphFragmentTest {
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() {
        Start.adtype = "admob";
        // The windows are static and other tests change them, so each test starts again from 300
        // zero samples.
        StoredData.downloadList = new ArrayList<>(Collections.nCopies(300, 0L));
        StoredData.uploadList = new ArrayList<>(Collections.nCopies(300, 0L));
        Phone.connect(ConnectivityManager.TYPE_WIFI, 0);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
    }

    @After
    public void tearDown() {
        home.pause().stop().destroy();
    }

    // The page redraws on its own thread's next pass, about once a second of real time.
    private void nextRedraw() throws InterruptedException {
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) home.get().findViewById(id)).getText().toString();
    }

    @Test
    public void speedPageShowsTheSpeedsAndTheLastMinute() throws Exception {
        Intent started = shadowOf(home.get()).getNextStartedService();
        assertEquals(DataService.class.getName(), started.getComponent().getClassName());
        ShadowTrafficStats.setTotalRxBytes(1000000);
        ShadowTrafficStats.setTotalTxBytes(20000);
        // The counters are set before create, so the service's baseline is 1000000 received and
        // 20000 sent.
        Robolectric.buildService(DataService.class, started).create().startCommand(0, 1);
        for (int second = 1; second <= 5; second++) {
            // Each second adds 1536 * 1024 = 1572864 received bytes, "1.5 MB", and 2048 sent
            // bytes, "2 KB".
            ShadowTrafficStats.setTotalRxBytes(1000000 + second * 1536 * 1024);
            ShadowTrafficStats.setTotalTxBytes(20000 + second * 2048);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        nextRedraw();

        assertEquals("1.5 MB/s", text(R.id.text_download));
        assertEquals("2 KB/s", text(R.id.text_upload));
        LineChart chart = home.get().findViewById(R.id.lineChart);
        ILineDataSet upload = chart.getData().getDataSets().get(0);
        ILineDataSet download = chart.getData().getDataSets().get(1);
        // The chart shows the last 60 of the 300 samples in KB. The five ticks fill indexes 55 to
        // 59 with 1572864 / 1024 = 1536, so index 54 is still 0.
        assertEquals(60, download.getEntryCount());
        assertEquals(1536f, download.getEntryForIndex(59).getY(), 0f);
        assertEquals(0f, download.getEntryForIndex(54).getY(), 0f);
        assertEquals(2f, upload.getEntryForIndex(59).getY(), 0f);
        assertEquals("1.5 MB/s", chart.getAxisLeft().getLimitLines().get(0).getLabel());
        // The x labels count seconds back: the oldest point, index 0, reads "60" and the newest
        // reads "0".
        assertEquals("60", chart.getXAxis().getValueFormatter().getFormattedValue(0f, chart.getXAxis()));
        assertEquals("0", chart.getXAxis().getValueFormatter().getFormattedValue(59f, chart.getXAxis()));
        // With the ad type "admob", the ad container's first child is an AdView.
        assertEquals(AdView.class, ((ViewGroup) home.get().findViewById(R.id.adMobView)).getChildAt(0).getClass());

        NotificationManager notifications = home.get().getSystemService(NotificationManager.class);
        // The service posts this because the speed page turned the notification flag on when it
        // resumed.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Download: 1.5 MB/s", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Upload: 2 KB/s", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void eachRedrawPicksTheAxisBandAndTheUnits() throws Exception {
        // peak in KB/s, left axis top, peak label; download and upload speeds with their texts
        Object[][] cases = {
                {224, 256f, "224 KB/s", 1023L, "1023 B/s", 1024L, "1 KB/s"},
                {256, 512f, "256 KB/s", 1536L, "1.5 KB/s", 1048575L, "1024 KB/s"},
                {896, 1024f, "896 KB/s", 1048576L, "1 MB/s", 0L, "0 B/s"},
                {1023, 2048f, "1023 KB/s", 3670016L, "3.5 MB/s", 1048576L, "1 MB/s"},
                {1024, 2048f, "1 MB/s", 0L, "0 B/s", 0L, "0 B/s"},
                {3583, 4096f, "3.5 MB/s", 0L, "0 B/s", 0L, "0 B/s"},
                {7167, 8192f, "7 MB/s", 0L, "0 B/s", 0L, "0 B/s"},
                {14335, 16384f, "14 MB/s", 0L, "0 B/s", 0L, "0 B/s"},
                {14336, 32768f, "14 MB/s", 0L, "0 B/s", 0L, "0 B/s"},
        };
        LineChart chart = home.get().findViewById(R.id.lineChart);
        for (Object[] c : cases) {
            // Index 250 falls in the last 60 samples (240 to 299), and every other sample is zero,
            // so that one sample is the peak. The row's KB figure times 1024 gives bytes.
            StoredData.uploadList.set(250, (int) c[0] * 1024L);
            StoredData.downloadSpeed = (Long) c[3];
            StoredData.uploadSpeed = (Long) c[5];
            nextRedraw();

            LimitLine peak = chart.getAxisLeft().getLimitLines().get(0);
            // The rows sit either side of band edges: 224 KB/s keeps a top of 256 while 256 moves
            // to 512, and 14335 keeps 16384 while 14336 moves to 32768. The right axis is the same
            // range in MB, the left top divided by 1024.
            assertEquals((float) c[1], chart.getAxisLeft().getAxisMaximum(), 0f);
            assertEquals((float) c[1] / 1024, chart.getAxisRight().getAxisMaximum(), 0f);
            assertEquals((int) c[0], peak.getLimit(), 0f);
            // The label switches to MB at 1024 KB/s. 14335 KB/s is 13.999 MB, which rounds to "14
            // MB/s".
            assertEquals(c[2], peak.getLabel());
            assertEquals(c[4], text(R.id.text_download));
            // The texts follow formatSize's edges: 1023 stays "1023 B/s", 1024 is "1 KB/s", and
            // 1048575 rounds to "1024 KB/s".
            assertEquals(c[6], text(R.id.text_upload));
        }
    }
}
