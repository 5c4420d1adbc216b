/*
 * Base fragment that inflates the layout from getLayout without attaching it. It stores that view
 * and the host activity in fields, then runs initView, initEvent and initData in that order before
 * returning the view.
 */
package com.bellazo.tcmall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates the fragment's layout, then finds its views, wires its events and loads its data.
 */
public abstract class BaseFragment extends Fragment {
    protected View view;
    protected Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getLayout(), container, false);
        // This is set before the init hooks, so they can use context; it is the activity the
        // fragment is attached to when its view is created.
        context = getActivity();
        initView();
        initEvent();
        initData();
        return view;
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initEvent();

    protected abstract void initData();
}
