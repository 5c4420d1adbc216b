/*
 * Shows one transit route, chosen by position from the argument bundle: a header with the vehicle
 * names, stop count, walking distance and duration, a list with one entry per step, and a row of
 * dots when there are several routes. initData reads the arguments, fills the header, and calls
 * setListViewData, which builds one BusInfo per step. Each vehicle step's bus line is then looked
 * up one search at a time. onGetBusLineResult fills in the stops between the entrance and the
 * exit, then starts the next search, and the adapter gets the list only after the last result.
 * index and steps are walked together by currentIndex, so steps must hold the vehicle steps in the
 * same order as the route.
 */
package com.bellazo.tcmall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep.TransitRouteStepType;
import com.bellazo.tcmall.adapter.BusDetailAdapter;
import com.bellazo.tcmall.entity.BusInfo;
import com.bellazo.tcmall.util.DensityUtils;
import com.tianchaoshopping.tc.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BusRouteDetaiFragment extends BaseFragment implements OnGetBusLineSearchResultListener {

	private ListView lv_bus_detail;
	private LinearLayout ll_route_indicator;
	private List<View> views = new ArrayList<View>();
	
	private TextView tv_route_name, tv_route_time, tv_route_station, tv_route_distance;
	/**
	 * position picks the route shown; station and distance are totals that initData adds up over
	 * the route's steps.
	 */
	private int position,station,distance;
	
	private List<TransitRouteLine> transitRouteLines;
	private List<TransitStep> steps;
	private String city;
	
	/**
	 * Holds the BusInfo positions of the vehicle steps in route order; currentIndex points at the
	 * one whose bus line search is running.
	 */
	private List<Integer> index = new ArrayList<Integer>();
	private int currentIndex;
	private List<String> stations = new ArrayList<String>();
	private List<BusInfo> busInfos = new ArrayList<>();
	private BusDetailAdapter adapter;
	/**
	 * Read from the "routeStep" argument; its "stepList" entry supplies steps.
	 */
	private Map<String, Object> mapStep ;
	private BusLineSearch search;

	@Override
	protected int getLayout() {
		return R.layout.fragment_bus_route_detail;
	}

	@Override
	protected void initView() {
		
		tv_route_name = view.findViewById(R.id.tv_route_name);
		tv_route_time = view.findViewById(R.id.tv_route_time);
		tv_route_station = view.findViewById(R.id.tv_route_station);
		tv_route_distance = view.findViewById(R.id.tv_route_distance);
		ll_route_indicator = view.findViewById(R.id.ll_route_indicator);
		lv_bus_detail = view.findViewById(R.id.lv_bus_detail); 
		
		initListView();
	}

	private void initListView() {
		View headView = LayoutInflater.from(context).inflate(R.layout.layout_bus_line_detail_head, null);
		// The header and footer are added as not selectable, so only step rows react to taps.
		lv_bus_detail.addHeaderView(headView, null, false);
		
		adapter = new BusDetailAdapter(context, position);
		lv_bus_detail.setAdapter(adapter);
		
		View footView = LayoutInflater.from(context).inflate(R.layout.layout_bus_line_detail_foot, null);
		lv_bus_detail.addFooterView(footView, null, false);
	}

	@Override
	protected void initEvent() {
		
	}

	@Override
	protected void initData() {
		
		Bundle bundle = this.getArguments(); 
		StringBuffer buffer = new StringBuffer();
		if(bundle != null){
			position = bundle.getInt("position");
			transitRouteLines = (List<TransitRouteLine>) bundle.getSerializable("routeLine");
			mapStep = (Map<String, Object>) bundle.getSerializable("routeStep");
			steps = (List<TransitStep>) mapStep.get("stepList");
			city = bundle.getString("city");
			
			// Each vehicle step adds its title and ">", for example "1路>2路>", which is trimmed
			// below to "1路>2路".
			for (TransitStep step : transitRouteLines.get(position).getAllStep()) {
				if(step.getVehicleInfo() != null)
					buffer.append(step.getVehicleInfo().getTitle()+">");
			}
			
			// Vehicle steps add their stop counts and other steps add their distance in metres.
			// For example, bus 5, walk 300, bus 3, walk 800 gives 8 stops and 1100 metres.
			for (TransitStep step : transitRouteLines.get(position).getAllStep()) {
				if(step.getVehicleInfo() != null)
					station += step.getVehicleInfo().getPassStationNum();
				else 
					distance += step.getDistance();
			}
			
			// Drops the trailing ">" separator; a route with no vehicle step has no name.
			tv_route_name.setText(buffer.length() > 0 ? buffer.substring(0, buffer.length()-1) : "");
			tv_route_station.setText(station+"站");
			// Over 1000 metres is shown in kilometres, so 1100 becomes getFormatNum(1.1) plus the
			// kilo label, while exactly 1000 stays "步行1000米".
			tv_route_distance.setText(distance > 1000 ? "步行"+DensityUtils.getFormatNum(distance / 1000.0) + getString(R.string.kilo_label) : "步行"+ distance + "米");
			// Integer division drops the remainder: 5400 becomes 1 plus the hour label, and 3600,
			// which is not over the limit, becomes 60 plus the minute label.
			tv_route_time.setText(transitRouteLines.get(position).getDuration() > 3600 ? transitRouteLines.get(position).getDuration()/3600 + getString(R.string.hour_label) : transitRouteLines.get(position).getDuration()/60 + getString(R.string.minute_label));
			
			setListViewData();
		}
		
		// This runs outside the bundle check, so transitRouteLines must already be set here.
		if(transitRouteLines.size() > 1){
			ll_route_indicator.setVisibility(View.VISIBLE);
			for (int i = 0; i < transitRouteLines.size(); i++) {
				View view = new View(context);
				ll_route_indicator.addView(view);
				if(i == position)
					view.setBackgroundResource(R.drawable.activity_business_location_button_shape);
				else
					view.setBackgroundResource(R.drawable.activity_bus_route_detail_view_shape);
				// The view was added first so that LinearLayout gives it layout params of this
				// type. Without that, getLayoutParams would return null.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
				params.width = AutoUtils.getPercentWidthSize(12);
				params.height = AutoUtils.getPercentHeightSize(12);
				params.leftMargin = AutoUtils.getPercentWidthSize(10);
				view.setLayoutParams(params);
				views.add(view);
			}
		}

			
	}
	
	private void setListViewData() {
		
    	search = BusLineSearch.newInstance();
    	search.setOnGetBusLineSearchResultListener(this);
    	
    	TransitRouteLine transitRouteLine = transitRouteLines.get(position);
    	for (int i = 0; i < transitRouteLine.getAllStep().size(); i++) {
			TransitStep step = transitRouteLine.getAllStep().get(i);
			// Walking steps get only a duration and a distance text, and no bus line search.
			if(step.getStepType() == TransitRouteStepType.WAKLING){
				BusInfo busInfo = new BusInfo(0);
				busInfo.setDuration(step.getDuration() > 3600 ? step.getDuration()/3600 + getString(R.string.hour_label) : step.getDuration()/60 + getString(R.string.minute_label));
				busInfo.setContent(step.getDistance() > 1000 ? "步行"+DensityUtils.getFormatNum(step.getDistance() / 1000.0) + getString(R.string.kilo_label) : "步行"+ step.getDistance() + "米");
				busInfos.add(busInfo);
			}else{
				// i is also this step's position in busInfos, because every step adds exactly one
				// BusInfo.
				index.add(i);
				BusInfo busInfo = new BusInfo();
				busInfo.setDuration(step.getDuration() > 3600 ? step.getDuration()/3600 + getString(R.string.hour_label) : step.getDuration()/60 + getString(R.string.minute_label));
				busInfo.setStation(step.getVehicleInfo().getTitle());
				busInfo.setStationNum(step.getVehicleInfo().getPassStationNum()+"站");
				// The first waypoint sets the entrance and every later one sets the exit, so a
				// step with a single waypoint has no exit and a step with none has neither.
				for (int j = 0; j < step.getWayPoints().size(); j++) {
					if(j == 0)
						busInfo.setEntrance(step.getEntrance().getTitle());
					else 
						busInfo.setExit(step.getExit().getTitle());
				}
				busInfos.add(busInfo);
			}
		}
    	// Searches run one at a time: this starts the first, and each result starts the next until
    	// every step is done. A walking-only route has no steps to look up.
    	if (steps != null)
    		search.searchBusLine(new BusLineSearchOption().city(city).uid(steps.get(0).getVehicleInfo().getUid()));
    	else
    		adapter.setDatas(busInfos);
	}

	/**
	 * Highlights the dot at position. views is empty when there is only one route, so nothing
	 * changes then.
	 */
	public void setInditator(int position){
		if(transitRouteLines.size() > 1){
			for (int i = 0; i < views.size(); i++) {
				if(i == position)
					views.get(i).setBackgroundResource(R.drawable.activity_business_location_button_shape);
				else
					views.get(i).setBackgroundResource(R.drawable.activity_bus_route_detail_view_shape);
			}
		}
	}
	
	@Override
	public void onDestroy() {
		// search is created only in setListViewData, which runs only when arguments were present.
		search.destroy();
		super.onDestroy();
	}

	@Override
	public void onGetBusLineResult(BusLineResult busLineResult) {
		stations.clear();
		// Both default to 0, so if the exit is not found, the loop below adds no stops.
		int start = 0, end=0;
		// A failed search has no stations; the step then lists no stops.
		if (busLineResult.getStations() != null) {
			for (int i = 0; i < busLineResult.getStations().size(); i++) {
				String station = busLineResult.getStations().get(i).getTitle()+"站";
				// The suffix is added before comparing, so a stop matches only when the entrance
				// or exit text equals its title followed by 站.
				if(station.equals(busInfos.get(index.get(currentIndex)).getEntrance())){
					start = i;
				}else if(station.equals(busInfos.get(index.get(currentIndex)).getExit())){
					end = i;
				}
			}
		
			// Only stops strictly between entrance and exit are kept. For example, start 2 and end
			// 6 keep stops 3, 4 and 5.
			for (int j = start; j < busLineResult.getStations().size(); j++) {
				if(j > start && j < end)
					stations.add(busLineResult.getStations().get(j).getTitle());
			}
		}
		busInfos.get(index.get(currentIndex)).setStations(stations);
		busInfos.get(index.get(currentIndex)).setDirection(busLineResult.getLineDirection());
		
		currentIndex ++;
		// This chains to the next vehicle step. After the last one, the search object is released
		// and the finished list goes to the adapter.
		if(currentIndex < steps.size()){
			search.searchBusLine(new BusLineSearchOption().city(city).uid(steps.get(currentIndex).getVehicleInfo().getUid()));
		}else{
			search.destroy();
			adapter.setDatas(busInfos);
		}
	}
}
