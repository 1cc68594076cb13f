/*
 * Renders operation items as list rows that show the organisation name and a check mark, and keeps
 * at most one item marked through a remembered index. selectAndJump clears the old item's flag,
 * sets the new one, redraws, and opens the station list for the chosen item.
 */
package com.cybero.yxg.station.activity;

import android.content.Context;
import android.text.TextUtils;

import com.cybero.yxg.R;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.station.bean.ResOperationListItemBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class OperationSearchAdapter extends CommonAdapter<ResOperationListItemBean> {

	/**
	 * Index of the currently flagged item, or -1 when none is flagged.
	 */
	public int selectedPosition = -1;

	@Override
	protected void convert(ViewHolder holder, ResOperationListItemBean item, int position) {
		// Null or empty names show as blank text, so a recycled row never keeps an earlier name.
		if (TextUtils.isEmpty(item.orgName)) {
			holder.setText(R.id.tv_operationname, "");
		} else {
			holder.setText(R.id.tv_operationname, item.orgName);
		}
		if (item.selectedStatus) {
			holder.setVisible(R.id.iv_selected, true);
		} else {
			holder.setVisible(R.id.iv_selected, false);
		}
	}

	public OperationSearchAdapter(Context context, List<ResOperationListItemBean> datas) {
		super(context, R.layout.station_lv_searchop_item, datas);
	}

	/**
	 * 添加数据
	 */
	public void addData(List<ResOperationListItemBean> datas) {
		mDatas.addAll(datas);
		notifyDataSetChanged();
	}

	/**
	 * 刷新数据
	 */
	public void updateData(List<ResOperationListItemBean> datas) {
		// The old index would point into the replaced list, so it is dropped before the swap.
		selectedPosition = -1;
		mDatas.clear();
		mDatas.addAll(datas);
		notifyDataSetChanged();
	}
	
	/**
	 * 取消之前选中的状态
	 */
	private void resetSelect() {
		// The bounds and null check stops a stale or -1 index from throwing.
		if (selectedPosition >= 0 && mDatas != null && selectedPosition < mDatas.size()) {
			mDatas.get(selectedPosition).selectedStatus = false;
		}
	}
	
	/**
	 * 置position为选中的状态
	 */
	private boolean setSelectitem(int position) {
		if (position >= 0 && mDatas != null && position < mDatas.size()) {
			mDatas.get(position).selectedStatus = true;
			selectedPosition = position;
			return true;
		}
		return false;
	}

	/**
	 * 更新ui并跳转
	 */
	public void selectAndJump(int position) {
		// Clearing before setting keeps a single flag: with 2 selected, tapping 5 unflags 2, flags
		// 5 and stores 5. An out-of-range position still redraws, so the cleared mark disappears.
		resetSelect();
		if (setSelectitem(position)) {
			notifyDataSetChanged();
            // mContext must be a BaseAc, or this cast throws.
            StationListAc_.launchAc((BaseAc) mContext, StationListAc.LIST_TYPE_OPERATION, mDatas.get(position));
		} else {
			notifyDataSetChanged();
		}
	}

}
