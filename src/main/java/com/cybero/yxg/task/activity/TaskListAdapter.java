/*
 * Binds rows of a task ListView from ResTaskListItemBean objects. The adapter starts with no rows.
 * addData appends rows for paging, updateData replaces them all, and both then redraw the list.
 * For each row, convert sets the station name, a colored level, a type-and-name title, and either
 * a device number or a person/time pair depending on the type id. It then picks a status icon and
 * a colored dot from the status id.
 */
package com.cybero.yxg.task.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cybero.yxg.R;
import com.cybero.yxg.task.bean.ResTaskListItemBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * CommonAdapter provides the backing list mDatas and the view-holder recycling; each row is
 * inflated from task_lv_item.
 */
public class TaskListAdapter extends CommonAdapter<ResTaskListItemBean> {

    public TaskListAdapter(Context ctx) {
        // Starts empty, so nothing shows until addData or updateData is called.
        super(ctx, R.layout.task_lv_item, new ArrayList<ResTaskListItemBean>());
    }

    /**
     * Appends after the existing rows for a later page; rows already present are not checked for
     * duplicates.
     */
    public void addData(List<ResTaskListItemBean> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces every row for a first page or a refresh; an empty list leaves the view with no
     * rows.
     */
    public void updateData(List<ResTaskListItemBean> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Called for each visible row with a possibly recycled holder, so every view whose content
     * depends on the bean is set again here on each bind.
     */
    @Override
    protected void convert(ViewHolder holder, ResTaskListItemBean bean, int position) {
        holder.setText(R.id.iv_station_name, bean.stationName);
        // With an empty level the level view is emptied, so a reused row shows no earlier level.
        if (!TextUtils.isEmpty(bean.taskLevel)){
            holder.setText(R.id.iv_task_level, bean.taskLevel + "级");
            // Level "S" is drawn red and any other non-empty level blue; for example "A" shows as
            // "A级" in blue.
            if (bean.taskLevel.equals("S")){
                holder.setTextColor(R.id.iv_task_level, Color.parseColor("#ff3434"));
            }else {
                holder.setTextColor(R.id.iv_task_level, Color.parseColor("#00a0fe"));

            }
        }else {
            holder.setText(R.id.iv_task_level, "");
        }
        holder.setText(R.id.iv_task_title, bean.taskTypeDict.desc +" | "+ bean.taskName);
        // Type id "0" shows the device-number line and hides the name/time block, and every other
        // id does the reverse; the texts of both are still set below.
        if (bean.taskTypeDict.id.equals("0")){
            holder.setVisible(R.id.iv_device_num,true);
            holder.setVisible(R.id.ll_name_time,false);
        }else {
            holder.setVisible(R.id.iv_device_num,false);
            holder.setVisible(R.id.ll_name_time,true);
        }

        holder.setText(R.id.iv_device_num,"设备编号  "+ bean.pileNo);
        // Default labels for the person and time fields; status "1" below overwrites them, and
        // because they are reset here on each bind a recycled row does not keep that wording.
        holder.setText(R.id.tv_creat_name, "外勤人员  " + bean.wqConsName);
        holder.setText(R.id.tv_creat_time, "任务时间  " + bean.taskDateDesc);

        ImageView titleIcon = holder.getView(R.id.iv_task_status_icon);
        ImageView titleStatus = holder.getView(R.id.iv_task_status_point);
        // The status id picks the icon and dot: ids 0, 2 and 6 get a pink dot, 1, 3 and 4 a blue
        // one, and 5 a yellow one.
        if ("0".equals(bean.taskStatusDict.id)){
            titleIcon.setImageResource(R.mipmap.notprocessed_btn_);
            titleStatus.setImageResource(R.mipmap.or_pinkcircle_ico);
        }else if (bean.taskStatusDict.id.equals("1")){
            titleIcon.setImageResource(R.mipmap.notprocessed_btn);
            titleStatus.setImageResource(R.mipmap.or_bluecircle_ico);
            // For status "1" the two text fields name who added the task, and taskDateDesc is
            // shown as the time it was added.
            holder.setText(R.id.tv_creat_name, "添加人  " + bean.createBy);
            holder.setText(R.id.tv_creat_time, "添加时间  " + bean.taskDateDesc);
        }else if (bean.taskStatusDict.id.equals("2")){
            titleIcon.setImageResource(R.mipmap.dispatched_btn);
            titleStatus.setImageResource(R.mipmap.or_pinkcircle_ico);
        }else if (bean.taskStatusDict.id.equals("3")){
            titleIcon.setImageResource(R.mipmap.notconfirmed_btn);
            titleStatus.setImageResource(R.mipmap.or_bluecircle_ico);
        }else if (bean.taskStatusDict.id.equals("4")){
            titleIcon.setImageResource(R.mipmap.return_btn);
            titleStatus.setImageResource(R.mipmap.or_bluecircle_ico);
        }else if (bean.taskStatusDict.id.equals("5")){
            titleIcon.setImageResource(R.mipmap.processed_btn);
            titleStatus.setImageResource(R.mipmap.or_yellowcircle_ico);
        }else if (bean.taskStatusDict.id.equals("6")){
            titleIcon.setImageResource(R.mipmap.dispatchagain_btn);
            titleStatus.setImageResource(R.mipmap.or_pinkcircle_ico);
        }
    }
}
