/*
 * Base list adapter that keeps its own copy of the list and inflates each row from the layout
 * chosen by its view type. Each row's child views are cached in a holder stored as the row view's
 * tag. Subclasses fill rows through two bind hooks, both called for every row each time it is
 * shown, and they choose types by overriding getItemViewType.
 */
package com.bellazo.tcmall.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over its own copy of the data; each row takes the layout of its view type, in
 * the order the layouts are given.
 */
public abstract class AbsBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    private int[] layoutIds;
    /**
     * Starts empty, so getCount is 0 before setDatas; setDatas replaces this list rather than
     * changing it.
     */
    private List<T> datas = new ArrayList<>();

    public AbsBaseAdapter(Context context, int... layoutIds) {
        this.context = context;
        this.layoutIds = layoutIds;
    }

    public void setDatas(List<T> datas) {
        // Because of the copy, later changes to the caller's list don't show until setDatas is
        // called again; a null list throws here.
        this.datas = new ArrayList<>(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The type from getItemViewType indexes layoutIds, so each type must lie in 0..length-1;
        // the default type 0 needs at least one layout.
        return layoutIds.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled view reuses the holder from its first inflation. ListView only recycles
        // within one view type, so the cached views match the layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutIds[getItemViewType(position)], parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindDatas(viewHolder, getItem(position));
        // The size passed is getCount(), so a subclass can treat the first or last row
        // differently.
        bindDatasWithPositon(viewHolder, getItem(position), position, getCount());
        return convertView;
    }

    public abstract void bindDatas(ViewHolder viewHolder, T obj);

    public abstract void bindDatasWithPositon(ViewHolder viewHolder, T data, int position, int size);

    public static class ViewHolder {
        private View itemView;
        private SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * A child that isn't found is stored as null, which reads back as a miss, so it is looked
         * up again on every call.
         */
        public View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }
}
