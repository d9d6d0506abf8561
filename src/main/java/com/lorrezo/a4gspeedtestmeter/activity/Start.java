/*
 * Runs a start screen that fetches ad settings for this app and then puts an interstitial ad in
 * front of HomeActivity. On launch it checks for a mobile or wifi connection. If one is found, a
 * background task posts the package name to a settings endpoint and stores the results in static
 * fields. When that task ends it preloads an Audience Network or AdMob interstitial, whose
 * listeners set the shared ads flag, and fills the screen with a native ad, a banner or a remote
 * image. Tapping the start button calls checkads, which waits in half-second steps for the
 * interstitial before opening HomeActivity.
 */
package com.lorrezo.a4gspeedtestmeter.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lorrezo.a4gspeedtestmeter.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are static, so the fetched settings and loaded interstitials outlive any one instance of
 * this screen. They keep their defaults whenever the settings request or its parsing fails.
 */
public class Start extends AppCompatActivity {

    /**
     * True while an interstitial is loaded or still loading. False after a load error, or when no
     * known ad network was configured. On false, checkads goes straight to HomeActivity. It starts
     * true and is set true again by each onAdLoaded.
     */
    public static Boolean ads=true;
    ProgressDialog pDialogss;
    /**
     * Current native ad. loadNativeAd replaces it, and both its load listener and the delayed
     * reshow work only with this instance.
     */
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView1;
    private final String TAG = Start.class.getSimpleName();
    public static ArrayList<String> videolist = new ArrayList<>();
    public static ArrayList<String> videolist1 = new ArrayList<>();
    public static ArrayList<String> videolist2 = new ArrayList<>();
    public static ArrayList<String> videolist3 = new ArrayList<>();
    public static ArrayList<String> videolist4 = new ArrayList<>();

    public static JSONArray arrlovetatoo;
    public static JSONArray arrlovetatoo1;
    public static JSONArray arrlovetatoo2;
    public static JSONArray arrlovetatoo3;
    public static JSONArray arrlovetatoo4;

    private LinearLayout adView;

    public static boolean connected = false;

    /**
     * Keeps this default until a settings response supplies a counter value.
     */
    public static int counter=2;
    public static int increment=1;
    /**
     * Holds either an image URL shown with Glide, or the text no image in any letter case. The
     * text selects the native-ad or banner-only layout instead.
     */
    public static String isimage="";
    public static String redirect_url="";
    /**
     * Chosen ad network. After parsing, an empty value becomes facebook and ad mob becomes admob.
     * Any other value loads no ad and sets ads to false.
     */
    public static String adtype="";
    /**
     * Link opened by the pp text view. Until settings supply it, it stays empty and tapping the
     * view does nothing.
     */
    public static String tc="";
    /**
     * Receives the package name as a form POST and answers with a JSON object of ad settings.
     */
    public static String api_url="http://adconfig.example/addmob_admin/api.php";

    ImageView imgurl;
    ProgressDialog dialog;

    // Admob
    public static String gbanner;
    /**
     * AdMob ad unit ids, read from the banner_key and interstitial_key settings.
     */
    public static String ginter;
    /**
     * Shared with checkads, which polls isLoaded on it; it is reloaded after every close.
     */
    public static com.google.android.gms.ads.InterstitialAd interstitialAd1;

    // FB
    public static String fbanner;
    /**
     * Audience Network placement ids, read from the fb_banner, fb_interstitial and fb_native
     * settings.
     */
    public static String finter;
    public static String fnative;
    public static InterstitialAd interstitialAd;


