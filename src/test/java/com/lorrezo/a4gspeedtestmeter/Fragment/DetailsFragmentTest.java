/*
 * Checks the details page against connections scripted through Phone. setUp opens HomeActivity on
 * page 2 and keeps its DetailsFragment. The page's timer thread rereads the connection and posts
 * view changes to the main looper, so reads sleep in real time and then idle the looper. The tests
 * cover the shown fields and icon as the network changes, the timer thread's lifetime as the page
 * is left, and two helper methods called directly.
 */
package com.lorrezo.a4gspeedtestmeter.Fragment;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrezo.a4gspeedtestmeter.Phone;
import com.lorrezo.a4gspeedtestmeter.R;
import com.lorrezo.a4gspeedtestmeter.activity.HomeActivity;
import com.lorrezo.a4gspeedtestmeter.activity.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailsFragmentTest {
    /**
     * Order matters: ssid, bssid, ip, rssi, link speed, then MAC address. The assertions compare
     * values by position.
     */
    private static final int[] FIELDS = {R.id.ssid1, R.id.bssid1, R.id.ip1, R.id.rssi1, R.id.speed1, R.id.mac1};
    private ActivityController<HomeActivity> home;
    private DetailsFragment details;

    @Before
    public void setUp() throws Exception {
        // Set before building HomeActivity, as the other page tests do.
        Start.adtype = "admob";
        Phone.joinWifi("Home");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        ((ViewPager) home.get().findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Assumes the fragment manager lists the pages in position order, making index 2 the
        // details page.
        details = (DetailsFragment) home.get().getSupportFragmentManager().getFragments().get(2);
    }

    @After
    public void tearDown() {
        home.pause().stop().destroy();
    }

    // The page reads the connection again every 30 ms.
    private String[] fields() throws InterruptedException {
        // Ample time for several timer passes, which idle then applies to the views.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        String[] texts = new String[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            texts[i] = ((TextView) home.get().findViewById(FIELDS[i])).getText().toString();
        }
        return texts;
    }

    private int icon() {
        return shadowOf(((ImageView) home.get().findViewById(R.id.ssid)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailsPageFollowsTheConnection() throws Exception {
        String[] wifi = fields();
        assertEquals("Home|0a:1b:2c:3d:4e:5f|192.168.1.20|-55|72 Mbps", String.join("|", Arrays.copyOf(wifi, 5)));
        // Phone sets no MAC address, so only its shape, six lowercase hex pairs, is checked.
        assertTrue(wifi[5].matches("([0-9a-f]{2}:){5}[0-9a-f]{2}"));
        assertEquals(R.drawable.i_wifi, icon());

        Phone.connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        // Mobile speed has no space before the unit, unlike wifi's "72 Mbps".
        assertEquals("10Mbps", fields()[4]);
        assertEquals(R.drawable.i_mobile, icon());

        Phone.disconnect();
        // Only the main thread, which owns the views, changes them.
        Thread.sleep(200);
        // The looper has not been idled since disconnecting, so the views still show the old
        // network.
        assertEquals("Home", ((TextView) home.get().findViewById(R.id.ssid1)).getText().toString());
        // Once idled, every field, MAC included, reads "None".
        assertEquals("None|None|None|None|None|None", String.join("|", fields()));
    }

    @Test
    public void leavingThePageStopsItsTimer() throws Exception {
        ViewPager pager = home.get().findViewById(R.id.pager);
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Threads that exist before returning to the page, so that only a timer the page starts is
        // counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        List<Thread> timers = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().startsWith("Timer-") && !before.contains(thread)).collect(Collectors.toList());
        assertEquals(1, timers.size());

        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        // A cancelled Timer's thread ends, so within a second of leaving the page it must no
        // longer be alive.
        timers.get(0).join(1000);
        assertFalse(timers.get(0).isAlive());
    }

    @Test
    public void quotesAreStrippedAndTheSpeedFigureFollowsTheNetworkType() {
        assertEquals("Home", details.stripLeadingAndTrailingQuotes("\"Home\""));
        assertEquals("Ho\"me", details.stripLeadingAndTrailingQuotes("Ho\"me"));
        // A lone quote counts as both leading and trailing, leaving an empty string. An inner
        // quote, as in the line above, is kept.
        assertEquals("", details.stripLeadingAndTrailingQuotes("\""));

        assertEquals("72 Mbps", details.getConnectionSpeed(ConnectivityManager.TYPE_WIFI, 0));
        // The EDGE figure is only bounded, 50 to 99 kbps, so the test does not fix one exact
        // number.
        int edge = Integer.parseInt(details.getConnectionSpeed(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE).replace("kbps", ""));
        assertTrue(edge >= 50 && edge < 100);
        assertEquals("", details.getConnectionSpeed(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UNKNOWN));
        // Unknown mobile subtypes and other network types give an empty string rather than a
        // figure.
        assertEquals("", details.getConnectionSpeed(ConnectivityManager.TYPE_ETHERNET, 0));
    }
}
