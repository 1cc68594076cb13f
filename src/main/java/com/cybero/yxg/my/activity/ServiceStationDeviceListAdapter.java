/*
 * Adapter for the device list that shows each device's name and serial number, filled through
 * update for a refresh and add for a later page.
 */
package com.cybero.yxg.my.activity;

import android.content.Context;

import com.cybero.yxg.R;
import com.cybero.yxg.my.bean.ResDeviceBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;

public class ServiceStationDeviceListAdapter
  extends CommonAdapter<ResDeviceBean>
{
  public void add(ArrayList<ResDeviceBean> data)
  {
    if (data != null) {
      // mDatas is the mutable list given to super in the constructor, so addAll and clear change
      // the rows shown.
      this.mDatas.addAll(data);
    }
    // Notifies even for a null page, so the list redraws with what it holds.
    notifyDataSetChanged();
  }
  
  /**
   * Clears then appends, so a refresh replaces every row. A null page leaves no rows.
   */
  public void update(ArrayList<ResDeviceBean> data)
  {
    this.mDatas.clear();
    add(data);
  }
  
  public ServiceStationDeviceListAdapter(Context context)
  {
    super(context, R.layout.service_station_device_list_adaper, new ArrayList<ResDeviceBean>());
  }
  
  protected void convert(ViewHolder holder, ResDeviceBean item, int position)
  {
    holder.setText(R.id.tv_device_name, item.pileName);
    holder.setText(R.id.tv_device_no, item.serialNumber);
  }
}
