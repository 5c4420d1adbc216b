package com.bellazo.tcmall.adapter;

import android.content.Context;

import com.bellazo.tcmall.entity.BusInfo;

/**
 * An adapter with several row layouts: a route step takes the layout of its type (0 walk, 1 bus).
 */
public abstract class AbsBaseAdapter2<T> extends AbsBaseAdapter<T> {

    public AbsBaseAdapter2(Context context, int... layoutIds) {
        super(context, layoutIds);
    }

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        return item instanceof BusInfo ? ((BusInfo) item).getType() : 0;
    }
}
