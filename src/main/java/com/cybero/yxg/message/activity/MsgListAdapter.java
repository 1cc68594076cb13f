/*
 * Renders the rows of a message list as either alarm rows or task rows, chosen once by the msgType
 * given to the constructor (0 alarm, 1 task). updateData replaces the rows and addData appends
 * them, and both redraw. convert first sets the views that differ by type, then the ones every row
 * shares: unread marker, station, device number, level and time.
 */
package com.cybero.yxg.message.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.cybero.yxg.R;
import com.cybero.yxg.message.bean.ResMsgListItemBean;
import com.cybero.yxg.util.tools.UtilMethod;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MsgListAdapter extends CommonAdapter<ResMsgListItemBean> {

	/**
	 * Values of msgType; any other value skips both branches in convert, so only the shared views
	 * are set.
	 */
	private static final int REQ_ALARM_TYPE = 0;
	private static final int REQ_TASK_TYPE = 1;

	/**
	 * 0：告警列表；1：任务列表
	 */
	private int msgType;

	public MsgListAdapter(Context context, int msgType) {
		super(context, R.layout.msg_lv_item, new ArrayList<ResMsgListItemBean>());
		this.msgType = msgType;
	}

	public void addData(List<ResMsgListItemBean> msgs) {
		if (msgs != null)
			mDatas.addAll(msgs);
		notifyDataSetChanged();
	}

	public void updateData(List<ResMsgListItemBean> msgs) {
		mDatas.clear();
		if (msgs != null)
			mDatas.addAll(msgs);
		notifyDataSetChanged();
	}

	/**
	 * Returns the adapter's own list, not a copy; edits to it show only after
	 * notifyDataSetChanged.
	 */
	public List<ResMsgListItemBean> getDatas() {
		return mDatas;
	}

	@Override
	protected void convert(ViewHolder holder, ResMsgListItemBean item, int position) {
		// Each branch sets every view it touches, including visibility and empty text, because
		// rows are reused and would otherwise keep values from an earlier item.
		if (msgType == REQ_TASK_TYPE) {
			holder.setImageResource(R.id.iv_msg_type, R.mipmap.al_homework_ico);
			holder.setText(R.id.tv_msg_type, "任务名称");
			holder.setVisible(R.id.ll_device, false);
			holder.setVisible(R.id.tv_task_state, true);
			holder.setText(R.id.tv_task_state, item.taskStatusDict.desc);
			if (!TextUtils.isEmpty(item.taskName)) {
				holder.setText(R.id.tv_msg_title, item.taskName);
			} else {
				holder.setText(R.id.tv_msg_title, "");
			}
		} else if (msgType == REQ_ALARM_TYPE) {
			holder.setImageResource(R.id.iv_msg_type, R.mipmap.al_alarm_ico);
			holder.setText(R.id.tv_msg_type, "告警项");
			holder.setVisible(R.id.ll_device, true);
			holder.setVisible(R.id.tv_task_state, false);
			holder.setText(R.id.tv_task_state, "");

			if (!TextUtils.isEmpty(item.alrNoDict.desc)) {
				holder.setText(R.id.tv_msg_title, item.alrNoDict.desc);
			} else {
				holder.setText(R.id.tv_msg_title, "");
			}
		}
		// Only a taskRead of exactly "0" shows the unread marker; the item's default "1" and any
		// other value hide it.
		holder.setVisible(R.id.iv_noread, "0".equals(item.taskRead));
		if (!TextUtils.isEmpty(item.stationName)) {
			holder.setText(R.id.tv_msg_station, item.stationName);
		} else {
			holder.setText(R.id.tv_msg_station, "");
		}
		if (!TextUtils.isEmpty(item.serialNumber)) {
			holder.setText(R.id.tv_device_num, item.serialNumber);
		} else {
			holder.setText(R.id.tv_device_num, "");
		}
		// A level "S" is shown as "S级" in one color, and any other non-empty level gets a second
		// color.
		if (!TextUtils.isEmpty(item.taskLevel)) {
			holder.setText(R.id.tv_level, item.taskLevel + "级");
			if (item.taskLevel.equals("S")) {
				holder.setTextColor(R.id.tv_level, Color.parseColor("#ff3434"));
			} else {
				holder.setTextColor(R.id.tv_level, Color.parseColor("#00a0fe"));
			}
		} else {
			holder.setText(R.id.tv_level, "");
		}
		holder.setText(R.id.tv_date_time, UtilMethod.longToDataTime(item.taskTime));
	}

}
