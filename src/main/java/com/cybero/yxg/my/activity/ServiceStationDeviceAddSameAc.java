/*
 * Lets the user build a batch of device rows, each a ServiceStationDeviceAddSameViewGroup inside
 * ll_, check the batch with the server, and return the accepted list to ServiceStationDeviceAddAc.
 * init fills the rows from the list passed by launch, or adds one blank row when none was passed.
 * On save, click gathers the filled rows into deviceDatas before netToCheckDevice sends them. The
 * server either accepts the batch, which hands the list back and closes the screen, or returns
 * rows that replace the ones on screen, shown with its message. Each row stores its index in ll_,
 * and deleteCallBack keeps those indexes in step after a removal.
 */
package com.cybero.yxg.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.my.bean.ReqAddDeviceItemBean;
import com.cybero.yxg.my.bean.ResDeviceAccessBean;
import com.cybero.yxg.my.view.ServiceStationDeviceAddSameViewGroup;
import com.cybero.yxg.my.view.ServiceStationDeviceAddSameViewGroup_;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.util.net.HttpReq;
import com.cybero.yxg.util.net.HttpReqCallBack;
import com.cybero.yxg.util.net.ResBaseBean;
import com.cybero.yxg.util.tools.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.service_station_device_add_same_ac)
public class ServiceStationDeviceAddSameAc extends BaseAc {
	private static final int REQ_CODE_FROM_ADD_DEVICE = 100;
	@ViewById
	protected ImageView iv_left;
	@ViewById
	protected TextView tv_center;
	@ViewById
	protected LinearLayout ll_;
	@ViewById
	protected Button bt_add_same;
	@ViewById
	protected Button bt_save;
	private Integer orgId;
	private Integer stationId;
	/**
	 * Working list of rows; init may replace it with the list from the intent, and each save
	 * rebuilds it from the filled rows only.
	 */
	private ArrayList<ReqAddDeviceItemBean> deviceDatas = new ArrayList<>();

	@AfterViews
	protected void init() {
		iv_left.setVisibility(View.VISIBLE);
		tv_center.setText("其他相同设备");

		orgId = (Integer) getIntent().getExtras().get("orgId");
		stationId = (Integer) getIntent().getExtras().get("stationId");

		ArrayList<ReqAddDeviceItemBean> list = (ArrayList<ReqAddDeviceItemBean>) getIntent().getExtras().get(
				"deviceDatas");
		// With no rows passed in, a programmatic click on bt_add_same runs the add branch of
		// click, so the screen opens with one blank row.
		if (list == null || list.size() == 0) {
			bt_add_same.performClick();
		} else {
			// The passed list becomes the working list, and each bean gets a row whose position is
			// the child count before it is added: 0, 1, 2 and so on.
			deviceDatas = list;
			ll_.removeAllViews();
			for (ReqAddDeviceItemBean bean : deviceDatas) {
				ServiceStationDeviceAddSameViewGroup viewGroup = ServiceStationDeviceAddSameViewGroup_
						.build(ServiceStationDeviceAddSameAc.this);
				viewGroup.setValues(bean, ll_.getChildCount(), null, deleteCallBack);
				ll_.addView(viewGroup);
			}
		}
	}

	@Click({ R.id.iv_left, R.id.bt_save, R.id.bt_add_same })
	protected void click(View view) {
		switch (view.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.bt_save:
			// Cleared before gathering, so deleted or emptied rows from an earlier save don't
			// remain.
			deviceDatas.clear();
			for (int i = 0; i < ll_.getChildCount(); i++) {
				ServiceStationDeviceAddSameViewGroup viewGroup = (ServiceStationDeviceAddSameViewGroup) ll_
						.getChildAt(i);
				ReqAddDeviceItemBean bean = viewGroup.getBean();
				// A row missing either the pile name or the serial number is skipped silently; if
				// every row is skipped, the request still goes out with an empty piles list.
				if (TextUtils.isEmpty(bean.pileName) || TextUtils.isEmpty(bean.serialNumber)) {
					continue;
				}
				deviceDatas.add(bean);
			}
			netToCheckDevice();
			break;
		case R.id.bt_add_same:
			// Counts the rows on screen, so a passed-in list of 100 or more also blocks further
			// adds.
			if (ll_.getChildCount() >= 100) {
				ToastUtil.showToast(ServiceStationDeviceAddSameAc.this, "最多同时添加100条设备信息");
				return;
			}
			ServiceStationDeviceAddSameViewGroup viewGroup = ServiceStationDeviceAddSameViewGroup_
					.build(ServiceStationDeviceAddSameAc.this);
			viewGroup.setValues(new ReqAddDeviceItemBean(), ll_.getChildCount(), null, deleteCallBack);
			ll_.addView(viewGroup);
			break;
		}
	}

	private void netToCheckDevice() {
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("orgId", orgId);
		paramMap.put("saleStationId", stationId);
		paramMap.put("piles", deviceDatas);

		HttpReq.build(ServiceStationDeviceAddSameAc.this).setParamMap(paramMap).setHttpMode(1)
				.setUrl("https://api.chargeservice.example:8889/yxg/piles/own/isAccess")
				.setHttpReqCallBack(new HttpReqCallBack<ResDeviceAccessBean>(new TypeToken<ResBaseBean<ResDeviceAccessBean>>() {
				}) {
					@Override
					public void succeed(ResDeviceAccessBean bean) {
						// On acceptance the gathered rows go back through
						// ServiceStationDeviceAddAc.backForResult and this screen closes.
						if (bean.isAccess) {
							ServiceStationDeviceAddAc.backForResult(ServiceStationDeviceAddSameAc.this, deviceDatas);
							finish();
						} else {
							// Otherwise the server's rows replace every row on screen, each with
							// the response message and a fresh index from 0. deviceDatas keeps the
							// submitted list until the next save rebuilds it.
							ll_.removeAllViews();
							int index = 0;
							for (ReqAddDeviceItemBean itemBean : bean.piles) {
								ServiceStationDeviceAddSameViewGroup viewGroup = ServiceStationDeviceAddSameViewGroup_
										.build(ServiceStationDeviceAddSameAc.this);
								viewGroup.setValues(itemBean, index, bean.message, deleteCallBack);
								ll_.addView(viewGroup);
								index++;
							}
						}

					}
				}).startRequest();

	}

	/**
	 * A field initializer, so it exists before init hands it to any row. After removing the row at
	 * position, it renumbers every remaining row to its child index. Deleting row 1 of rows 0, 1,
	 * 2 leaves rows 0 and 1, so a later delete removes the right view.
	 */
	ServiceStationDeviceAddSameViewGroup.DeleteCallBack deleteCallBack = new ServiceStationDeviceAddSameViewGroup.DeleteCallBack() {
		@Override
		public void callBack(int position) {
			ll_.removeViewAt(position);
			for (int i = 0; i < ll_.getChildCount(); i++) {
				ServiceStationDeviceAddSameViewGroup viewGroup = (ServiceStationDeviceAddSameViewGroup) ll_
						.getChildAt(i);
				viewGroup.setPosition(i);
			}
		}
	};

	public static void launch(Activity activity, Integer orgId, Integer stationId,
			ArrayList<ReqAddDeviceItemBean> deviceDatas) {
		Intent intent = new Intent(activity, ServiceStationDeviceAddSameAc_.class);
		intent.putExtra("orgId", orgId);
		intent.putExtra("stationId", stationId);
		intent.putExtra("deviceDatas", deviceDatas);
		// The result comes back to the calling activity under request code 100.
		activity.startActivityForResult(intent, REQ_CODE_FROM_ADD_DEVICE);
	}
}