    /**
     * Sets up the fullscreen start screen, wires the terms link and start button, and starts the
     * settings fetch through Checkinternet. Ad loading itself happens later, in fads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Audience Network is initialized here, before fads builds any of its ad objects.
        AudienceNetworkAds.initialize(Start.this);

        imgurl = findViewById(R.id.imgurl);
        TextView tvbtn = findViewById(R.id.text_view_button);
        TextView txt = findViewById(R.id.pp);
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tc.equals("") && tc != null) {
                    Intent plusIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(tc));
                    startActivity(plusIntent);
                }
            }
        });

        // Runs once per onCreate. Without a connection it holds the user on a retry dialog instead
        // of fetching settings.
        Checkinternet();

        tvbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked again on tap because it may have dropped since launch.
                // With no active network, a plain alert appears and the user stays on this screen.
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo == null) {
                    new AlertDialog.Builder(Start.this).setTitle(getResources().getString(R.string.app_name))
                            .setMessage("please check internet connection").setPositiveButton("OK", null).show();
                } else {
                    // Within this file, only checkads dismisses this dialog, when it moves on to
                    // HomeActivity, so the dialog covers the wait for the interstitial.
                    pDialogss = new ProgressDialog(Start.this);
                    pDialogss.setMessage("Please Wait..!!");
                    pDialogss.setCancelable(false);
                    pDialogss.show();
                    checkads();
                }

            }
        });

    }


    /**
     * Sets connected from the current mobile and wifi states. It then either starts the settings
     * task or shows a non-cancelable alert whose Try Again button repeats the whole check.
     */
    public void Checkinternet() {
        ConnectivityManager check = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device with no mobile radio, such as a wifi-only tablet, has no mobile network info.
        NetworkInfo mobile = check.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // The device counts as offline only when both tests hold: mobile is absent or not
        // CONNECTED, and wifi is not CONNECTED. A wifi-only tablet on wifi has no mobile info but
        // a connected wifi, so it counts as connected.
        if ((mobile == null || mobile.getState() != NetworkInfo.State.CONNECTED)
                && check.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED) {
            connected = false;
        } else {
            connected = true;
        }

        if (connected == true) {
            new fads().execute();
        } else {
            AlertDialog dialog = new AlertDialog.Builder(Start.this).create();
            dialog.setTitle("Alert");
            dialog.setCancelable(false);
            dialog.setMessage("Please Check Your Internet Connection");

            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Try Again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Each retry reads the network state again. Once connected it starts fads;
                    // until then another alert appears.
                    Checkinternet();
                }
            });
            dialog.show();
        }


    }

    /**
     * Fetches the settings off the UI thread, then builds the ads they describe back on it. The
     * non-cancelable dialog covers the screen for the whole fetch.
     */
    private class fads extends AsyncTask<String, String, String> {
        private ProgressDialog pDialogs;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialogs = new ProgressDialog(Start.this);
            pDialogs.setMessage("Please wait...");
            pDialogs.setCancelable(false);
            pDialogs.show();
        }

        @Override
        public String doInBackground(String... args) {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(api_url);

            //Post Data
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("package_name", getApplicationContext().getPackageName()));

            //Encoding POST data
            try {
                // If encoding fails, the request is still sent, but without the package name in
                // its body.
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
            } catch (UnsupportedEncodingException e) {
                // log exception
                e.printStackTrace();
            }

            //making POST request.
            HttpResponse response = null;
            try {
                // A network failure leaves response null. Every setting then keeps its earlier or
                // default value, and onPostExecute works from those.
                response = httpClient.execute(httpPost);
            } catch (IOException e) {
                // writing exception to log
                e.printStackTrace();
            }

            if (response != null) {
                HttpEntity entity = response.getEntity();

                try {
                    String responseString = EntityUtils.toString(entity).trim();
                    // getString and getInt throw when a key is missing, which ends parsing at that
                    // key. Fields set before it keep their new values and later ones keep their
                    // old values. For example, a response without adtype updates gbanner through
                    // redirect_url but leaves adtype and tc as they were.
                    JSONObject settings = new JSONObject(responseString);

                    gbanner= settings.getString("banner_key");
                    ginter= settings.getString("interstitial_key");

                    fbanner= settings.getString("fb_banner");
                    finter= settings.getString("fb_interstitial");
                    fnative= settings.getString("fb_native");

                    counter=settings.getInt("counter");
                    isimage=settings.getString("image");
                    redirect_url=settings.getString("redirect_url");
                    adtype=settings.getString("adtype");
                    tc=settings.getString("tc");

                    // Normalizes the network name so onPostExecute and checkads only need to
                    // compare against facebook and admob.
                    if(adtype.equals("")){
                        adtype="facebook";
                    }
                    if(adtype.equals("ad mob")){
                        adtype="admob";
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The return value is unused; the data reaches onPostExecute through the static
            // fields.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread, so it can create ad views and change the layout.
            super.onPostExecute(result);

            // Registers this device id as a test device for Audience Network requests.
            AdSettings.addTestDevice("3db43f4f-682b-4619-ae4a-97dcafbcfa34");

            // facebook add intertial
            if(adtype.equals("facebook")){
                // Each run replaces the shared interstitial, and its listener keeps ads in step
                // with load success or failure.
                interstitialAd = new InterstitialAd(Start.this, finter);
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError error) {
                            ads=false;
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                            ads=true;
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Reloading after dismissal means the shared interstitial holds a fresh ad
                        // for any later show.
                        interstitialAd.loadAd();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }
                });
                interstitialAd.loadAd();
                // The dialog closes without waiting for the load; checkads does the waiting when
                // the button is tapped.
                pDialogs.dismiss();
            } else {
                if (adtype.equals("admob")) {

                    interstitialAd1 = new com.google.android.gms.ads.InterstitialAd(Start.this);
                    interstitialAd1.setAdUnitId(ginter);
                    interstitialAd1.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            ads=true;
                        }

                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            ads=false;
                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdLeftApplication() {

                        }

                        @Override
                        public void onAdClosed() {
                            // Same reload-after-close step as the Audience Network interstitial,
                            // applied to interstitialAd1.
                            interstitialAd1.loadAd(new AdRequest.Builder().build());
                        }

                    });
                    interstitialAd1.loadAd(new AdRequest.Builder().build());
                    pDialogs.dismiss();
                } else {
                    // No settings came (or they name no known network): no ad to wait for.
                    ads=false;
                    pDialogs.dismiss();
                }
            }

            // With no image, Audience Network gets a native ad and AdMob gets a banner in
            // adMobView. Otherwise the image is shown and the chosen network's banner goes into
            // adMobView. An unknown adtype gets no ad in either branch.
            if (isimage.toLowerCase().equals("no image")) {

                // facebook native ad, admob banner
                if (adtype.equals("facebook")) {
                    loadNativeAd();
                } else {
                    if (adtype.equals("admob")) {
                        RelativeLayout adContainer = findViewById(R.id.adMobView);
                        AdView mAdView1 = new AdView(Start.this);
                        mAdView1.setAdSize(AdSize.BANNER);
                        mAdView1.setAdUnitId(gbanner);
                        adContainer.addView(mAdView1);
                        AdRequest adRequest1 = new AdRequest.Builder().build();
                        mAdView1.loadAd(adRequest1);

                    }
                }

            } else {
                imgurl.setVisibility(View.VISIBLE);
                // Glide fetches isimage in the background, binds it to imgurl when ready, and ties
                // the request to this activity's lifecycle.
                Glide.with(Start.this).load(isimage).into(imgurl);

                if (adtype.equals("facebook")) {
                    com.facebook.ads.AdView adView = new com.facebook.ads.AdView(Start.this, fbanner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    RelativeLayout adContainer = findViewById(R.id.adMobView);
                    adContainer.addView(adView);
                    adView.loadAd();
                } else {
                    if (adtype.equals("admob")) {

                        RelativeLayout adContainer = findViewById(R.id.adMobView);
                        AdView mAdView = new AdView(Start.this);
                        mAdView.setAdSize(AdSize.BANNER);
                        mAdView.setAdUnitId(gbanner);
                        adContainer.addView(mAdView);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        mAdView.loadAd(adRequest);
                    }
                }
            }
        }

        /**
         * Starts loading a native ad for fnative and schedules one delayed reshow. The ad is drawn
         * by inflateAd from the load callback.
         */
        private void loadNativeAd() {
            Start.this.nativeAd = new NativeAd(Start.this, fnative);
            Start.this.nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    Log.e(Start.this.TAG, "Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // In this flow onPostExecute has already dismissed pDialogs, so the null and
                    // isShowing checks prevent a second dismissal.
                    if (pDialogs != null && pDialogs.isShowing()) {
                        pDialogs.dismiss();
                        pDialogs = null;
                    }
                    Log.e(Start.this.TAG, "Native ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d(Start.this.TAG, "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d(Start.this.TAG, "Native ad impression logged!");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (pDialogs != null && pDialogs.isShowing()) {
                        pDialogs.dismiss();
                        pDialogs = null;
                    }

                    // Ignores a load callback for any ad that is no longer the current nativeAd,
                    // for example after loadNativeAd has run again.
                    if (Start.this.nativeAd == null || Start.this.nativeAd != ad) {
                        return;
                    }
                    inflateAd(Start.this.nativeAd);
                }
            });
            Start.this.nativeAd.loadAd();

            // show the loaded ad again after a delay
            showNativeAdWithDelay();
        }

        /**
         * Re-inflates the same native ad once, after 15 minutes, if it is still loaded and not
         * invalidated. It does not request a new ad.
         */
        private void showNativeAdWithDelay() {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // Check if nativeAd exists & already loaded
                    if (nativeAd == null || !nativeAd.isAdLoaded()) {
                        return;
                    }

                    // Check if ad is already expired or invalidated, and do not show ad if that is the case.
                    if (nativeAd.isAdInvalidated()) {
                        return;
                    }

                    inflateAd(nativeAd);

                }
            }, 900000);  // 900000 refresh time in milliseconds, 15 min = 15 * 60 * 1000 = 900000
        }
        private void inflateAd(NativeAd nativeAd) {
            // Unbinds the ad from any earlier views first, because it may be inflated twice: once
            // on load and once after the delay.
            nativeAd.unregisterView();

            Start.this.nativeAdLayout = findViewById(R.id.native_ad_container);

            LayoutInflater inflater = LayoutInflater.from(Start.this);
            Start.this.adView1 = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false);
            // Clearing the container before adding the new layout keeps repeated calls from
            // stacking layouts.
            Start.this.nativeAdLayout.removeAllViews();
            Start.this.nativeAdLayout.addView(Start.this.adView1);

            // This lookup goes through the activity, so it finds views inside adView1 only because
            // adView1 was attached just above.
            LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(Start.this, nativeAd, Start.this.nativeAdLayout);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            AdIconView nativeAdIcon = Start.this.adView1.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = Start.this.adView1.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = Start.this.adView1.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = Start.this.adView1.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = Start.this.adView1.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = Start.this.adView1.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = Start.this.adView1.findViewById(R.id.native_ad_call_to_action);

            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            // Only the title and the call-to-action button are passed as clickable views; the
            // media and icon views are passed separately below.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            // Register the Title and CTA button to listen for clicks.
            FrameLayout frm_media = Start.this.adView1.findViewById(R.id.frm_media);
           // The media frame gets an empty click handler, so a tap on the frame itself runs no
           // code of its own.
           frm_media.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
               }
           });
           nativeAd.registerViewForInteraction(
                    Start.this.adView1,
                    nativeAdMedia,
                    nativeAdIcon,
                    clickableViews);

        }
    }

    /**
     * Called by the start button and by its own half-second retries. Every path that moves on
     * dismisses pDialogss and opens HomeActivity with FLAG_ACTIVITY_CLEAR_TOP, which clears any
     * activities above an existing HomeActivity in the task.
     */
    public  void checkads() {
       if (ads == false) {
            Intent ie1 = new Intent(Start.this, HomeActivity.class);
           ie1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pDialogss.dismiss();
            startActivity(ie1);

       } else {
           if (adtype.equals("facebook")) {
               // With an ad loaded, HomeActivity is started and the interstitial is shown right
               // after it.
               if (interstitialAd.isAdLoaded()) {
                   Intent ie1 = new Intent(Start.this, HomeActivity.class);
                   ie1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                   pDialogss.dismiss();
                   startActivity(ie1);
                   interstitialAd.show();
               } else {
                   if (ads) {
                       // Loading is still pending, so the check repeats in 0.5 s until the ad
                       // loads or onError sets ads to false. An ad that loads 1.2 s after the tap
                       // fails the checks at 0, 0.5 and 1.0 s and is found on the fourth call, at
                       // 1.5 s.
                       Handler handler = new Handler();
                       handler.postDelayed(new Runnable() {
                           public void run() {
                               checkads();
                           }
                       }, 500);  // 0.5 seconds
                   } else {
                       Intent ie1 = new Intent(Start.this, HomeActivity.class);
                       ie1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                       pDialogss.dismiss();
                       startActivity(ie1);
                   }
               }
           } else {
               if (adtype.equals("admob")) {
                   // Same flow for AdMob, polling isLoaded on the shared interstitialAd1.
                   if (interstitialAd1.isLoaded()) {
                       Intent ie1 = new Intent(Start.this, HomeActivity.class);
                       ie1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                       pDialogss.dismiss();
                       startActivity(ie1);
                       interstitialAd1.show();
                   } else {
                       if (ads) {

                           Handler handler = new Handler();
                           handler.postDelayed(new Runnable() {
                               public void run() {
                                   checkads();
                               }
                           }, 500);  // 0.5 seconds
                       } else {

                           Intent ie1 = new Intent(Start.this, HomeActivity.class);
                           ie1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                           pDialogss.dismiss();
                           startActivity(ie1);
                       }
                   }
               }
           }
       }
    }

}
