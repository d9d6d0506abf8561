/*
 * Lists the recorded daily usage in a RecyclerView. onCreateView builds the list and its
 * DataAdapter around dataList. Each onResume refills that same list from DataService.getUsage and
 * tells the adapter to redraw, so new usage appears when the page or its activity comes back to
 * the front.
 */
package com.lorrezo.a4gspeedtestmeter.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrezo.a4gspeedtestmeter.adapter.DataAdapter;
import com.lorrezo.a4gspeedtestmeter.R;
import com.lorrezo.a4gspeedtestmeter.service.DataService;
import com.lorrezo.a4gspeedtestmeter.utils.DataInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The daily data usage, one row a recorded day, newest first.
 */
public class UsageFragment extends Fragment {

    /**
     * The one list object handed to the adapter. It is cleared and refilled in place and never
     * reassigned, so the adapter is always given this object.
     */
    private final List<DataInfo> dataList = new ArrayList<>();
    private DataAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a RecyclerView or this cast throws. attachToRoot is false
        // because the ViewPager adds the returned view itself.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_usage, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DataAdapter(getActivity(), dataList);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView always runs before onResume, so adapter is set here. Clearing first keeps a
        // second resume from listing each day twice.
        dataList.clear();
        dataList.addAll(DataService.getUsage(getActivity()));
        adapter.notifyDataSetChanged();
    }
}
