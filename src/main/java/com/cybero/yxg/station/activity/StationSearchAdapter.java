/*
 * Binds each station's name, address and selected marker to a list row. selectedPosition records
 * the index whose selectedStatus was last set, so selectAndJump can clear that mark before setting
 * a new one, refresh the rows and open the detail screen for the tapped station.
 */
package com.cybero.yxg.station.activity;

import android.content.Context;
import android.text.TextUtils;

import com.cybero.yxg.R;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.station.bean.ResStationListItemBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class StationSearchAdapter extends CommonAdapter<ResStationListItemBean> {

    public int selectedPosition = -1;

    public StationSearchAdapter(Context context, List<ResStationListItemBean> datas) {
        super(context, R.layout.station_lv_searchsta_item, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, ResStationListItemBean item, int position) {
        // Null or empty values show as empty text. Both branches set the field, so a reused row
        // never keeps the previous station's text.
        if (TextUtils.isEmpty(item.stationName)) {
            viewHolder.setText(R.id.tv_stationname, "");
        } else {
            viewHolder.setText(R.id.tv_stationname, item.stationName);
        }
        if (TextUtils.isEmpty(item.address)) {
            viewHolder.setText(R.id.tv_stationaddress, "");
        } else {
            viewHolder.setText(R.id.tv_stationaddress, item.address);

        }
        // Marker visibility follows each item's own flag and is set in both cases, so reused rows
        // never keep a stale marker.
        if (item.selectedStatus) {
            viewHolder.setVisible(R.id.iv_selected, true);

        } else {
            viewHolder.setVisible(R.id.iv_selected, false);

        }

    }

    public void addData(List<ResStationListItemBean> data) {
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The index is reset because after the list is replaced it no longer refers to the same item.
     */
    public void updateData(List<ResStationListItemBean> data) {
        selectedPosition = -1;
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Does nothing when nothing is selected (-1) or the index is outside the current list.
     */
    private void resetSelect() {
        if (selectedPosition < 0 || mDatas == null || selectedPosition >= mDatas.size()) {
            return;
        }
        mDatas.get(selectedPosition).selectedStatus = false;
    }

    private boolean setSelectitem(int position) {
        if (position < 0 || mDatas == null || position >= mDatas.size()) {
            return false;
        }
        mDatas.get(position).selectedStatus = true;
        selectedPosition = position;
        return true;
    }

    /**
     * For example, with selectedPosition 2, tapping row 5 clears item 2, marks item 5 and opens
     * its detail. An out-of-range position clears the old mark, refreshes and opens nothing.
     * mContext must be a BaseAc, or the cast throws ClassCastException.
     */
    public void selectAndJump(int position) {
        resetSelect();
        if (setSelectitem(position)) {
            notifyDataSetChanged();
            StationSearchDetailAc_.launchAc((BaseAc) mContext, mDatas.get(position));
        } else {
            notifyDataSetChanged();
        }
    }

}
