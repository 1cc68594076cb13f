/*
 * Shows the details of one after-sale device, fetched by the salePileId passed to launch, and lets
 * the user open the edit screen with the loaded data. init reads the id, starts the request and
 * wires the back and edit buttons. A successful response stores the bean and fills the text views.
 * When the edit screen returns data, the page reloads, reports RESULT_OK to its own caller and
 * closes.
 */
package com.cybero.yxg.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.my.bean.ResDeviceDetailBean;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.util.net.HttpReq;
import com.cybero.yxg.util.net.HttpReqCallBack;
import com.cybero.yxg.util.net.ResBaseBean;
import com.cybero.yxg.util.tools.UtilMethod;
import com.google.gson.reflect.TypeToken;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.service_station_device_detail_ac)
public class ServiceStationDeviceDetailAc extends BaseAc {
	@ViewById
	protected ImageView iv_left;
	@ViewById
	protected TextView tv_center;
	@ViewById
	protected Button bt_edit;
	@ViewById
	protected TextView tv_pil_no;
	@ViewById
	protected TextView tv_serial_no;
	@ViewById
	protected TextView tv_station_name;
	@ViewById
	protected TextView tv_org_name;
	@ViewById
	protected TextView tv_pil_model;
	@ViewById
	protected TextView tv_power;
	@ViewById
	protected TextView tv_gun_no;
	@ViewById
	protected TextView tv_device_model;
	@ViewById
	protected TextView tv_design_power;
	@ViewById
	protected TextView tv_GB_model;
	@ViewById
	protected TextView tv_service_end_date;
	private Integer salePileId;
	/**
	 * Last loaded detail. It stays null until the request succeeds, so tapping edit before then
	 * passes null to ServiceStationDeviceEditAc.launch.
	 */
	private ResDeviceDetailBean deviceDetailBean;
	/**
	 * The code the edit screen's result is matched against in onActivityResult.
	 */
	private final Integer REQ_CODE_EDIT_DEVICE = 10000;

	@AfterViews
	protected void init() {
		iv_left.setVisibility(View.VISIBLE);
		tv_center.setText("售后设备详情");

		salePileId = (Integer) getIntent().getExtras().get("salePileId");
		netToGetDeviceDetail();

		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bt_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ServiceStationDeviceEditAc.launch(ServiceStationDeviceDetailAc.this, REQ_CODE_EDIT_DEVICE,
						deviceDetailBean);
			}
		});
	}

	private void netToGetDeviceDetail() {
		// The device is addressed by appending its id to the path, and no parameter map is set.
		HttpReq.build(this).setHttpMode(2).setUrl("https://api.chargeservice.example:8889/yxg/piles/own/" + salePileId)
				.setHttpReqCallBack(new HttpReqCallBack<ResDeviceDetailBean>(new TypeToken<ResBaseBean<ResDeviceDetailBean>>() {
				}) {
					@Override
					public void succeed(ResDeviceDetailBean bean) {
						deviceDetailBean = bean;
						setValues(bean);
					}
				}).startRequest();

	}

	private void setValues(ResDeviceDetailBean bean) {
		tv_station_name.setText(bean.stationName);
		tv_org_name.setText(bean.orgName);
		tv_pil_no.setText(bean.pileName);
		tv_serial_no.setText(bean.serialNumber);
		// Each dictionary field shows its text, so each of these objects must be present in the
		// response.
		tv_pil_model.setText(bean.ortModeDict.text);
		tv_power.setText(bean.powerModeDict.text);
		tv_gun_no.setText(bean.numberGunDict.text);
		tv_device_model.setText(bean.pileModelDict.text);
		// Appending an empty string turns the value into text for setText.
		tv_design_power.setText(bean.ratePower + "");
		tv_GB_model.setText(bean.pileGbProtocolDict.text);
		// The warranty end date is shown in yyyy-MM-dd form.
		tv_service_end_date.setText(UtilMethod.longToDataTime(bean.warrantyDate, "yyyy-MM-dd"));
	}

	/**
	 * Starts the generated subclass, which binds the views. The request code is chosen by the caller.
	 */
	public static void launch(Activity activity, int requestCode, Integer salePileId) {
		Intent intent = new Intent(activity, ServiceStationDeviceDetailAc_.class);
		intent.putExtra("salePileId", salePileId);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without data, as when the edit screen closes without setting one, is ignored
		// and this page stays open.
		if (requestCode == REQ_CODE_EDIT_DEVICE && data != null) {
			netToGetDeviceDetail();
			// An empty intent with RESULT_OK tells this screen's caller that the device was
			// edited.
			setResult(Activity.RESULT_OK,new Intent());
			finish();
		}
	}
}
