/*
 * Feeds a fixed list of route-detail fragments to a ViewPager: page i returns list entry i and the
 * page count is the list size. The list is held by reference, so changes to it change the pages.
 */
package com.bellazo.tcmall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bellazo.tcmall.fragment.BusRouteDetaiFragment;

import java.util.List;

public class BusRouteFragmentlAdapter extends FragmentPagerAdapter {

    private List<BusRouteDetaiFragment> busRouteDetaiFragments;

    public BusRouteFragmentlAdapter(FragmentManager fm, List<BusRouteDetaiFragment> busRouteDetaiFragments) {
        super(fm);
        this.busRouteDetaiFragments = busRouteDetaiFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return busRouteDetaiFragments.get(position);
    }

    @Override
    public int getCount() {
        return busRouteDetaiFragments.size();
    }
}
