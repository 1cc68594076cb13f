/*
 * List adapter for task templates that shows each template's templateName in the
 * task_creat_lv_item row, starting from an empty list.
 */
package com.cybero.yxg.task.activity;

import android.content.Context;

import com.cybero.yxg.R;
import com.cybero.yxg.task.bean.ResCreatTaskTemplateltemBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;

/**
 * 创建任务界面 任务模板 listview 适配器
 *
 */
public class TaskAllotModelAdapter extends CommonAdapter<ResCreatTaskTemplateltemBean>{

	public TaskAllotModelAdapter(Context context) {
		super(context, R.layout.task_creat_lv_item, new ArrayList<ResCreatTaskTemplateltemBean>());
	}

	/**
	 * Appends to the current items, while updateData replaces them; a null list adds nothing but
	 * still refreshes the view.
	 */
	public void addData(ArrayList<ResCreatTaskTemplateltemBean> data){
		if (data != null) mDatas.addAll(data);
		notifyDataSetChanged();
	}

	public void updateData(ArrayList<ResCreatTaskTemplateltemBean> data){
		mDatas.clear();
		if (data != null) mDatas.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	protected void convert(ViewHolder holder, ResCreatTaskTemplateltemBean bean, int position) {
		holder.setText(R.id.tv_, bean.templateName);
	}
}
