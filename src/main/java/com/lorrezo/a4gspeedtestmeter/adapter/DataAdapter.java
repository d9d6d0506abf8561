/*
 * Shows a list of DataInfo records as cards in a RecyclerView, each card giving date, wifi, mobile
 * and total text, with row backgrounds striped by position. onCreateViewHolder inflates a card,
 * whose holder caches its views once; onBindViewHolder then fills them for each position. The
 * adapter keeps the caller's list itself, not a copy.
 */
package com.lorrezo.a4gspeedtestmeter.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrezo.a4gspeedtestmeter.R;
import com.lorrezo.a4gspeedtestmeter.utils.DataInfo;

import java.util.List;

public class DataAdapter extends
        RecyclerView.Adapter<DataAdapter.DataViewHolder> {


    /**
     * Read on every count and bind, so it must not be null.
     */
    public List<DataInfo> dataList;
    /**
     * Used only to look up the row background colors.
     */
    Context context;
    public class DataViewHolder extends RecyclerView.ViewHolder {

        protected TextView vDate;
        protected TextView vWifi;
        protected TextView vMobile;
        protected TextView vTotal;
        LinearLayout card_view ;

        public DataViewHolder(View v) {
            super(v);
            // These ids must exist in card_layout, or the lookup returns null and binding throws.
            vDate = v.findViewById(R.id.id_date);
            vWifi = v.findViewById(R.id.id_wifi);
            vMobile = v.findViewById(R.id.mobile);
            vTotal = v.findViewById(R.id.total);
            card_view = v.findViewById(R.id.card_view);

        }
    }


    public DataAdapter(Context context, List<DataInfo> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(DataViewHolder dataViewHolder, int i) {
        // Even rows get the light background, odd rows (and failures) the alternate one
        if (i % 2 == 0 )
        {
            // Only a missing color resource is caught here, so the text is set before the color is
            // looked up.
            try
            {
                DataInfo data = dataList.get(i);
                dataViewHolder.vDate.setText(data.date);
                dataViewHolder.vWifi.setText(data.wifi);
                dataViewHolder.vMobile.setText(data.mobile);
                dataViewHolder.vTotal.setText(data.total);
                dataViewHolder.card_view.setBackgroundColor(context.getResources().getColor(R.color.colorlight));
            }
            catch (Resources.NotFoundException e)
            {
                // The fields are filled again and the odd-row color is used, so position 4 would
                // then look like position 3.
                e.printStackTrace();
                DataInfo data = dataList.get(i);
                dataViewHolder.vDate.setText(data.date);
                dataViewHolder.vWifi.setText(data.wifi);
                dataViewHolder.vMobile.setText(data.mobile);
                dataViewHolder.vTotal.setText(data.total);
                dataViewHolder.card_view.setBackgroundColor(context.getResources().getColor(R.color.textColor2));

            }
        }
        else
        {
            DataInfo data = dataList.get(i);
            dataViewHolder.vDate.setText(data.date);
            dataViewHolder.vWifi.setText(data.wifi);
            dataViewHolder.vMobile.setText(data.mobile);
            dataViewHolder.vTotal.setText(data.total);
            dataViewHolder.card_view.setBackgroundColor(context.getResources().getColor(R.color.textColor2));

        }


    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the card itself, but passing the parent
        // still gives it the right layout params.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.card_layout, viewGroup, false);

        return new DataViewHolder(itemView);

    }

}
