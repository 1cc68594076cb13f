/*
 * Adapter over the seven weekday names that shows a selection mark on each weekday whose name
 * appears in a comma-separated selection string, using the same toggle-and-tidy logic as the
 * monthly adapter.
 */
package com.cybero.yxg.task.activity;

import android.content.Context;

import com.cybero.yxg.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;

/**
 * 创建任务界面 每周的日期 适配器
 * 
 *
 */
public class TaskAllotWeekAdapter extends CommonAdapter<String>{
	static ArrayList<String> weeks = new ArrayList<String>();
	private String selectValues ;

	static {
		weeks.add("星期一"); 		
		weeks.add("星期二"); 		
		weeks.add("星期三"); 		
		weeks.add("星期四"); 		
		weeks.add("星期五"); 		
		weeks.add("星期六"); 		
		weeks.add("星期天"); 		
	}
	
	public TaskAllotWeekAdapter(Context context, String selectValues) {
		super(context, R.layout.task_creat_lv_item, weeks);
		this.selectValues = selectValues;
	}
	
	/**
	 * Adding to an empty selection gives ",星期一", whose leading comma is then stripped; removing
	 * the only entry leaves an empty string.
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


	@Override
	protected void convert(ViewHolder holder, String item, int position) {
		holder.setText(R.id.tv_, item);
		// The match is a substring test on the whole string, so entry order and commas do not
		// matter.
		if (selectValues.contains(item)) {
			holder.setVisible(R.id.iv_selected, true);
		} else {
			holder.setVisible(R.id.iv_selected, false);
		}
	}

}
