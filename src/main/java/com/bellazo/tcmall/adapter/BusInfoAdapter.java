package com.bellazo.tcmall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tianchaoshopping.tc.R;

import java.util.Map;

public class BusInfoAdapter extends AbsBaseAdapter {

    public BusInfoAdapter(Context context) {
        super(context, R.layout.item_bus_plan_route);
    }

    @Override
    public void bindDatas(ViewHolder viewHolder, Object obj) {

    }

    @Override
    public void bindDatasWithPositon(ViewHolder viewHolder, Object data, int position, int size) {
        //绑定数据
        Map<String, Object> map = (Map<String, Object>) data;
        TextView tv_bus_num = (TextView) viewHolder.getView(R.id.tv_bus_num);
        TextView tv_bus_time = (TextView) viewHolder.getView(R.id.tv_bus_time);
        TextView tv_bus_distance = (TextView) viewHolder.getView(R.id.tv_bus_distance);
        TextView tv_bus_station = (TextView) viewHolder.getView(R.id.tv_bus_station);
        TextView tv_bus_label = (TextView) viewHolder.getView(R.id.tv_bus_label);

        // Only the first row shows the label.
        tv_bus_label.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        // The keys duration, distance, stationNum and station must all be present.
        tv_bus_time.setText(map.get("duration").toString());
        tv_bus_distance.setText("步行" + map.get("distance").toString());
        tv_bus_station.setText(map.get("stationNum").toString() + "站");
        // The last character of station is dropped, so "abc" shows "ab"; a walking-only line has
        // an empty value and shows nothing.
        String station = map.get("station").toString();
        tv_bus_num.setText(station.isEmpty() ? "" : station.substring(0,station.length() -1 ));
    }
}
