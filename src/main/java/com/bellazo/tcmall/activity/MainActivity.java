/*
 * Collects a business's name, address, latitude and longitude. When all four can be read, it opens
 * the location screen with them as extras; otherwise it shows a toast asking for them. The base
 * activity's create sequence finds the views and wires the button, and nothing is loaded at start.
 */
package com.bellazo.tcmall.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.tianchaoshopping.tc.R;

/**
 * 主界面：输入商家的名称、地址和经纬度，查看商家位置
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_business_name;
    private EditText et_business_address;
    private EditText et_latitude;
    private EditText et_longitude;
    private Button bt_open;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        et_business_name = findViewById(R.id.et_business_name);
        et_business_address = findViewById(R.id.et_business_address);
        et_latitude = findViewById(R.id.et_latitude);
        et_longitude = findViewById(R.id.et_longitude);
        bt_open = findViewById(R.id.bt_open);
    }

    @Override
    protected void initEvent() {
        bt_open.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    /**
     * Both coordinates are parsed before the empty checks. A blank or non-numeric coordinate
     * throws NumberFormatException and falls through to the same toast as an empty name or
     * address. For example, latitude "25.45" with an empty name skips the intent and shows the
     * toast.
     */
    @Override
    public void onClick(View v) {
        String name = et_business_name.getText().toString().trim();
        String address = et_business_address.getText().toString().trim();
        try {
            LatLng latLng = new LatLng(Double.parseDouble(et_latitude.getText().toString().trim()),
                    Double.parseDouble(et_longitude.getText().toString().trim()));
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(address)) {
                Intent intent = new Intent(this, BusinessLocationActivity.class);
                // The activity that is opened reads the coordinates as one LatLng under "latlng",
                // not as two numbers.
                intent.putExtra("latlng", latLng);
                intent.putExtra("business_name", name);
                intent.putExtra("business_address", address);
                startActivity(intent);
                // Returning here keeps the toast below from showing after a successful start.
                return;
            }
        } catch (NumberFormatException e) {
            // 经纬度为空或无法识别
        }
        Toast.makeText(this, "请填写商家名称、地址和经纬度", Toast.LENGTH_SHORT).show();
    }
}
