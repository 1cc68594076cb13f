/*
 * List adapter for operator rows. Each row shows a name, a station count and a pile count from
 * ResOperationListItemBean. updateData replaces the backing list and addData appends to it. Both
 * then redraw, and convert fills each row.
 */
package com.cybero.yxg.station.activity;

import android.content.Context;
import android.text.TextUtils;

import com.cybero.yxg.R;
import com.cybero.yxg.station.bean.ResOperationListItemBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class OperationListAdapter extends CommonAdapter<ResOperationListItemBean> {

    public OperationListAdapter(Context context, List<ResOperationListItemBean> datas) {
        super(context, R.layout.station_lv_operator_item, datas);
    }


    /**
     * 添加运营商列表
     */
    public void addData(List<ResOperationListItemBean> operationLists) {
        // A null list adds nothing, but the redraw still runs.
        if (operationLists != null) {
            mDatas.addAll(operationLists);
        }
        notifyDataSetChanged();
    }


    /**
     * 更新运营商列表
     */
    public void updateData(List<ResOperationListItemBean> operationLists) {
        // Clears the list first, so a null argument leaves the list empty.
        mDatas.clear();
        if (operationLists != null) {
            mDatas.addAll(operationLists);
        }
        notifyDataSetChanged();
    }

    /**
     * 填充数据
     */
    @Override
    protected void convert(ViewHolder viewHolder, ResOperationListItemBean item, int position) {
        // An empty orgName shows blank text, so a reused row keeps no earlier name.
        if (!TextUtils.isEmpty(item.orgName)) {
            viewHolder.setText(R.id.tv_operation, item.orgName);
        } else {
            viewHolder.setText(R.id.tv_operation, "");
        }
        // Zero and negative counts both display as "0". For example, stationSum of -1 shows "0"
        // and 5 shows "5".
        if (item.stationSum > 0){
            viewHolder.setText(R.id.tv_stationSum, item.stationSum + "");
        }else {
            viewHolder.setText(R.id.tv_stationSum, "0");
        }
        if (item.pileSum > 0){
            viewHolder.setText(R.id.tv_pileSum, item.pileSum+"");
        }else {
            viewHolder.setText(R.id.tv_pileSum, "0");
        }

    }
}
