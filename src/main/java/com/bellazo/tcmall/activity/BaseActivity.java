package com.bellazo.tcmall.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Sets the screen's layout, then finds its views, wires its events and loads its data.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        initView();
        initEvent();
        initData();
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initEvent();

    protected abstract void initData();
}
