/*
 * Shows pile search results with name, number and a check mark on the selected row. selectAndJump
 * clears the old mark, marks the tapped row, redraws, and opens StationAlarmListAc_ for that pile
 * with the station id and list type given to the constructor. selectedPosition holds the marked
 * index; updateData resets it to -1 when the rows are replaced, and addData leaves it as is
 * because appending does not shift earlier rows.
 */
package com.cybero.yxg.station.activity;

import android.content.Context;
import android.text.TextUtils;

import com.cybero.yxg.R;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.station.bean.ResStationAlarmSearchItemBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class StationAlarmSearchAdapter extends CommonAdapter<ResStationAlarmSearchItemBean> {


    private int selectedPosition = -1;
    private int mListType  ;
    private int mStationId = -1 ;

    public StationAlarmSearchAdapter(Context context, List<ResStationAlarmSearchItemBean> mDatas,int stationID,int listType) {
        super(context, R.layout.station_lv_searchalarm_item, mDatas);
        this.mStationId = stationID;
        this.mListType = listType;
    }



    @Override
    protected void convert(ViewHolder holder, ResStationAlarmSearchItemBean item, int position) {

        // A null or empty name or number is shown as blank text.
        if(TextUtils.isEmpty(item.pileName))
            holder.setText(R.id.tv_pilename,"");
        else holder.setText(R.id.tv_pilename,item.pileName);

        if(TextUtils.isEmpty(item.pileNo))
            holder.setText(R.id.tv_pileno,"");
        else holder.setText(R.id.tv_pileno,item.pileNo);


        // Both branches set visibility so a recycled row does not keep another item's check mark.
        if(item.selectedStatus){
            holder.setVisible(R.id.iv_selected,true);
        }else{
            holder.setVisible(R.id.iv_selected,false);
        }

    }

    public void addData(List<ResStationAlarmSearchItemBean> mDatas){

        if(mDatas!=null)this.mDatas.addAll(mDatas);
        this.notifyDataSetChanged();
    }

    public void updateData(List<ResStationAlarmSearchItemBean> mDatas){
        selectedPosition = -1;
        this.mDatas.clear();
        if(mDatas!=null)this.mDatas.addAll(mDatas);
        this.notifyDataSetChanged();
    }


    private void resetSelect(){

        // Does nothing when nothing is selected or the stored index is out of range.
        if(selectedPosition>=0 && mDatas !=null && selectedPosition <mDatas.size() )
            mDatas.get(selectedPosition).selectedStatus = false;
    }

    private boolean setSelectitem(int position){

        if(position>=0 && mDatas!=null && position<mDatas.size()) {
            mDatas.get(position).selectedStatus = true;
            selectedPosition = position;
            return true;
        }else return false;
    }



    /**
     * An invalid position only clears the mark and redraws. A valid one opens the alarm list; the
     * context given to the constructor must be a BaseAc, or the cast fails.
     */
    public void selectAndJump(int position){

        resetSelect();
        if(setSelectitem(position)){
            notifyDataSetChanged();
            ResStationAlarmSearchItemBean pile = mDatas.get(position);
            StationAlarmListAc_.launchAc((BaseAc) mContext, mStationId,pile.pileName,pile.pileNo, mListType);
        }else {

            notifyDataSetChanged();
        }
    }


}
