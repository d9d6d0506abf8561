/*
 * Robolectric tests that launch the Start activity against a local SettingsServer and check what
 * it does with the settings it gets back: the ad type and interstitial id it stores, whether the
 * promo image or the banner shows, where the privacy text leads, and when the start button opens
 * HomeActivity. Each test picks or writes a settings folder and launches through
 * launchWithSettings, which waits for the loading dialog to close. Work that finishes later on
 * other threads is polled with Phone.waitFor. setUp resets Start's static fields, and tearDown
 * stops the server so the next test can bind the same port.
 */
package com.lorrezo.a4gspeedtestmeter.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.lorrezo.a4gspeedtestmeter.Phone;
import com.lorrezo.a4gspeedtestmeter.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import stubserver.SettingsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Stays null when a test serves nothing, as startButtonOpensHomeWhenNoSettingsCame does, so
     * tearDown checks for null before stopping it.
     */
    private SettingsServer server;

    @Before
    public void setUp() {
        Phone.withoutGooglePlayServices();
        // Start keeps these in static fields, which outlive one activity, so each test starts from
        // empty values with ads set to true. Later tests wait for ads to turn false or for adtype
        // to become admob, and a value left over from an earlier test would satisfy those waits at
        // once.
        Start.adtype = "";
        Start.isimage = "";
        Start.ads = true;
        // Points Start at the stub server's /addmob_admin/api.php on 127.0.0.1.
        Start.api_url = SettingsServer.API_URL;
        // Tests begin online over wifi, and the connection tests change this themselves.
        Phone.connect(ConnectivityManager.TYPE_WIFI, 0);
    }

    @After
    public void tearDown() {
        // Every SettingsServer binds the fixed port 8765, so a server left running would make the
        // next test's bind fail.
        if (server != null) {
            server.stop();
        }
    }

    // Serves the shipped settings with adtype and image replaced. Only one test loads the image:
    // Glide's one engine would wait on a load that an earlier test left unfinished.
    private void serve(String adtype, String image) throws Exception {
        // A fresh temp folder per call keeps edited settings away from the shipped stubs/data
        // files, which the first test serves unchanged.
        File folder = Files.createTempDirectory("settings").toFile();
        String settings = Files.readString(new File("stubs/data/settings.json").toPath());
        // This is plain text replacement: only the exact quoted "ad mob" value and the exact image
        // line are swapped. So serve("ad mob", ...) changes no ad type, and any other spelling in
        // the file stays as it is.
        Files.writeString(new File(folder, "settings.json").toPath(), settings
                .replace("\"ad mob\"", "\"" + adtype + "\"")
                .replace("\"image\": \"http://127.0.0.1:8765/promo.png\"", "\"image\": \"" + image + "\""));
        // Copied so that a settings image URL pointing at promo.png still resolves on the new
        // server.
        Files.copy(new File("stubs/data/promo.png").toPath(), new File(folder, "promo.png").toPath());
        server = new SettingsServer(folder);
    }

    private Start launchWithSettings() throws Exception {
        // setup() drives create, start and resume, and the settings then load while a dialog
        // shows. Waiting for the latest dialog to close is how these tests know loading is over,
        // and assertTrue fails the test if the wait times out.
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        assertTrue(Phone.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        return start;
    }

    @Test
    public void settingsWithAnImageShowItAndTheBanner() throws Exception {
        // Serves the shipped folder unchanged, so the image URL points at this server's promo.png
        // and the image can load.
        server = new SettingsServer(new File("stubs/data"));
        Start start = launchWithSettings();

        assertEquals("admob", Start.adtype);
        assertEquals("stub-interstitial", Start.ginter);
        // setUp set ads to true and Start turns it false some time after launch, so this value is
        // polled rather than read once.
        assertTrue(Phone.waitFor(() -> !Start.ads));
        ImageView image = start.findViewById(R.id.imgurl);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertTrue(Phone.waitFor(() -> image.getDrawable() != null));
        ViewGroup banner = start.findViewById(R.id.adMobView);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void settingsWithNoImageShowTheNativeAdOrTheBanner() throws Exception {
        serve("facebook", "no image");
        Start start = launchWithSettings();
        // With adtype facebook the native ad does not load here, so the test waits for Start's
        // "Native ad failed to load" log instead of a shown ad.
        assertTrue(Phone.waitFor(() -> !Start.ads && ShadowLog.getLogsForTag("Start").stream()
                .anyMatch(log -> log.msg.startsWith("Native ad failed to load"))));
        assertEquals(View.GONE, start.findViewById(R.id.imgurl).getVisibility());
        // Stopped before the second serve, which binds the same port.
        server.stop();

        // The differently cased "No Image" must hide the image as well.
        serve("admob", "No Image");
        start = launchWithSettings();
        assertEquals(View.GONE, start.findViewById(R.id.imgurl).getVisibility());
        assertTrue(((ViewGroup) start.findViewById(R.id.adMobView)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void privacyTextOpensTheTermsAddress() throws Exception {
        // Passing "ad mob" leaves the ad type text as shipped, and only the image is removed.
        serve("ad mob", "no image");
        Start start = launchWithSettings();

        start.findViewById(R.id.pp).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1:8765/privacy.html", intent.getDataString());
    }

    @Test
    public void startButtonOpensHomeOnceTheInterstitialFailed() throws Exception {
        serve("ad mob", "no image");
        Start start = launchWithSettings();

        // With no connection, the click shows an alert and must not start any activity.
        Phone.disconnect();
        start.findViewById(R.id.text_view_button).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("please check internet connection", shadowOf(alert).getMessage().toString());
        assertNull(shadowOf(start).getNextStartedActivity());

        Phone.connect(ConnectivityManager.TYPE_MOBILE, 0);
        start.findViewById(R.id.text_view_button).performClick();
        // Once online again, the click shows a wait dialog while the interstitial loads. The stub
        // InterstitialAd posts onAdFailedToLoad to the main looper, after which Home should start
        // and the dialog should close.
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please Wait..!!", shadowOf(wait).getMessage().toString());
        assertTrue(Phone.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null));
        assertEquals(HomeActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertFalse(wait.isShowing());
    }

    @Test
    public void startButtonOpensHomeWhenNoSettingsCame() throws Exception {
        // There is no serve call here, so nothing listens on the port and the settings request
        // fails. The start button must still reach Home.
        Start start = launchWithSettings();

        start.findViewById(R.id.text_view_button).performClick();
        assertTrue(Phone.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null));
        assertEquals(HomeActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noConnectionAtLaunchAlertsUntilTryAgainFindsOne() throws Exception {
        serve("ad mob", "no image");
        Phone.disconnect();
        // Launched directly rather than through launchWithSettings, because this test reads the
        // alert instead of waiting for a loading dialog to close.
        Robolectric.buildActivity(Start.class).setup();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Check Your Internet Connection", shadowOf(alert).getMessage().toString());

        // Pressing try again while still offline must raise a new alert rather than reuse the old
        // one.
        alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Runs the main-thread work the click posted, so the next alert exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(alert, again);
        assertTrue(again.isShowing());

        // A wifi-only tablet: the phone has no mobile network at all.
        Phone.connect(ConnectivityManager.TYPE_WIFI, 0);
        // With the mobile entry null, the retry passes only if Start's connection check copes with
        // a missing mobile network.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        again.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // setUp emptied adtype, so reaching admob shows that settings were applied after the
        // retry.
        assertTrue(Phone.waitFor(() -> Start.adtype.equals("admob")));
    }
}
