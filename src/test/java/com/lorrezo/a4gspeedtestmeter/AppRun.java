/*
 * Drives the real launch path end to end. It serves files from stubs/data and points Start at that
 * server, then starts whichever activity the manifest declares as launcher. Image loading and the
 * graph's redraw run on real threads, so the test waits in real time and also advances the main
 * looper. DataService is created by hand from the intent that HomeActivity sent, then fed forty
 * seconds of scripted counter values. After that each pager page is shown, printed and saved.
 */
package com.lorrezo.a4gspeedtestmeter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrezo.a4gspeedtestmeter.activity.Start;
import com.lorrezo.a4gspeedtestmeter.service.DataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTrafficStats;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.SettingsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a phone would, on wifi without Google Play services, against the settings
 * stand-in: the launcher activity, then its start button, then each page of the home screen.
 * Prints each screen's visible text and saves it as target/screen-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun {

    @Test
    public void run() throws Exception {
        SettingsServer server = new SettingsServer(new File("stubs/data"));
        // Set before any activity is built, so the start screen loads its settings from the local
        // server.
        Start.api_url = SettingsServer.API_URL;
        Phone.withoutGooglePlayServices();
        Phone.joinWifi("HomeNetwork");

        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving the launcher intent through the package manager starts whatever activity the
        // manifest marks as launcher, as a phone would.
        Activity start = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        final ImageView image = start.findViewById(R.id.imgurl);
        // The image loads off the main thread, so this polls with real sleeps until a drawable is
        // set.
        Phone.waitFor(() -> image.getDrawable() != null);
        show("start", start);

        start.findViewById(R.id.text_view_button).performClick();
        // The click may start the next activity only after other work completes, so the test waits
        // for it before taking the intent.
        Phone.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent next = shadowOf(start).getNextStartedActivity();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        Activity home = controller.get();
        // Robolectric records the started service without running it, so the service is built from
        // that intent. create posts the first one-second tick.
        Robolectric.buildService(DataService.class, shadowOf(home).getNextStartedService()).create().startCommand(0, 1);
        for (int second = 1; second <= 40; second++) {
            // Each second adds 300000 received bytes plus a wobble from second % 7. For example,
            // second 3 reads 960000 after 640000, so the tick records 320000 bytes, "312.5 KB".
            ShadowTrafficStats.setTotalRxBytes(second * 300000 + 20000 * (second % 7));
            ShadowTrafficStats.setTotalTxBytes(second * 40000 + 5000 * (second % 5));
            // Advancing one second runs exactly one posted tick of the service.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The usage page is refreshed as the home screen comes back to the front.
        controller.pause().resume();
        // Gives the graph page's own thread time for a redraw pass on the speeds just recorded.
        Thread.sleep(1100);
        ViewPager pager = home.findViewById(R.id.pager);
        String[] pages = {"speed", "usage", "details"};
        for (int page = 0; page < pages.length; page++) {
            // No smooth scroll, so the page is current at once. The sleep lets the details page's
            // timer thread post its reads, and idling runs them before the screen is captured.
            pager.setCurrentItem(page, false);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            show(pages[page], home);
        }
        server.stop();
    }

    private static void show(String name, Activity activity) throws Exception {
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + name);
        printText(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Writing needs the target directory to exist beforehand.
        try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printText(View view) {
        // Pages the pager keeps off screen have no visible rectangle, so only the current page's
        // text is printed, depth first in child order.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
