/*
 * Operator list adapter that shows an icon and each bean's orgName, and marks the row whose orgId
 * equals the selected one. addData appends and updateData replaces the list, and both skip null
 * input.
 */
package com.cybero.yxg.task.activity;

import android.content.Context;

import com.cybero.yxg.R;
import com.cybero.yxg.task.bean.ResCreatTaskOperationItemBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;

public class TaskCreatOperationLvAdapter extends CommonAdapter<ResCreatTaskOperationItemBean> {

    /**
     * -1 means nothing is selected, so an organisation whose id is -1 is never marked.
     */
    private int orgId = -1;

    public TaskCreatOperationLvAdapter(Context context) {
        super(context, R.layout.task_creat_option_station_lv_item, new ArrayList<ResCreatTaskOperationItemBean>());
    }

    public void addData(ArrayList<ResCreatTaskOperationItemBean> data) {
        if (data != null) mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public void updateData(ArrayList<ResCreatTaskOperationItemBean> data) {
        mDatas.clear();
        if (data != null) mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public void setSelect(int orgId){
        // This does not notify the list, so the mark appears at the next bind. Call it before data
        // loads or follow it with notifyDataSetChanged.
        this.orgId = orgId;
    }

    @Override
    protected void convert(ViewHolder viewHolder, ResCreatTaskOperationItemBean bean, int position) {
        viewHolder.setImageResource(R.id.iv_icon,R.mipmap.monitoring_company_ico);
        viewHolder.setText(R.id.tv_, bean.orgName);
        // Both branches set visibility because row views are reused. For example, with orgId 5
        // only the row for organisation 5 shows iv_selected.
        if (-1!=orgId&&bean.orgId==orgId){
            viewHolder.setVisible(R.id.iv_selected, true);
        }else {
            viewHolder.setVisible(R.id.iv_selected, false);
        }
    }
}
