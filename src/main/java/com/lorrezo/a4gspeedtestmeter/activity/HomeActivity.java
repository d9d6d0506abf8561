/*
 * Hosts three swipeable pages in a ViewPager and starts DataService, which measures traffic for
 * them. The pager adapter builds a page only when the fragment manager does not already hold one
 * for that position. The pages are a GraphFragment, a UsageFragment and a DetailsFragment, titled
 * from titles.
 */
package com.lorrezo.a4gspeedtestmeter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.lorrezo.a4gspeedtestmeter.Fragment.DetailsFragment;
import com.lorrezo.a4gspeedtestmeter.Fragment.GraphFragment;
import com.lorrezo.a4gspeedtestmeter.Fragment.UsageFragment;
import com.lorrezo.a4gspeedtestmeter.R;
import com.lorrezo.a4gspeedtestmeter.service.DataService;

/**
 * The home screen: the Speed, Usage and Details pages, with DataService measuring behind them.
 */
public class HomeActivity extends AppCompatActivity {

    private final String[] titles = new String[]{"Speed", "Usage", "Details"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Runs on every onCreate, including after a rotation. A second startService on a running
        // service creates no new instance; it only delivers another start command.
        startService(new Intent(this, DataService.class));

        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 and 1 get their own fragments. Every other position, which with
                // three pages means only 2, falls through to the details page.
                if (position == 0) {
                    return new GraphFragment();
                } else if (position == 1) {
                    return new UsageFragment();
                }
                return DetailsFragment.newInstance();
            }

            @Override
            public int getCount() {
                // The page count comes from titles, so a new title also needs a branch in getItem
                // or it shows another details page.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }
}
