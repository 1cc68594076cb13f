/*
 * List adapter for the station picker. Each row shows an icon, the station name and the
 * organisation name, and a check mark appears on the row whose saleStationId equals the selected
 * id.
 */
package com.cybero.yxg.task.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.task.bean.ResCreatTaskStationItemBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;

public class TaskCreatStationLvAdapter
        extends CommonAdapter<ResCreatTaskStationItemBean> {

	/** 选中的电站id，-1表示未选中 */
	private int stationId = -1;

	public TaskCreatStationLvAdapter(Context context) {

		super(context, R.layout.task_creat_option_station_lv_item, new ArrayList<ResCreatTaskStationItemBean>());
	}

	public void addData(ArrayList<ResCreatTaskStationItemBean> datas) {

		// A null list adds nothing but still redraws.
		if (datas != null) mDatas.addAll(datas);
		notifyDataSetChanged();
	}

	public void updateData(ArrayList<ResCreatTaskStationItemBean> datas) {

		// Clearing first turns this into a replacement; a null list leaves the station list empty.
		mDatas.clear();
		if (datas != null) mDatas.addAll(datas);
		notifyDataSetChanged();
	}

	public void setSelect(int stationId) {

		// Nothing is redrawn here, so the new mark shows once rows are drawn again, for example
		// after addData or updateData.
		this.stationId = stationId;
	}

	@Override
	protected void convert(ViewHolder holder, ResCreatTaskStationItemBean bean, int position) {

		holder.setImageResource(R.id.iv_icon, R.mipmap.monitoring_station_ico);
		holder.setText(R.id.tv_, bean.stationName);
		TextView tv = holder.getView(R.id.tv_sub);
		tv.setVisibility(View.VISIBLE);
		tv.setText(bean.orgName);

		// -1 marks no row; otherwise saleStationId is compared as an int, so a selected id of 12
		// marks only the row whose id is 12.
		if (-1 != stationId && bean.saleStationId.intValue() == stationId) {
			holder.setVisible(R.id.iv_selected, true);
		}
		else {
			holder.setVisible(R.id.iv_selected, false);
		}
	}

}
