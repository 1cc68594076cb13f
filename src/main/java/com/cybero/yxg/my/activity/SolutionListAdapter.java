/*
 * A list adapter for solution rows. It starts with an empty list, SolutionListAc replaces or
 * extends that list page by page, and each row shows the item's solutionName.
 */
package com.cybero.yxg.my.activity;

import android.content.Context;

import com.cybero.yxg.R;
import com.cybero.yxg.my.bean.SolutionListItemBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;

public class SolutionListAdapter extends CommonAdapter<SolutionListItemBean> {

    public SolutionListAdapter(Context context) {
        super(context, R.layout.my_solution_lv_item, new ArrayList<SolutionListItemBean>());
    }

    /**
     * Both methods refresh the list view after changing the data: addData appends a next page, and
     * updateData replaces everything on a reload.
     */
    public void addData(ArrayList<SolutionListItemBean> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void updateData(ArrayList<SolutionListItemBean> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, SolutionListItemBean item, int position) {
        holder.setText(R.id.tv_solution_name, item.solutionName);
    }
}
