package com.cybero.yxg.my.activity;

import android.content.Context;

import com.cybero.yxg.R;
import com.cybero.yxg.my.bean.UtilResDeviceDicBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * Rows of a device dictionary (model, gun count, modes, protocol); the row whose id is the field's
 * current id carries the check mark.
 */
public class ServiceStationDeviceAddChooseDictAdapter extends CommonAdapter<UtilResDeviceDicBean> {
    private String currentId;

    public ServiceStationDeviceAddChooseDictAdapter(Context context, String currentId, List<UtilResDeviceDicBean> datas) {
        super(context, R.layout.my_single_item, datas);
        this.currentId = currentId;
    }

    @Override
    protected void convert(ViewHolder holder, UtilResDeviceDicBean item, int position) {
        holder.setText(R.id.tv_operationname, item.text);
        holder.setVisible(R.id.iv_selected, currentId != null && currentId.equals(item.id));
    }
}
