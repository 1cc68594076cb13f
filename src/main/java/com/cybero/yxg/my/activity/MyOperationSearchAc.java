/*
 * Lets the user search operators by name in a paged pull-to-refresh list, and returns the tapped
 * operator to the caller. init marks the operator passed in under the "operation" extra and starts
 * a refresh. Both callbacks of ptrStationHandler2 call netToGetStaList, whose success callback
 * feeds updateStaLv and then advances the shared paging offset reqOperationFirst. A refresh resets
 * that offset to 0 so the reply replaces the list, while load-more keeps it so rows are appended.
 * A tap hands the operator to setMyResult, which closes the screen.
 */
package com.cybero.yxg.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.station.bean.ResOperationListItemBean;
import com.cybero.yxg.util.dialog.DialogForToast;
import com.cybero.yxg.util.net.HttpReq;
import com.cybero.yxg.util.net.HttpReqCallBack;
import com.cybero.yxg.util.net.ResBaseBean;
import com.cybero.yxg.util.view.BLankHNodataFViewListView;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * 运营商搜索
 *
 */
@EActivity(R.layout.station_ac_search)
public class MyOperationSearchAc extends BaseAc {
	@ViewById
	protected ImageView iv_left;
	@ViewById
	protected TextView tv_center;
	@ViewById
	protected EditText et_key;
	@ViewById
	protected Button bt_search;

	@ViewById
	protected PtrClassicFrameLayout ptr_station;
	@ViewById
	protected BLankHNodataFViewListView lv_station;

	/**
	 * Page size sent as "limit"; a reply shorter than this is taken as the last page.
	 */
	private static final int REQ_LIMIT = 20; // 每页20条数据

	private MyOperationSearchAdapter operationListAdapter;

	/**
	 * Offset of the next page, sent as "first"; it counts rows received since the last refresh, so
	 * 0 marks the first page.
	 */
	private int reqOperationFirst = 0;
	private String searchText = "";
	private DialogForToast dialogForToast;
	private ResOperationListItemBean
			selectOperation = null;

	@AfterViews
	protected void init() {
		iv_left.setVisibility(View.VISIBLE);
		tv_center.setText("运营商搜索");

		et_key.setHint("请输入运营商名称");

		selectOperation = (ResOperationListItemBean) getIntent().getSerializableExtra(
				"operation");

		ptr_station.setPtrHandler(ptrStationHandler2);

		operationListAdapter = new MyOperationSearchAdapter(mActivity, new ArrayList<ResOperationListItemBean>());
		lv_station.setAdapter(operationListAdapter);

		operationListAdapter.setSelectitem(selectOperation);

		dialogForToast = new DialogForToast(this);

		// Fires onRefreshBegin, so the first page loads without the user pulling.
		ptr_station.autoRefresh();
	}

	private void netToGetStaList() {
		/** 点击查询(search)网络请求 */
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("first", reqOperationFirst);
		map.put("limit", REQ_LIMIT);
		// An empty query leaves out orgName, so the request has no name filter.
		if(!TextUtils.isEmpty(searchText))
		    map.put("orgName", searchText);

		HttpReq.build(mActivity).setHttpMode(2)
				.setUrl("https://server.example:8889/yxg/list/orgs").setParamMap(map)
				.setHttpReqCallBack(new HttpReqCallBack<ArrayList<ResOperationListItemBean>>(
						new TypeToken<ResBaseBean<ArrayList<ResOperationListItemBean>>>() {
						}) {

					@Override
					public void succeed(ArrayList<ResOperationListItemBean> result) {
						// updateStaLv runs before the offset grows, so on a first page it still
						// sees 0 and replaces the list instead of appending.
						updateStaLv(result);

						// Example: pages of 20 and then 7 rows move the offset 0 → 20 → 27; a null
						// result leaves it unchanged.
						if (result != null)
							reqOperationFirst += result.size();
						ptr_station.refreshComplete();
					}

					@Override
					public void onUnSucceed(int code, String msg) {
						ptr_station.refreshComplete();
					}

					@Override
					public void onFailure(String msg) {
						super.onFailure(msg);
						ptr_station.refreshComplete();
					}
				}).startRequest();
	}

