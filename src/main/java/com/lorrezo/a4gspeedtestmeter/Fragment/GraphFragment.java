/*
 * Shows live download and upload speed as a line chart plus two text readouts, refreshed once a
 * second. onCreateView inflates the layout and adds an optional banner ad. It then calls init,
 * which builds the chart once from the shared StoredData lists and starts a background thread.
 * That thread posts addDataSet to the fragment's handler every second; addDataSet rebuilds both
 * data sets, rescales the axes to the current peak and updates the speed text through setSpeed.
 * onPause and onResume stop and restart the loop by renaming that thread, so the thread field is
 * the state shared between the lifecycle callbacks and the worker.
 */
package com.lorrezo.a4gspeedtestmeter.Fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.lorrezo.a4gspeedtestmeter.R;
import com.lorrezo.a4gspeedtestmeter.activity.Start;
import com.lorrezo.a4gspeedtestmeter.service.DataService;
import com.lorrezo.a4gspeedtestmeter.utils.ConnectionDetector;
import com.lorrezo.a4gspeedtestmeter.utils.StoredData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GraphFragment extends Fragment {

    LineChart mChart;
    protected ArrayList<Float> mDownload;
    protected ArrayList<Float> mUpload;
    private TextView dSpeed;
    private TextView uSpeed;
    private TextView xAxisValue;
    private final DecimalFormat df = new DecimalFormat("#.##");
    /**
     * Chart entries for download (e1) and upload (e2), rebuilt from scratch on every refresh
     * rather than appended to.
     */
    private ArrayList<Entry> e1, e2;
    protected List<Long> dList, uList;
    /**
     * Index of the first stored sample that is plotted; sample i is drawn at x = i - iStart, so
     * the sample at index 240 lands at x = 0.
     */
    private int iStart = 240;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;

    /**
     * Fallback x-axis labels, read as mTime[ceil(v / 180)] when the sTime lookup throws; v = 0
     * gives "30" and every v from 1 to 59 gives index 1, "27".
     */
    protected String[] mTime = new String[]{
            "30", "27", "24", "21", "18", "15",
            "12", "9", "6", "3", "0", "0"
    };

    /**
     * Seconds labels for the x axis, read by the formatter as sTime[ceil(v / 6)]: v = 0 gives
     * "60", v = 7 gives index 2, "48", and v = 59 gives index 10, "0", so labels count down from
     * 60 to 0 left to right.
     */
    protected String[] sTime = new String[]{
            "60", "54", "48", "42", "36", "30",
            "24", "18", "12", "6", "0", "0"
    };
    /**
     * Worker that triggers refreshes; its name, "started" or "stopped", is the only signal the
     * lifecycle callbacks send it.
     */
    private Thread dataUpdate;
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs the
     * fragment; addDataSet touches views and must run there.
     */
    private Handler vHandler = new Handler();
    /**
     * Fixed x range 0..59 after the iStart offset; entries with a larger x fall outside the axis
     * range.
     */
    private float xAxisMax = 59f;

    public GraphFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_graph, container, false);
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        // Readouts start blank and are filled by setSpeed on the first refresh.
        dSpeed = v.findViewById(R.id.text_download);
        uSpeed = v.findViewById(R.id.text_upload);
        dSpeed.setText(" ");
        uSpeed.setText(" ");
        mChart = v.findViewById(R.id.lineChart);
        mDownload = new ArrayList<>();
        mUpload = new ArrayList<>();
        xAxisValue = v.findViewById(R.id.id_xaxisValue);
        xAxisValue.setText("← Seconds →");

        // Start.adtype selects the banner network; any value other than "facebook" or "admob"
        // leaves adMobView empty. Both branches add the ad view to the container before loading
        // it.
        if (Start.adtype.equals("facebook")) {
            AdView adView = new AdView(getActivity(), Start.fbanner, AdSize.BANNER_HEIGHT_50);
            RelativeLayout adContainer = v.findViewById(R.id.adMobView);
            adContainer.addView(adView);
            adView.loadAd();
        } else if (Start.adtype.equals("admob")) {
            RelativeLayout adMobView = v.findViewById(R.id.adMobView);
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getActivity());
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adView.setAdUnitId(Start.gbanner);
            adMobView.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        // Runs after the views are bound, since setGraph reads mChart and the worker's refreshes
        // write to dSpeed and uSpeed.
        init();
        return v;
    }

    /**
     * Builds the chart first so it has data; addDataSet does nothing while getData() is null.
     */
    public void init() {
        setGraph();
        liveData();
    }

    public void liveData() {
        dataUpdate = new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker loop stops once its own thread's name is set to "stopped". The name is
                // used as a flag between the lifecycle callbacks and this loop. A name set back to
                // "started" before the loop checks it keeps the same thread running.
                while (!Thread.currentThread().getName().equals("stopped")) {
                    // Only the posted runnable touches the chart; the worker thread itself never
                    // reads or writes views.
                    vHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            addDataSet();
                        }
                    });
                    try {
                        // One refresh per second; an interrupt is only logged and the loop carries
                        // on to the next name check.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Named before start so the first loop check sees "started".
        dataUpdate.setName("started");
        dataUpdate.start();
    }

    /**
     * Builds the initial chart: one pass divides each stored sample by 1024 to plot it in KB/s and
     * tracks the peak, and the peak decides the left axis height. Example: a peak of 300 is not
     * under 256, so the axis tops out at 1024.
     */
    private void setGraph() {

        dList = StoredData.downloadList;
        uList = StoredData.uploadList;

        e1 = new ArrayList<>();
        e2 = new ArrayList<>();

        float max = 0f, left_y = 512f;
        // Requires uList to be at least as long as dList, since both are read at the same index.
        // If dList has 240 samples or fewer, the sets stay empty and max stays 0, giving a 512
        // axis and a "0 KB/s" marker.
        for (int i = iStart; i < dList.size(); i++) {
            float val1 = (float) dList.get(i) / 1024;
            float val2 = (float) uList.get(i) / 1024;
            e1.add(new Entry(i - iStart, val1));
            e2.add(new Entry(i - iStart, val2));
            if (max < val1)
                max = val1;
            if (max < val2)
                max = val2;
        }
        if (max < 256f)
            left_y = 512;
        else
            left_y = 1024f;

        LineDataSet set1 = new LineDataSet(e1, "");
        LineDataSet set2 = new LineDataSet(e2, "");

        set1.enableDashedLine(10, 5, 0);
        set1.enableDashedHighlightLine(10, 5, 0);
        set1.setColor(getResources().getColor(R.color.primary_dark_green));
        set1.setLineWidth(1f);
        set1.setCircleRadius(3f);
        set1.setDrawCircles(false);
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(9f);
        set1.setDrawFilled(true);
        set1.setFormLineWidth(1f);
        set1.setFormSize(15.f);
        // API 18 and up get the gradient drawable fill; older versions get a flat fill in the line
        // colour.
        if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_download);
                set1.setFillDrawable(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                set1.setFillColor(getResources().getColor(R.color.primary_dark_green));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);


        set2.enableDashedLine(10, 5, 0);
        set2.enableDashedHighlightLine(10, 5, 0);
        set2.setColor(Color.RED);
        set2.setLineWidth(1f);
        set2.setCircleRadius(3f);
        set2.setDrawCircles(false);
        set2.setDrawCircleHole(false);
        set2.setValueTextSize(9f);
        set2.setDrawFilled(true);
        set2.setFormLineWidth(1f);
        set2.setFormSize(15.f);
        if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_upload);
                set2.setFillDrawable(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                set2.setFillColor(Color.RED);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);

        // create a data object with the data sets
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // Upload is added before download, so download is drawn over it.
        dataSets.add(set2); // add the datasets
        dataSets.add(set1); // add the datasets
        //add a horizontal line that marks the peak value
        LimitLine line = new LimitLine(max, df.format(max) + " KB/s");
        line.setLineWidth(1f);
        line.enableDashedLine(10, 10, 0);
        line.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        line.setTextSize(12f);
        line.setTypeface(Typeface.DEFAULT);

        //get the x axis in preparation...
        XAxis mXAxis = mChart.getXAxis();
        mXAxis.enableGridDashedLine(10f, 10f, 0f);
        // vertical grid lines
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setDrawGridLines(true);
        mXAxis.setDrawAxisLine(true);
        mXAxis.setTextColor(getResources().getColor(R.color.white));
        // Forcing 11 labels over 0..59 puts one every 5.9 units.
        mXAxis.setLabelCount(11, true);
        mXAxis.setAxisMinimum(0f);
        mXAxis.setAxisMaximum(xAxisMax);
        mXAxis.setDrawLabels(true);
        mXAxis.setTypeface(Typeface.DEFAULT);
        mXAxis.enableGridDashedLine(5f, 5f, 1f);

        //now get left y axis in preparation..
        YAxis mYAxis = mChart.getAxisLeft();
        mYAxis.setLabelCount(9, true);
        mYAxis.setAxisMaximum(left_y);
        mYAxis.setAxisMinimum(0.0f);
        mYAxis.setTextSize(12f);
        mYAxis.setTextColor(getResources().getColor(R.color.white));
        mYAxis.enableGridDashedLine(10f, 10f, 0f);
        // Removing old limit lines first keeps a single peak marker on the axis.
        mYAxis.removeAllLimitLines();
        mYAxis.addLimitLine(line);
        mYAxis.setDrawLimitLinesBehindData(true);

        //now get the right y axis in preparation..
        mChart.getAxisRight().setEnabled(true);
        YAxis yRight = mChart.getAxisRight();
        yRight.enableGridDashedLine(10f, 10f, 0f);
        yRight.setLabelCount(9, true);
        yRight.setTextSize(12f);
        yRight.setTextColor(getResources().getColor(R.color.white));
        yRight.setDrawGridLines(false);
        yRight.setAxisMaximum(1024);
        yRight.setAxisMinimum(0.0f);

        // create a data object with the data sets
        LineData data = new LineData(dataSets);

        // set data
        mChart.setData(data);
        mChart.setDrawGridBackground(false);
        mChart.setGridBackgroundColor(Color.rgb(230, 230, 230));
        mChart.setTouchEnabled(true);
        mChart.setDescription(null);
    }

    /**
     * Runs on the handler's thread once a second. It rereads the shared lists, updates the text
     * readouts and rebuilds both data sets. It then picks the axis ranges and the peak label unit
     * from the peak, swaps the new sets into the existing LineData and redraws.
     */
    private void addDataSet() {
        LineData data = mChart.getData();
        try {
            if (data != null) {
                String yaxisSuffix = "", limitSuffix = " MB/s";
                float left_y = 512f, right_y = 0f;
                float max = 0f;
                dList = StoredData.downloadList;
                uList = StoredData.uploadList;
                e1 = new ArrayList<>();
                e2 = new ArrayList<>();
                // Inside the try, so a null stored speed, which throws NullPointerException on
                // unboxing, is caught like the other listed failures and that tick is skipped.
                setSpeed();
                for (int i = iStart; i < dList.size(); i++) {
                    float val1 = (float) dList.get(i) / 1024;
                    float val2 = (float) uList.get(i) / 1024;
                    e1.add(new Entry(i - iStart, val1));
                    e2.add(new Entry(i - iStart, val2));
                    if (max < val1)
                        max = val1;
                    if (max < val2)
                        max = val2;
                }
                // The left axis (KB/s) is a power of two above the peak, and right_y is the peak
                // in the label unit. Example: a peak of 500 falls in the 896 band, so the axis
                // goes to 1024 and the label reads "500 KB/s". A peak of 2048 falls in the 3584
                // band, so the axis goes to 4096 and right_y = 2, labelled "2 MB/s".
                if (max <= 224f) {
                    yaxisSuffix = " KB/s";
                    limitSuffix = yaxisSuffix;
                    left_y = 256f;
                    right_y = max;
                } else if (max <= 256f) {
                    yaxisSuffix = " KB/s";
                    limitSuffix = yaxisSuffix;
                    left_y = 512f;
                    right_y = max;
                } else if (max <= 896f) {
                    yaxisSuffix = " KB/s";
                    limitSuffix = yaxisSuffix;
                    left_y = 1024f;
                    right_y = max;
                } else if (max < 1024f) {
                    yaxisSuffix = " KB/s";
                    limitSuffix = yaxisSuffix;
                    left_y = 2048f;
                    right_y = max;
                } else if (max < 1792f) {
                    left_y = 2048f;
                    right_y = max / 1024;
                } else if (max < 3584f) {
                    left_y = 4096f;
                    right_y = max / 1024;
                } else if (max < 7168f) {
                    left_y = 8192f;
                    right_y = max / 1024;
                } else if (max < 14336f) {
                    left_y = 16384f;
                    right_y = max / 1024;
                } else {
                    left_y = 32768f;
                    right_y = max / 1024;
                }

                LineDataSet set1 = new LineDataSet(e1, "");
                LineDataSet set2 = new LineDataSet(e2, "");

                set1.enableDashedLine(10, 5, 0);
                set1.enableDashedHighlightLine(10, 5, 0);
                set1.setColor(getResources().getColor(R.color.primary_dark_green));
                set1.setLineWidth(1f);
                set1.setCircleRadius(3f);
                set1.setDrawCircles(false);
                set1.setDrawCircleHole(false);
                set1.setValueTextSize(9f);
                set1.setDrawFilled(true);
                set1.setFormLineWidth(1f);
                set1.setFormSize(15.f);
                if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    try {
                        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_download);
                        set1.setFillDrawable(drawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        set1.setFillColor(getResources().getColor(R.color.primary_dark_green));
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }

                // Overrides the 9f set just above, for the download set only.
                set1.setValueTextSize(15f);
                set1.setAxisDependency(YAxis.AxisDependency.LEFT);


                set2.enableDashedLine(10, 5, 0);
                set2.enableDashedHighlightLine(10, 5, 0);
                set2.setColor(Color.RED);
                set2.setLineWidth(1f);
                set2.setCircleRadius(3f);
                set2.setDrawCircles(false);
                set2.setDrawCircleHole(false);
                set2.setValueTextSize(9f);
                set2.setDrawFilled(true);
                set2.setFormLineWidth(1f);
                set2.setFormSize(15.f);
                if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    try {
                        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_upload);
                        set2.setFillDrawable(drawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        set2.setFillColor(Color.RED);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                set2.setAxisDependency(YAxis.AxisDependency.LEFT);


                // horizontal line at the peak value, labelled in the chosen unit
                LimitLine line = new LimitLine(max, df.format(right_y) + limitSuffix);
                line.setLineWidth(1f);
                line.enableDashedLine(10, 10, 0);
                line.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
                line.setTextSize(12f);
                line.setLineColor(Color.rgb(51, 153, 51));
                line.setTypeface(Typeface.DEFAULT);

                //get the x axis in preparation...
                XAxis mXAxis = mChart.getXAxis();
                mXAxis.enableGridDashedLine(10f, 10f, 0f);
                // vertical grid lines
                mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                mXAxis.setDrawGridLines(true);
                mXAxis.setDrawAxisLine(true);
                mXAxis.setLabelCount(11, true);
                mXAxis.setAxisMinimum(0f);
                mXAxis.setAxisMaximum(xAxisMax);
                mXAxis.setDrawLabels(true);
                mXAxis.setTextColor(getResources().getColor(R.color.white));
                mXAxis.setTypeface(Typeface.DEFAULT);
                mXAxis.enableGridDashedLine(5f, 5f, 1f);

                // The formatter is replaced on each refresh. With iStart non-zero it reads sTime;
                // if that index throws, the exception is logged and the code falls through to the
                // coarser mTime lookup.
                mXAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        if (iStart != 0) {
                            try {
                                int section = (int) Math.ceil(value / 6);
                                return sTime[section];
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        int section = (int) Math.ceil(value / 180);
                        return mTime[section];
                    }
                });

                //now get left y axis in preparation..
                YAxis mYAxis = mChart.getAxisLeft();
                mYAxis.setLabelCount(9, true);
                mYAxis.setAxisMaximum(left_y);
                mYAxis.setTextColor(getResources().getColor(R.color.white));
                mYAxis.setMinWidth(0f);
                mYAxis.enableGridDashedLine(10f, 10f, 0f);
                mYAxis.removeAllLimitLines();
                mYAxis.addLimitLine(line);
                mYAxis.setDrawLimitLinesBehindData(true);

                //now get the right y-axis in preparation

                mChart.getAxisRight().setEnabled(true);
                YAxis yRight = mChart.getAxisRight();
                yRight.setLabelCount(9, true);
                // The right axis shows the left range in MB/s: a left max of 4096 gives 4, and
                // both axes use 9 labels, so each right label sits beside the matching left
                // gridline.
                yRight.setAxisMaximum(left_y / 1024);
                yRight.setAxisMinimum(0.0f);
                yRight.setTextColor(getResources().getColor(R.color.white));
                yRight.enableGridDashedLine(10f, 10f, 0f);
                yRight.setDrawGridLines(false);


                // Old sets are dropped and clearValues empties the data object before the two new
                // sets are added, in the same upload-then-download order as setGraph.
                data.removeDataSet(0);
                data.removeDataSet(1);
                data.clearValues();
                data.addDataSet(set2);
                data.addDataSet(set1);

                Legend l = mChart.getLegend();
                l.setTextSize(10f);
                l.setTypeface(Typeface.DEFAULT);
                l.setForm(Legend.LegendForm.NONE);
                l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
                l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                // Reassigning the same LineData and then notifying both the data and the chart
                // makes the chart recompute its ranges before invalidate redraws it.
                mChart.setData(data);
                data.notifyDataChanged();
                // let the chart know it's data has changed
                mChart.notifyDataSetChanged();
                mChart.invalidate();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (StackOverflowError e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats the latest stored speeds for the text readouts, choosing B/s, KB/s or MB/s by size.
     * Example: 1536 is under 1048576, so it shows 1536 / 1024 = "1.5 KB/s"; 3145728 shows "3
     * MB/s".
     */
    public void setSpeed() {
        Long downloadSpeed = StoredData.downloadSpeed;
        Long uploadSpeed = StoredData.uploadSpeed;
        String d_speed = " ", u_speed = " ";

        if (downloadSpeed < 1024) {
            d_speed = downloadSpeed + " B/s";
        } else if (downloadSpeed < 1048576) {
            d_speed = (df.format(downloadSpeed / 1024.0) + " KB/s");
        } else if (downloadSpeed >= 1048576) {
            // 1.048576E6 equals 1048576, the same bound that ends the KB/s band.
            d_speed = (df.format(downloadSpeed / 1.048576E6) + " MB/s");
        }

        if (uploadSpeed < 1024) {
            u_speed = uploadSpeed + " B/s";
        } else if (uploadSpeed < 1048576) {
            u_speed = (df.format(uploadSpeed / 1024.0) + " KB/s");
        } else if (uploadSpeed >= 1048576) {
            u_speed = (df.format(uploadSpeed / 1.048576E6) + " MB/s");
        }

        dSpeed.setText(d_speed);
        uSpeed.setText(u_speed);

        dSpeed.setTextSize(14);

        uSpeed.setTextSize(14);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Renaming asks the worker to leave its loop at its next check, up to about a second
        // later; the thread is not interrupted.
        dataUpdate.setName("stopped");
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume, the worker from onCreateView is already running and is just
        // renamed. If the worker has exited after a pause, liveData starts a new one. The null
        // check skips all of this if no worker was ever made.
        if (dataUpdate != null) {
            // Raised on each resume that finds a worker; nothing in this class lowers it.
            DataService.notification_status = true;
            dataUpdate.setName("started");
            if (!dataUpdate.isAlive()) {
                liveData();
            }
        }
    }

    /**
     * Only delegates; the worker is stopped through onPause, not here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
