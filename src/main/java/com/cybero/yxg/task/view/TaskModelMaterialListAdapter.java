/*
 * Adapts material search results to the list in the dialog, showing only each item's name. update
 * replaces the list's contents and add appends a page; both work on the base adapter's mDatas and
 * then redraw.
 */
package com.cybero.yxg.task.view;

import android.content.Context;

import com.cybero.yxg.R;
import com.cybero.yxg.task.bean.ResMaterialListItemBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;

public class TaskModelMaterialListAdapter extends CommonAdapter<ResMaterialListItemBean> {


    /**
     * update clears the list and then reuses add, so only one notifyDataSetChanged runs per
     * replacement.
     */
    public void update(ArrayList<ResMaterialListItemBean> datas) {
        mDatas.clear();
        add(datas);
    }

    public void add(ArrayList<ResMaterialListItemBean> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public TaskModelMaterialListAdapter(Context context, ArrayList<ResMaterialListItemBean> resMaterialListItemBeanList) {
        super(context, R.layout.task_model_material_lv_dialog_item, resMaterialListItemBeanList);
    }

    @Override
    protected void convert(ViewHolder holder, ResMaterialListItemBean item, int position) {
        holder.setText(R.id.tv_name, item.matName);
    }

}
