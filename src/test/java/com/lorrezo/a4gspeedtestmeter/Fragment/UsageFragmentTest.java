/*
 * Tests the usage page and the recording behind it. The first test runs DataService through two
 * days by switching the default time zone between zones a day apart, and uses wifi and mobile on
 * each day. It then checks the page's two rows, newest first, with totals by network. The second
 * checks that traffic with no active network is never stored. receive turns a byte count into one
 * second of scripted received traffic.
 */
package com.lorrezo.a4gspeedtestmeter.Fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrezo.a4gspeedtestmeter.Phone;
import com.lorrezo.a4gspeedtestmeter.R;
import com.lorrezo.a4gspeedtestmeter.activity.HomeActivity;
import com.lorrezo.a4gspeedtestmeter.activity.Start;
import com.lorrezo.a4gspeedtestmeter.service.DataService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTrafficStats;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UsageFragmentTest {
    // A day apart at any moment: UTC-11 and UTC+14.
    private static final TimeZone YESTERDAY = TimeZone.getTimeZone("Pacific/Pago_Pago");
    private static final TimeZone TODAY = TimeZone.getTimeZone("Pacific/Kiritimati");
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * A running total, because the shadowed counter is cumulative like the real one.
     */
    private int received;

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    // One second in which the phone receives the bytes.
    private void receive(int bytes) {
        received += bytes;
        ShadowTrafficStats.setTotalRxBytes(received);
        // A one-second step runs exactly one tick of the service, which records the growth since
        // the last value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private String[] row(RecyclerView rows, int position) {
        View card = rows.findViewHolderForAdapterPosition(position).itemView;
        return new String[]{
                ((TextView) card.findViewById(R.id.id_date)).getText().toString(),
                ((TextView) card.findViewById(R.id.id_wifi)).getText().toString(),
                ((TextView) card.findViewById(R.id.mobile)).getText().toString(),
                ((TextView) card.findViewById(R.id.total)).getText().toString(),
                Integer.toHexString(((ColorDrawable) card.findViewById(R.id.card_view).getBackground()).getColor())};
    }

    @Test
    public void usagePageShowsEachDayByNetworkNewestFirst() throws Exception {
        Start.adtype = "admob";
        ShadowTrafficStats.setTotalRxBytes(0);
        ShadowTrafficStats.setTotalTxBytes(0);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Intent started = shadowOf(home.get()).getNextStartedService();
        // The counters were set to 0 before this, so the service's baseline is 0.
        Robolectric.buildService(DataService.class, started).create().startCommand(0, 1);

        TimeZone.setDefault(YESTERDAY);
        // Computed after switching zones, the same way the service formats its day key.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        Phone.connect(ConnectivityManager.TYPE_WIFI, 0);
        receive(1536);
        // Two ticks of 1536 bytes on wifi add up to 3072, which shows as "3 KB".
        receive(1536);
        Phone.connect(ConnectivityManager.TYPE_MOBILE, 0);
        receive(3 * 1048576);
        TimeZone.setDefault(TODAY);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // The service's next tick formats the date in the new zone, so these 1610612736 bytes,
        // "1.5 GB", go to today's mobile key.
        receive(1536 * 1048576);
        Phone.connect(ConnectivityManager.TYPE_WIFI, 0);
        receive(500);

        // Pausing and resuming makes the usage page reload the stored totals.
        home.pause().resume();
        ((ViewPager) home.get().findViewById(R.id.pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The first card's parent is the list of rows.
        RecyclerView rows = (RecyclerView) home.get().findViewById(R.id.card_view).getParent();
        assertEquals(2, rows.getAdapter().getItemCount());
        // Today's total is 1610613236 bytes, 1.5000005 GB, so it prints as "1.5 GB". The last part
        // is the card background as ARGB hex, which differs from the second row's.
        assertEquals(String.join("|", today, "500 B", "1.5 GB", "1.5 GB", "ff3b4252"), String.join("|", row(rows, 0)));
        // Yesterday's mobile 3145728 plus wifi 3072 is 3.003 MB, so the total prints as "3 MB",
        // the same as mobile alone.
        assertEquals(String.join("|", yesterday, "3 KB", "3 MB", "3 MB", "ff2e3440"), String.join("|", row(rows, 1)));
        home.pause().stop().destroy();
    }

    @Test
    public void trafficWithNoActiveNetworkIsNotRecorded() {
        Phone.disconnect();
        ShadowTrafficStats.setTotalRxBytes(0);
        // create alone posts the first tick, taking a baseline of 0.
        DataService service = Robolectric.buildService(DataService.class).create().get();
        receive(4096);
        // The tick sees 4096 new bytes but no active network, so addUsage stores nothing and no
        // day is listed.
        assertEquals(0, DataService.getUsage(service).size());
    }
}
