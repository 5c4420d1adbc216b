/*
 * Binds one step of a walking or driving route per row from a Map with "content" and "direction"
 * keys. Position and total size decide the row's extras: the first row shows the start block, and
 * the last row shows the end block with the business name. The last row also hides its divider and
 * turn icon. setBusiness_name should be called before rows bind, since a null name is concatenated
 * as "null".
 */
package com.bellazo.tcmall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tianchaoshopping.tc.R;

import java.util.Map;

public class PlanRouteAdapter extends AbsBaseAdapter {

    private String business_name;

    public PlanRouteAdapter(Context context) {
        super(context, R.layout.item_plan_route_listview);
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    /**
     * Left empty; binding uses the position-aware method below.
     */
    @Override
    public void bindDatas(ViewHolder viewHolder, Object obj) {

    }

    @Override
    public void bindDatasWithPositon(ViewHolder viewHolder, Object data, int position, int size) {
        //绑定数据
        Map<String, Object> map = (Map<String, Object>) data;
        LinearLayout ll_route_start = (LinearLayout) viewHolder.getView(R.id.ll_route_start);
        LinearLayout ll_route_end = (LinearLayout) viewHolder.getView(R.id.ll_route_end);
        View view_route_start = viewHolder.getView(R.id.view_divide_start);

        // With size 3, row 0 shows the start and row 2 shows the end; with size 1 the single row
        // shows both.
        ll_route_start.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        ll_route_end.setVisibility(position == size - 1 ? View.VISIBLE : View.GONE);
        view_route_start.setVisibility(position == size - 1 ? View.GONE : View.VISIBLE);

        TextView tv_route_content = (TextView) viewHolder.getView(R.id.tv_route_content);
        TextView tv_business_name = (TextView) viewHolder.getView(R.id.tv_business_name);
        tv_business_name.setText("终点(" + business_name + ")");
        tv_route_content.setText(map.get("content").toString());
        ImageView iv_direction = (ImageView) viewHolder.getView(R.id.iv_direction);
        // "左转" is checked before "右转", so text containing both gets the left icon; anything else
        // gets the straight icon.
        iv_direction.setImageResource(map.get("direction").toString().contains("左转") ? R.drawable.turn_left :
                map.get("direction").toString().contains("右转") ? R.drawable.turn_right : R.drawable.straight);
        iv_direction.setVisibility(position == size - 1 ? View.GONE : View.VISIBLE);
    }
}
