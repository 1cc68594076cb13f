/*
 * List adapter for the station rows on MyCustomerServiceAc: each row shows a fixed station icon,
 * the stationName, the orgName and a right arrow. updateData replaces the rows and addData appends
 * them; both treat null as no rows and always redraw.
 */
package com.cybero.yxg.my.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cybero.yxg.R;
import com.cybero.yxg.my.bean.ResServiceStationItem;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;

public class MyCustomerServiceStationAdapter extends CommonAdapter<ResServiceStationItem> {

    public MyCustomerServiceStationAdapter(Context context) {
        super(context, R.layout.task_creat_option_station_lv_item, new ArrayList<ResServiceStationItem>());
    }

    public void addData(ArrayList<ResServiceStationItem> stations) {
        if (stations != null) {
            mDatas.addAll(stations);
        }
        notifyDataSetChanged();
    }

    /**
     * Clearing comes first, so a null or empty page empties the list, as updateStaLv needs for an
     * empty first page.
     */
    public void updateData(ArrayList<ResServiceStationItem> stations) {
        mDatas.clear();
        if (stations != null) {
            mDatas.addAll(stations);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, ResServiceStationItem station, int position) {
        holder.setImageResource(R.id.iv_icon, R.mipmap.monitoring_station_ico);
        holder.setText(R.id.tv_, station.stationName);
        holder.setText(R.id.tv_sub, station.orgName);
        holder.setVisible(R.id.tv_sub, true);

        ImageView iv_selected = holder.getView(R.id.iv_selected);
        iv_selected.setImageResource(R.mipmap.rightarrow);
        iv_selected.setVisibility(View.VISIBLE);
    }
}
