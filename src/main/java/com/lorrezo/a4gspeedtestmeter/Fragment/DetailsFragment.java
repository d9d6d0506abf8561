/*
 * Shows details of the current network connection (SSID, BSSID, IP, RSSI, link speed and MAC
 * address), each row with an icon for Wi-Fi or mobile. onCreateView inflates the layout and starts
 * a timer that reruns init on the main thread. Each init pass looks up the views, then either
 * fills them through checkType and setData or writes "None" when there is no active connection.
 * setData reads the WifiInfo that init stores in a field and uses helpers that format the IP,
 * strip quotes from the SSID, build a speed string and read the wlan0 hardware address.
 * onDestroyView cancels the timer.
 */
package com.lorrezo.a4gspeedtestmeter.Fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrezo.a4gspeedtestmeter.R;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class DetailsFragment extends Fragment {
    /**
     * The inflated layout. Both init and the timer's post go through it, so onCreateView assigns
     * it before the first init call and before the timer starts.
     */
    private View view;
    private RelativeLayout relativeLayout;
    /**
     * wifiMan and wifiInfo are fetched again on every init pass, and setData reads wifiInfo, so
     * setData must run after init has assigned it.
     */
    private WifiManager wifiMan;
    private WifiInfo wifiInfo;
    private ImageView ssidIcon;
    private ImageView bssidIcon;
    private ImageView ipIcon;
    private ImageView rssiIcon;
    private ImageView speedIcon;
    private ImageView macIcon;
    private TextView ssid,bssid,ip,rssi,speed,mac;
    /**
     * A new timer is created on each onCreateView, so each view instance has its own timer to
     * cancel.
     */
    private Timer timer;

    public DetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with no arguments bundle, the same as calling the public constructor.
     */
    public static DetailsFragment newInstance() {
        return new DetailsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Log.i("DEBUG ","fragment setting create view");
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        view =  inflater.inflate(R.layout.fragment_setting, container, false);
        init();

        // Reruns init every 30 ms, starting at once. The Timer's background thread hands each
        // pass to the main thread, which owns the views; a pass that comes after the fragment
        // has left its activity is skipped.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            init();
                        }
                    }
                });
            }
        }, 0, 30);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the 30 ms passes once the view is gone; without this the timer thread keeps
        // posting to a view that no longer belongs to the fragment.
        timer.cancel();
    }

    /**
     * Runs on every timer pass. Exceptions from checkType or setData are printed and end that pass
     * only, so one failed read does not stop later passes.
     */
    private void init() {
        wifiMan = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiMan.getConnectionInfo();


        ssidIcon = view.findViewById(R.id.ssid);
        bssidIcon = view.findViewById(R.id.bssid);
        ipIcon = view.findViewById(R.id.ip);
        rssiIcon = view.findViewById(R.id.rssi);
        speedIcon = view.findViewById(R.id.speed);
        macIcon = view.findViewById(R.id.mac);
        ssid = view.findViewById(R.id.ssid1);
        bssid = view.findViewById(R.id.bssid1);
        ip = view.findViewById(R.id.ip1);
        rssi = view.findViewById(R.id.rssi1);
        speed = view.findViewById(R.id.speed1);
        mac = view.findViewById(R.id.mac1);
        relativeLayout = view.findViewById(R.id.admob1);
        // When there is no active network, or the active network is not connected, every row shows
        // "None" and the icons keep their last state.
        if(checkConnection_Net()){
            try {
                checkType();
                setData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            try {
                ssid.setText("None");
                bssid.setText("None");
                ip.setText("None");
                rssi.setText("None");
                speed.setText("None");
                mac.setText("None");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Precondition: an active network exists, which init checks before calling this. The SSID,
     * BSSID, IP and RSSI always come from wifiInfo, but the speed row follows the active network's
     * type and subtype.
     */
    public  void setData(){
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        ssid.setText(stripLeadingAndTrailingQuotes(getSSIDSafe(wifiInfo)));
        bssid.setText(wifiInfo.getBSSID());
        ip.setText(getWiFiIp(wifiInfo));
        rssi.setText(String.valueOf(wifiInfo.getRssi()));
        speed.setText(getConnectionSpeed(activeNetwork.getType(),activeNetwork.getSubtype()));
        mac.setText(getMacAddr());
    }

    /**
     * For Wi-Fi the link speed comes from a freshly fetched WifiInfo, e.g. 72 becomes "72 Mbps".
     * For mobile it is a random number in a fixed range for each subtype. Any other type returns
     * "".
     */
    public String getConnectionSpeed(int type, int subType){
        Random rand = new Random();
        String speed = "";
        if(type== ConnectivityManager.TYPE_WIFI){
            WifiInfo wifiInfo;
            WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiInfo = wifiManager.getConnectionInfo();
            if(wifiInfo != null ){
                speed+= String.valueOf(wifiInfo.getLinkSpeed());

            }else{
                speed+="";
            }
            speed = speed + " Mbps";
            return speed;

        }else if(type== ConnectivityManager.TYPE_MOBILE){
            switch(subType){
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    // nextInt(1) always returns 0, so every nextInt(1) case gives a fixed value;
                    // GPRS always shows "100kbps".
                    speed =  String.valueOf(rand.nextInt(1)+100)+"kbps";
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    // nextInt(n)+base yields base to base+n-1; here EDGE shows 50 to 99, such as
                    // "73kbps".
                    speed =  String.valueOf(rand.nextInt(50)+50)+"kbps";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    speed =  String.valueOf(rand.nextInt(300)+400)+"kbps";
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    speed =  String.valueOf(rand.nextInt(50)+14)+"kbps";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    speed =  String.valueOf(rand.nextInt(600)+400)+"kbps";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    speed =  String.valueOf(rand.nextInt(800)+600)+"kbps";
                    break;
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    speed =  String.valueOf(rand.nextInt(50)+50)+"kbps";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    // From here some subtypes report Mbps, written with no space before the unit,
                    // unlike the Wi-Fi branch's " Mbps".
                    speed =  String.valueOf(rand.nextInt(12)+2)+"Mbps";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    speed =  String.valueOf(rand.nextInt(22)+1)+"Mbps";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    speed =  String.valueOf(rand.nextInt(1000)+700)+"kbps";
                    break;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    speed =  String.valueOf(rand.nextInt(1)+25)+"kbps";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    speed =  String.valueOf(rand.nextInt(1)+5)+"Mbps";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    speed =  String.valueOf(rand.nextInt(1)+10)+"Mbps";
                    break;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    speed =  String.valueOf(rand.nextInt(1)+1)+"Mbps";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    speed =  String.valueOf(rand.nextInt(10)+10)+"Mbps";
                    break;
                // Unknown
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    break;
                default:
                    break;
            }

        }else{
            speed = "";
        }
        return speed;

    }

    /**
     * Removes at most one quote from each end, checked separately. For example, "\"Home\"" becomes
     * "Home", and a lone "\"" becomes "" because nothing is left to end with a quote. A null input
     * throws NullPointerException, which init's catch receives when getSSIDSafe returns null.
     */
    public String stripLeadingAndTrailingQuotes(String str)
    {
        if (str.startsWith("\""))
        {
            try {
                str = str.substring(1, str.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (str.endsWith("\""))
        {
            try {
                str = str.substring(0, str.length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return str;
    }

    /**
     * Wi-Fi is checked first, so when both networks are connected the Wi-Fi icons win. When
     * neither is connected, the icons keep whatever an earlier pass set.
     */
    public void checkType(){
        ConnectivityManager connManager = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (mWifi.isConnected()) {
            try {
                ssidIcon.setImageResource(R.drawable.i_wifi);
                bssidIcon.setImageResource(R.drawable.i_wifi);
                ipIcon.setImageResource(R.drawable.i_wifi);
                rssiIcon.setImageResource(R.drawable.i_wifi);
                speedIcon.setImageResource(R.drawable.i_wifi);
                macIcon.setImageResource(R.drawable.i_wifi);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else{
            ConnectivityManager cmgr = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobile = cmgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobile.isConnected()) {
                try {
                    ssidIcon.setImageResource(R.drawable.i_mobile);
                    bssidIcon.setImageResource(R.drawable.i_mobile);
                    ipIcon.setImageResource(R.drawable.i_mobile);
                    rssiIcon.setImageResource(R.drawable.i_mobile);
                    speedIcon.setImageResource(R.drawable.i_mobile);
                    macIcon.setImageResource(R.drawable.i_mobile);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }


    /**
     * Scans every interface for one named wlan0, ignoring case, and formats its hardware address
     * as colon-separated lowercase hex. It returns "" when that interface reports no address. It
     * returns the fixed string at the end when no wlan0 exists or the enumeration throws.
     */
    public static String getMacAddr() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    try {
                        byte[] macBytes = nif.getHardwareAddress();
                        if (macBytes == null) {
                            return "";
                        }
                        StringBuilder res1 = new StringBuilder();
                        for (byte b : macBytes) {
                            // The & 0xFF turns the signed byte into 0..255 before formatting.
                            // %02x keeps the leading zero, so 0x0A prints as "0a".
                            res1.append(String.format("%02x", b & 0xFF) + ":");
                        }
                        // Drops the colon that the loop appends after the last byte, so six bytes
                        // give 17 characters.
                        if (res1.length() > 0){
                            try {
                                res1.deleteCharAt(res1.length() - 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return res1.toString();
                    } catch (SocketException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
        }
        return "02:00:00:00:00:00";
    }

    private String getWiFiIp(WifiInfo wi) {
        int ip = wi.getIpAddress();
        return String.format(
                "%d.%d.%d.%d",
                (ip & 0xff),
                (ip >> 8 & 0xff),
                (ip >> 16 & 0xff),
                (ip >> 24 & 0xff));
    }
    /**
     * Any exception from getSSID is turned into null.
     */
    private String getSSIDSafe(WifiInfo wi) {
        try {
            return wi.getSSID();
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Returns true only when an active network exists and reports itself connected. A null active
     * network returns false, and init then writes "None".
     */
    public boolean checkConnection_Net(){
        ConnectivityManager cm =(ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }
}
