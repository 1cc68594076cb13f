/*
 * Adapter over the 31 day-of-month labels "01" to "31" that marks each day whose label appears in
 * a comma-separated selection string; taps toggle days through setClickValue, and getSelectValues
 * reads the result.
 */
package com.cybero.yxg.task.activity;

import android.content.Context;

import com.cybero.yxg.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;

/**
 * 创建任务界面 每月的日期 适配器
 *
 */
public class TaskAllotMonthAdapter extends CommonAdapter<String>{
	static ArrayList<String> days = new ArrayList<String>();
	private String selectValues ;

	static {
		// Days below 10 get a leading zero, so every label is two characters: 7 becomes "07".
		for (int i = 1; i < 32; i++) {
			if(i<10){
				days.add("0"+i);
			}else{
				days.add(i+"");
			}
		}
	}

	/**
	 * Toggling either removes the value, which can leave a doubled or edge comma, or appends
	 * ",value"; the cleanup below collapses ",," and trims one comma from each end. Example:
	 * "03,07,12" minus "07" gives "03,,12", then "03,12".
	 */
	public void setClickValue (String value) {
		if (selectValues.contains(value)) {
			selectValues = selectValues.replace(value, "");
		} else {
			selectValues += ","+value;
		}

		if (selectValues.contains(",,")) {
			selectValues = selectValues.replace(",,", ",");
		}
		if (selectValues.startsWith(",")) {
			selectValues = selectValues.substring(1);
		}
		if (selectValues.endsWith(",")) {
			selectValues = selectValues.substring(0, selectValues.length()-1);
		}
		notifyDataSetChanged();
	}

	public String getSelectValues() {
		return selectValues;
	}

	public TaskAllotMonthAdapter(Context context, String selectValues) {
		super(context, R.layout.task_creat_lv_item, days);
		this.selectValues = selectValues;
	}


	@Override
	protected void convert(ViewHolder holder, String item, int position) {
		holder.setText(R.id.tv_, "每月"+ item +"日");
		if (selectValues.contains(item)) {
			holder.setVisible(R.id.iv_selected, true);
		} else {
			holder.setVisible(R.id.iv_selected, false);
		}
	}

}
