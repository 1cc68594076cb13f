/*
 * Binds fault-history records to rows of a list view through a list-adapter base class from the
 * com.zhy library, whose convert method fills one row from one record. The adapter starts with an
 * empty list. addData appends a batch and updateData replaces the whole list, and both then call
 * notifyDataSetChanged so the list redraws. convert writes the task name, type, fault text, level,
 * creation time and status images into the views of the task_lv_history_item layout.
 */
package com.cybero.yxg.task.activity;

import android.content.Context;
import android.text.TextUtils;

import com.cybero.yxg.R;
import com.cybero.yxg.task.bean.ResTaskEquipHistoryBean;
import com.cybero.yxg.util.tools.UtilMethod;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;

/**
 * 设备故障记录ListView适配器
 */
public class TaskEquipmentHistoryAdapter extends CommonAdapter<ResTaskEquipHistoryBean> {

    /**
     * Hands the base class a fresh empty ArrayList, so no rows show until addData or updateData is
     * called.
     */
    public TaskEquipmentHistoryAdapter(Context context) {
        super(context, R.layout.task_lv_history_item, new ArrayList<ResTaskEquipHistoryBean>());
    }

    @Override
    protected void convert(ViewHolder holder, ResTaskEquipHistoryBean item, int position) {
        if (item != null) {
            holder.setText(R.id.tv_task_name, item.taskName);
            holder.setText(R.id.tv_task_type, item.taskTypeDict.desc);

            // The fault text is the fault type's desc, plus a space and the detail desc only when
            // a detail dict exists with a non-empty desc. For example, "Leak" and "Pipe" give
            // "Leak Pipe", while a missing detail gives just "Leak".
            StringBuilder sb = new StringBuilder();
            sb.append(item.faultTypeDict.desc);
            if(item.faultDetailDict!=null && !TextUtils.isEmpty(item.faultDetailDict.desc)){
                sb.append(" "+item.faultDetailDict.desc);
            }

            holder.setText(R.id.tv_task_fault, sb.toString());
            // Appends the 级 suffix to the level number, so level 2 shows "2级".
            holder.setText(R.id.tv_task_level, item.taskLevel + "级");
            holder.setText(R.id.tv_task_time, UtilMethod.longToDataTime(item.createTime));

                // Only status ids "1" to "6" set both images. With a null dict or any other id,
                // both are cleared, so a recycled row shows none of its last item's images.
                holder.setImageResource(R.id.iv_task_status_icon, 0);
                holder.setImageResource(R.id.iv_task_status_point, 0);
                // Ids are compared as "1".equals(id), so a null id matches no branch and leaves
                // both images cleared.
                if(item.taskStatusDict != null) {
                    if("1".equals(item.taskStatusDict.id)){
                        holder.setImageResource(R.id.iv_task_status_icon, R.mipmap.notprocessed_btn);
                        holder.setImageResource(R.id.iv_task_status_point, R.mipmap.or_bluecircle_ico);
                    }else if("2".equals(item.taskStatusDict.id)){
                        holder.setImageResource(R.id.iv_task_status_icon, R.mipmap.dispatched_btn);
                        holder.setImageResource(R.id.iv_task_status_point, R.mipmap.or_pinkcircle_ico);
                    }else if("3".equals(item.taskStatusDict.id)){
                        holder.setImageResource(R.id.iv_task_status_icon, R.mipmap.notconfirmed_btn);
                        holder.setImageResource(R.id.iv_task_status_point, R.mipmap.or_bluecircle_ico);
                    }else if("4".equals(item.taskStatusDict.id)){
                        holder.setImageResource(R.id.iv_task_status_icon, R.mipmap.return_btn);
                        holder.setImageResource(R.id.iv_task_status_point, R.mipmap.or_bluecircle_ico);
                    }else if("5".equals(item.taskStatusDict.id)){
                        holder.setImageResource(R.id.iv_task_status_icon, R.mipmap.processed_btn);
                        holder.setImageResource(R.id.iv_task_status_point, R.mipmap.or_yellowcircle_ico);
                    }else if("6".equals(item.taskStatusDict.id)){
                        holder.setImageResource(R.id.iv_task_status_icon, R.mipmap.dispatchagain_btn);
                        holder.setImageResource(R.id.iv_task_status_point, R.mipmap.or_pinkcircle_ico);
                    }
                }

        }
    }

    public void addData(ArrayList<ResTaskEquipHistoryBean> datas){
        // A null batch adds nothing, but the list is still notified.
        if (datas != null) mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void updateData(ArrayList<ResTaskEquipHistoryBean> datas){
        // Clearing first keeps old rows from staying behind the new ones. A null argument leaves
        // the list empty.
        mDatas.clear();
        if (datas != null) mDatas.addAll(datas);
        notifyDataSetChanged();
    }
}
