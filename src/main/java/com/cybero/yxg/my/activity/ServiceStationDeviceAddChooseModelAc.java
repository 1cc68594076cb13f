/*
 * Picker screen that loads the device-model dictionary and lets the user tap one entry. The list
 * marks the entry whose id matches the model id passed in by launch. A tap hands the chosen entry
 * to ServiceStationDeviceAddAc.backForResult and closes the screen, while the back arrow closes it
 * with no choice.
 */
package com.cybero.yxg.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.my.bean.UtilResDeviceDicBean;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.util.net.HttpDefaultUrl;
import com.cybero.yxg.util.net.HttpReq;
import com.cybero.yxg.util.net.HttpReqCallBack;
import com.cybero.yxg.util.net.ResBaseBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * 选择设备型号: the chosen model goes back through ServiceStationDeviceAddAc.backForResult.
 */
@EActivity(R.layout.service_station_device_add_choose_model_ac)
public class ServiceStationDeviceAddChooseModelAc extends BaseAc {
    /**
     * The request code that launch passes on every start.
     */
    private static final int REQ_CODE_CHOOSE_MODEL = 200;
    @ViewById
    protected ImageView iv_left;
    @ViewById
    protected TextView tv_center;
    @ViewById
    protected ListView lv_model;

    @AfterViews
    protected void init() {
        iv_left.setVisibility(View.VISIBLE);
        tv_center.setText("设备型号");
        // The current id comes from the extra set in launch. Null leaves every row unmarked.
        netToGetModels(getIntent().getStringExtra("currentPileModelId"));
    }

    private void netToGetModels(final String currentId) {
        HttpReq.build(this).setHttpMode(2).setUrl(HttpDefaultUrl.SERVICE_DEVICE_MODEL)
                .setHttpReqCallBack(new HttpReqCallBack<ArrayList<UtilResDeviceDicBean>>(new TypeToken<ResBaseBean<ArrayList<UtilResDeviceDicBean>>>() {
                }) {
                    @Override
                    public void succeed(ArrayList<UtilResDeviceDicBean> result) {
                        // A null result becomes an empty list, so the adapter always has a list to
                        // count. Only succeed sets an adapter, so any other outcome leaves the
                        // list blank.
                        lv_model.setAdapter(new ServiceStationDeviceAddChooseDictAdapter(ServiceStationDeviceAddChooseModelAc.this,
                                currentId, result == null ? new ArrayList<UtilResDeviceDicBean>() : result));
                    }
                }).startRequest();
    }

    @ItemClick(R.id.lv_model)
    protected void onItemClick(UtilResDeviceDicBean item) {
        // The item comes from the tapped adapter row. A null item is ignored and the screen stays
        // open.
        if (item == null) return;
        ServiceStationDeviceAddAc.backForResult(this, item);
        finish();
    }

    @Click(R.id.iv_left)
    protected void click(View view) {
        finish();
    }

    public static void launch(Activity activity, String currentPileModelId) {
        // Starts the underscore subclass, because that class sets the layout, binds the views and
        // calls init.
        Intent intent = new Intent(activity, ServiceStationDeviceAddChooseModelAc_.class);
        intent.putExtra("currentPileModelId", currentPileModelId);
        activity.startActivityForResult(intent, REQ_CODE_CHOOSE_MODEL);
    }
}