	private void updateStaLv(ArrayList<ResOperationListItemBean> list) {
		if (reqOperationFirst == 0) { // 第一页
			operationListAdapter.updateData(list);
		} else {
			operationListAdapter.addData(list);
		}

		/** 根据返回的条数，看是否还有更多的 */
		if (list == null || list.size() < REQ_LIMIT) {
			// A null or short page means no more data, so only pull-down refresh stays enabled.
			ptr_station.setMode(PtrFrameLayout.Mode.REFRESH);
			// Rows on this page, or rows from earlier pages, mean the list is not empty, so it
			// shows the end-of-list footer rather than the empty background.
			if ((list != null && list.size() > 0) || (reqOperationFirst != 0)) {
				lv_station.showNoDataBackGround(false);
				lv_station.showNoDataFooter(true);
			} else { // 一条没有
				lv_station.showNoDataBackGround(true);
				lv_station.showNoDataFooter(false);
			}
		} else {
			// A full page of REQ_LIMIT rows may have more after it, so pull-up load-more is
			// enabled as well.
			ptr_station.setMode(PtrFrameLayout.Mode.BOTH);
			lv_station.showNoDataFooter(false);
			lv_station.showNoDataBackGround(false);
		}
	}

	@Click({ R.id.bt_search, R.id.iv_left })
	protected void click(View view) {
		switch (view.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.bt_search:
			/** 点击运营商搜索按钮 */
			String searchText = et_key.getText().toString();
			if (checkText(searchText)) {
				ptr_station.autoRefresh();
			}
			break;

		default:
			break;
		}
	}

	@ItemClick(R.id.lv_station)
	public void myListItemPositionClicked(int position) {
		// Positions at or past the data count belong to the list's footers and carry no operator.
		if (position >= operationListAdapter.getCount()) return; // the list's footers
		selectOperation = operationListAdapter.getItem(position);
		operationListAdapter.setSelectitem(selectOperation);

		setMyResult(selectOperation);
	}

	private boolean checkText(String searchText) {
		this.searchText = searchText; // 记录一下
		return true;
	}

	/**
	 * 下拉刷新和下拉加载更多监听事件
	 */
	PtrDefaultHandler2 ptrStationHandler2 = new PtrDefaultHandler2() {

		@Override
		public void onLoadMoreBegin(PtrFrameLayout frame) {
			if (checkText(searchText))
			    netToGetStaList();
			else
			    ptr_station.refreshComplete();
		}

		@Override
		public void onRefreshBegin(PtrFrameLayout frame) {
			// Reset before the request so updateStaLv treats the reply as the first page.
			reqOperationFirst = 0;

			if (checkText(searchText))
			    netToGetStaList();
			else
			    ptr_station.refreshComplete();
		}
	};

	public static void launchAcForResult(Activity activity, int requestCode, ResOperationListItemBean resOperationListItemBean) {
		// Starts MyOperationSearchAc_, the subclass that binds the views and calls init; the
		// current operator goes in the "operation" extra so that its row is marked on arrival.
		Intent intent = new Intent(activity, MyOperationSearchAc_.class);
		intent.putExtra("operation", resOperationListItemBean);
		activity.startActivityForResult(intent, requestCode);
	}

	public void setMyResult(ResOperationListItemBean resOperationListItemBean) {
		// A null operator sets no result data; the screen closes either way.
		if (resOperationListItemBean != null) {
			Intent intent = new Intent();
			intent.putExtra("operation", resOperationListItemBean);
			setResult(Activity.RESULT_OK, intent);
		}
		finish();
	}

}
