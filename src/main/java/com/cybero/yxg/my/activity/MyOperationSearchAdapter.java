/*
 * List adapter for the operator search results that shows each name and a check mark on the
 * selected operator; the activity replaces or extends its rows page by page and moves the mark on
 * tap.
 */
package com.cybero.yxg.my.activity;

import android.content.Context;
import android.text.TextUtils;

import com.cybero.yxg.R;
import com.cybero.yxg.station.bean.ResOperationListItemBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class MyOperationSearchAdapter  extends CommonAdapter<ResOperationListItemBean> {
	public ResOperationListItemBean selectedItem = null;

	public MyOperationSearchAdapter(Context context,
			List<ResOperationListItemBean> mDatas) {
		super(context, R.layout.station_lv_searchop_item, mDatas);
	}

	@Override
	protected void convert(ViewHolder holder,  ResOperationListItemBean item, int position) {

		if(TextUtils.isEmpty(item.orgName)){
			holder.setText(R.id.tv_operationname, "");
		}else{
			holder.setText(R.id.tv_operationname, item.orgName);
		}

		// Rows are matched by orgId, so the row is marked only when its orgId equals the
		// selection's orgId.
		if (selectedItem != null &&  selectedItem.orgId == item.orgId ) {
			holder.setVisible(R.id.iv_selected, true);
		} else {
			holder.setVisible(R.id.iv_selected, false);
		}
	}

	public void addData(List<ResOperationListItemBean> newData) {
		// A null page adds nothing but still redraws.
		if (newData != null)
			mDatas.addAll(newData);
		notifyDataSetChanged();
	}

	public void updateData(List<ResOperationListItemBean> newData) {
		mDatas.clear();
		if (newData != null)
			mDatas.addAll(newData);
		notifyDataSetChanged();
	}
	
	public void setSelectitem(ResOperationListItemBean item) {
		this.selectedItem = item;
		notifyDataSetChanged();
	}
}
