/*
 * List adapter that shows fault types by their text and a check mark on the row at selectPosition;
 * the selection follows the row position, not the item.
 */
package com.cybero.yxg.task.activity;

import android.content.Context;

import com.cybero.yxg.R;
import com.cybero.yxg.task.bean.ResCreatTaskWrongTypeltemBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TaskCreatWrongTypeLvAdapter
        extends CommonAdapter<ResCreatTaskWrongTypeltemBean> {

	/**
	 * -1, or any position outside the list, marks no row.
	 */
	private int selectPosition = -1;

	public TaskCreatWrongTypeLvAdapter(Context context) {

		super(context, R.layout.task_creat_lv_item, new ArrayList<ResCreatTaskWrongTypeltemBean>());
	}

	@Override
	protected void convert(ViewHolder holder, ResCreatTaskWrongTypeltemBean bean, int position) {

		if (position == selectPosition) {
			holder.setVisible(R.id.iv_selected, true);
		} else {
			holder.setVisible(R.id.iv_selected, false);
		}
		holder.setText(R.id.tv_, bean.text);
	}

	public void addData(ArrayList<ResCreatTaskWrongTypeltemBean> datas) {

		// Appending leaves selectPosition as it is, so the marked row stays marked.
		mDatas.addAll(datas);
		notifyDataSetChanged();
	}

	/**
	 * 选中刷新位置选中状态
	 */
	public void setSelectPosition(int position) {

		selectPosition = position;
		notifyDataSetChanged();
	}

	public void updateData(ArrayList<ResCreatTaskWrongTypeltemBean> datas) {

		// Reset because a position in the old list does not point to the same item in the new one.
		selectPosition = -1;
		mDatas.clear();
		mDatas.addAll(datas);
		notifyDataSetChanged();
	}

	public List<ResCreatTaskWrongTypeltemBean> getDatas() {

		// Returns the adapter's own list, so changes made to it show after the next
		// notifyDataSetChanged.
		return mDatas;
	}

}
