/*
 * List adapter that starts empty and shows each bean's wqConsName in the tv_ text of
 * task_creat_lv_item. addData appends and updateData replaces the held list, and both skip a null
 * argument, so updateData(null) empties the list. Both tell the list view to redraw.
 */
package com.cybero.yxg.task.activity;

import android.content.Context;

import com.cybero.yxg.R;
import com.cybero.yxg.task.bean.ResCreatTaskLinkPeopleItemBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;

public class TaskCreatLinkPeopleLvAdapter extends CommonAdapter<ResCreatTaskLinkPeopleItemBean> {

    public TaskCreatLinkPeopleLvAdapter(Context context) {
        super(context, R.layout.task_creat_lv_item, new ArrayList<ResCreatTaskLinkPeopleItemBean>());
    }

    @Override
    protected void convert(ViewHolder viewHolder, ResCreatTaskLinkPeopleItemBean bean, int position) {
        viewHolder.setText(R.id.tv_,bean.wqConsName);
    }

    public void addData(ArrayList<ResCreatTaskLinkPeopleItemBean> data) {
        if (data != null) mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public void updateData(ArrayList<ResCreatTaskLinkPeopleItemBean> data) {
        mDatas.clear();
        if (data != null) mDatas.addAll(data);
        notifyDataSetChanged();
    }
}
