/*
 * Adapter for the two-level fault-type picker. It keeps the chosen category and subcategory, and
 * convert marks every row whose id matches either one. The activity sets the choice through
 * setSelectWrong1 and setSelectWrong and reads it back through the getters when it returns the
 * result. updateData swaps between the top-level list and a category's children and leaves the
 * choice unchanged.
 */
package com.cybero.yxg.task.activity;

import android.content.Context;

import com.cybero.yxg.R;
import com.cybero.yxg.task.bean.ResCreatTaskWrongTypeltemBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TaskCreatWrongTypeLvNewAdapter
        extends CommonAdapter<ResCreatTaskWrongTypeltemBean> {

	/** 当前选中的故障分类大类 */
	private ResCreatTaskWrongTypeltemBean firstWrong = null;
	/** 当前选中的故障分类小类 */
	private ResCreatTaskWrongTypeltemBean secondWrong = null;

	public TaskCreatWrongTypeLvNewAdapter(Context context) {

		super(context, R.layout.task_creat_lv_item, new ArrayList<ResCreatTaskWrongTypeltemBean>());
	}

	@Override
	protected void convert(ViewHolder holder, ResCreatTaskWrongTypeltemBean bean, int position) {

		// Rows with children always show a right arrow; leaf rows get the check icon, which stays
		// hidden unless the selection test below shows it.
		if (null != bean.data && bean.data.size() > 0) {
			holder.setVisible(R.id.iv_selected, true);
			holder.setImageResource(R.id.iv_selected, R.mipmap.rightarrow);
		} else {
			holder.setImageResource(R.id.iv_selected, R.mipmap.choice_ico);
			holder.setVisible(R.id.iv_selected, false);
		}

		// Matching is by id, so an item from a reloaded page still matches the earlier choice;
		// matched rows get the theme text colour and all others get the grey one.
		if (null != firstWrong && firstWrong.id.equals(bean.id)) {
			holder.setVisible(R.id.iv_selected, true);
			holder.setTextColorRes(R.id.tv_, R.color.c_theme);
		} else if (null != secondWrong && secondWrong.id.equals(bean.id)) {
			holder.setVisible(R.id.iv_selected, true);
			holder.setTextColorRes(R.id.tv_, R.color.c_theme);
		} else {
			holder.setTextColorRes(R.id.tv_, R.color.c_666666);
		}
		holder.setText(R.id.tv_, bean.text);
	}

	/**
	 * 只选中一级故障
	 */
	public void setSelectWrong1(ResCreatTaskWrongTypeltemBean firstWrong) {

		// A null argument keeps the old category, but the subcategory is cleared either way.
		if (null != firstWrong) {
			this.firstWrong = firstWrong;
		}
		secondWrong = null;
		notifyDataSetChanged();
	}

	/**
	 * 选中故障
	 */
	public void setSelectWrong(ResCreatTaskWrongTypeltemBean firstWrong, ResCreatTaskWrongTypeltemBean secondWrong) {

		// A null argument leaves that choice unchanged, so setSelectWrong(null, item) replaces only
		// the subcategory.
		if (null != firstWrong) {
			this.firstWrong = firstWrong;
		}
		if (null != secondWrong) {
			this.secondWrong = secondWrong;
		}
		notifyDataSetChanged();
	}

	public ResCreatTaskWrongTypeltemBean getFirstWrong() {

		return firstWrong;
	}

	public ResCreatTaskWrongTypeltemBean getSecondWrong() {

		return secondWrong;
	}

	public void addData(ArrayList<ResCreatTaskWrongTypeltemBean> datas) {

		if (datas != null) mDatas.addAll(datas);
		notifyDataSetChanged();
	}

	public void updateData(ArrayList<ResCreatTaskWrongTypeltemBean> datas) {

		// The old rows are removed first; a null list leaves the picker empty.
		mDatas.clear();
		if (datas != null) mDatas.addAll(datas);
		notifyDataSetChanged();
	}

	public List<ResCreatTaskWrongTypeltemBean> getDatas() {

		return mDatas;
	}

}
