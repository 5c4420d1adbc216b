/*
 * Shows a list of bus route summaries and, when one is tapped, opens BusPlanRouteActivity with the
 * whole route list, the tapped position and the city. getInstance hands out one shared instance,
 * and onDestroy clears it so the next call builds a new one. Callers feed it from outside: setData
 * fills the adapter, setTransitRouteline stores the routes passed on a tap, and setName sets the
 * end label and the city. The bus line search callback does nothing.
 */
package com.bellazo.tcmall.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.bellazo.tcmall.activity.BusPlanRouteActivity;
import com.bellazo.tcmall.adapter.BusInfoAdapter;
import com.tianchaoshopping.tc.R;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class BusPlanRouteFragment extends BaseFragment implements OnGetBusLineSearchResultListener {

	/**
	 * The shared instance; it is null until the first getInstance call and again after onDestroy.
	 */
	private static BusPlanRouteFragment busPlanRouteFragment = null;
	private ListView lv_bus;
	private TextView tv_bus_start,tv_bus_end;
	private BusInfoAdapter adapter;

	private PoiSearch mSearch = null;
	
	private BusLineSearch mBusLineSearch = null;
	
	private List<Map<String,Object>> busInfo;
	private List<TransitRouteLine> transitRouteLines;
	/**
	 * Default city sent to the detail screen until setName replaces it.
	 */
	private String city = "莆田";
	
	public static BusPlanRouteFragment getInstance() {
		if (busPlanRouteFragment == null) {
			busPlanRouteFragment = new BusPlanRouteFragment();
		}
		return busPlanRouteFragment;
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_bus_plan_route;
	}

	@Override
	protected void initView() {
		tv_bus_start = view.findViewById(R.id.tv_bus_start);
		tv_bus_end = view.findViewById(R.id.tv_bus_end);
		lv_bus = view.findViewById(R.id.lv_bus);
	}

	@Override
	protected void initEvent() {
	}

	@Override
	protected void initData() {
		adapter = new BusInfoAdapter(context);
		lv_bus.setAdapter(adapter);
		lv_bus.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				    Intent intent = new Intent(context, BusPlanRouteActivity.class);
				    // The activity gets the full list plus the tapped position, so this list must
				    // be in the same order as the one given to setData.
				    intent.putExtra("routeLine", (Serializable)transitRouteLines);
				    intent.putExtra("position", position);
				    intent.putExtra("city", city);
					startActivity(intent);
			}
		});
	}
	
	public void setData(List<Map<String, Object>> busInfo){
		this.busInfo = busInfo;
		// The adapter is created in initData, so calling this before initData throws a
		// NullPointerException.
		adapter.setDatas(busInfo);
	}
	
	public void setTransitRouteline(List<TransitRouteLine> routelines){
		this.transitRouteLines = routelines;
	}

	/**
	 * Must be called only after initView, since tv_bus_end is assigned there; the given city
	 * replaces the default city passed on to the detail screen.
	 */
	public void setName(String business,String city) {
		this.city = city;
		this.tv_bus_end.setText(business);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// This lets getInstance build a fresh fragment instead of returning the destroyed one.
		busPlanRouteFragment = null;
	}

	@Override
	public void onGetBusLineResult(BusLineResult result) {
		
	}
}
