/*
 * Binds route steps held as BusInfo objects into list rows, handing the base adapter one walking
 * layout and one bus layout. A type 0 step fills the walking row's duration and text. A type 1
 * step fills the bus row's line, duration, entry and exit stops, stop count and direction. It also
 * rebuilds a hidden list of intermediate stations, which opens and closes when the stop-count text
 * is tapped. Rows report themselves disabled, so the stop-count listener is the only tap handling
 * here.
 */
package com.bellazo.tcmall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellazo.tcmall.entity.BusInfo;
import com.tianchaoshopping.tc.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class BusDetailAdapter extends AbsBaseAdapter2<BusInfo> {

    private int positon;
    private Context context;

    public BusDetailAdapter(Context context, int position) {
        // Layout ids are passed walk first, then bus.
        super(context, R.layout.item_fragment_bus_detail_walk, R.layout.item_fragment_bus_detail_bus);
        this.context = context;
    }

    @Override
    public boolean isEnabled(int position) {
        // False for every position makes no row clickable as a list item, while views inside a row
        // can still take their own clicks.
        return false;
    }

    @Override
    public void bindDatas(ViewHolder viewHolder, BusInfo obj) {
        // Only 0 and 1 are handled; any other type leaves the row's views as an earlier bind left
        // them.
        if (obj.getType() == 0) {
            TextView tv_walk_duration = (TextView) viewHolder.getView(R.id.tv_walk_duration);
            TextView tv_walk_content = (TextView) viewHolder.getView(R.id.tv_walk_content);
            tv_walk_duration.setText(obj.getDuration());
            tv_walk_content.setText(obj.getContent());
        } else if (obj.getType() == 1) {
            TextView tv_bus_station = (TextView) viewHolder.getView(R.id.tv_bus_station);
            TextView tv_bus_duration = (TextView) viewHolder.getView(R.id.tv_bus_duration);
            TextView tv_bus_start = (TextView) viewHolder.getView(R.id.tv_bus_start);
            TextView tv_bus_end = (TextView) viewHolder.getView(R.id.tv_bus_end);
            // Declared final so the anonymous click listener below can capture it.
            final TextView tv_bus_stationNum = (TextView) viewHolder.getView(R.id.tv_bus_stationNum);
            TextView tv_bus_direction = (TextView) viewHolder.getView(R.id.tv_bus_diretion);
            final LinearLayout ll_other_station = (LinearLayout) viewHolder.getView(R.id.ll_other_station);

            tv_bus_station.setText(obj.getStation());
            tv_bus_duration.setText(obj.getDuration());
            tv_bus_start.setText(obj.getEntrance());
            tv_bus_end.setText(obj.getExit());
            tv_bus_stationNum.setText(obj.getStationNum());
            tv_bus_direction.setText(obj.getDirection());

            // A new listener is made on every bind, so isVisible starts false; the list and icon
            // are reset to match, so the first tap after a bind shows the list and switches to
            // the collapse icon.
            ll_other_station.setVisibility(View.GONE);
            tv_bus_stationNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.expand, 0);
            tv_bus_stationNum.setOnClickListener(new View.OnClickListener() {
                // Per-listener flag for whether the station list is currently shown.
                boolean isVisible;

                @Override
                public void onClick(View v) {
                    ll_other_station.setVisibility(isVisible ? View.GONE : View.VISIBLE);
                    Drawable drawable = context.getResources().getDrawable(isVisible ? R.drawable.expand : R.drawable.collapse);
                    // setCompoundDrawables draws nothing sized unless bounds are set, unlike the
                    // intrinsic-bounds call used on reset.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_bus_stationNum.setCompoundDrawables(null,null,drawable,null);
                    isVisible = !isVisible;
                }
            });

            // A recycled row still holds the previous step's station views, so they are cleared
            // before adding; otherwise stations from several steps would pile up.
            ll_other_station.removeAllViews();
            List<String> stations = obj.getStations();
            // getStations is never null because BusInfo creates the list up front; an empty list
            // leaves the container empty, so tapping opens nothing visible.
            for (String s : stations) {
                TextView textView = new TextView(context);
                // The size is given in pixels, scaled from 28 design units to the device width by
                // AutoUtils.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(28));
                textView.setTextColor(Color.parseColor("#323232"));
                textView.setText(s);
                ll_other_station.addView(textView);
                // Layout params exist only after addView assigns them, and they are LinearLayout
                // params because the parent is a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.topMargin = AutoUtils.getPercentHeightSize(10);
            }

        }

    }

    /**
     * Left empty; all binding happens in bindDatas.
     */
    @Override
    public void bindDatasWithPositon(ViewHolder viewHolder, BusInfo data, int position,  int size) {
    }
}
