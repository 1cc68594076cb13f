/*
 * Binds alarm records to rows of a ListView, each with a detail panel that opens and closes.
 * convert fills the text fields, picks a processed layout (flags 3 and 5: alarm time, handling
 * time and handler) or an unprocessed one (flags 1, 2, 4 and 6: one time row), and shows the panel
 * from the item's openViewStatus. An arrow tap goes through changeOpen, which closes the
 * previously opened row using openViewPosition, then redraws and scrolls the list after a short
 * delay. update and updateData replace the contents and reset openViewPosition; add and addData
 * append.
 */
package com.cybero.yxg.station.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.cybero.yxg.R;
import com.cybero.yxg.station.bean.ResStationAlarmItemBean;
import com.cybero.yxg.util.tools.UtilMethod;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class StationAlarmListAdapter extends CommonAdapter<ResStationAlarmItemBean> {

    /**
     * Index of the last row opened, or -1 when none. updateData and update reset it; add leaves it
     * unchanged.
     */
    private int openViewPosition = -1;
    /**
     * Pixel offset from the top passed to smoothScrollToPositionFromTop; the constructor always
     * overwrites this default of 20.
     */
    private int headViewH = 20;
    /**
     * List that is scrolled after an arrow tap; only its postDelayed and smooth-scroll calls are
     * used.
     */
    private ListView lv ;
    private Context context;

    public StationAlarmListAdapter(Context context, List<ResStationAlarmItemBean> mDatas,int headViewH,ListView lv ) {
        // The row layout must contain every view id that convert sets, or the ViewHolder lookups
        // fail.
        super(context, R.layout.station_lv_alarm_item, mDatas);
        this.lv = lv;
        this.context=context;
        this.headViewH = headViewH;
    }

    /**
     * Replaces the contents. A null or empty list leaves the adapter empty. openViewPosition is
     * reset, as in updateData.
     */
    public void update(List<ResStationAlarmItemBean> mDatas){
        openViewPosition = -1;
        this.mDatas.clear();
        if(mDatas!=null && mDatas.size()>0)this.mDatas.addAll(mDatas);
        this.notifyDataSetChanged();
    }

    /**
     * Appending leaves earlier rows at their indexes, so the stored open row index still points at
     * the same item.
     */
    public void add(List<ResStationAlarmItemBean> mDatas){

        if(mDatas!=null && mDatas.size()>0)this.mDatas.addAll(mDatas);
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, ResStationAlarmItemBean item, int position) {

        // These five fields go to setText without the empty checks used for the time fields.
        holder.setText(R.id.tv_gjx,item.alrNo);
        holder.setText(R.id.tv_sbbh,item.pileNo);
        holder.setText(R.id.tv_sbmc,item.pileName);
        holder.setText(R.id.tv_sblx,item.objType);
        holder.setText(R.id.tv_level,item.alrLevel);
        // A returned alarm (4) shows as an unprocessed one, with its own tag image. Flags outside
        // 1–6 touch none of these views.
        switch (item.handleFlag){
            case 3:
            case 5:
                holder.setVisible(R.id.ll_gjsj,true);
                holder.setVisible(R.id.ll_clsj,true);
                // An empty, "0" or "-" time shows as blank; anything else is formatted by
                // longToDataTime, so "0" gives "" rather than a converted time.
                if (!TextUtils.isEmpty(item.dataTime)&&!"0".equals(item.dataTime)&&!"-".equals(item.dataTime)) {
                    holder.setText(R.id.tv_gjsj, UtilMethod.longToDataTime(item.dataTime, null));
                } else holder.setText(R.id.tv_gjsj, "");

                if (!TextUtils.isEmpty(item.handleTime)&&!"0".equals(item.handleTime)&&!"-".equals(item.handleTime)) {
                    holder.setText(R.id.tv_clsj, UtilMethod.longToDataTime(item.handleTime, null));
                } else holder.setText(R.id.tv_clsj, "");

                // The shared label and value pair means "handler" here and "time" in the
                // unprocessed branch, so each branch must set both.
                holder.setText(R.id.v_clr_or_time,"处  理  人");
                if (TextUtils.isEmpty(item.userName)){
                    holder.setText(R.id.tv_clr_or_time,"");
                } else holder.setText(R.id.tv_clr_or_time,item.userName);
                holder.setImageResource(R.id.iv_tag,R.mipmap.processed_btn);
                break;
            case 4://退回的
            case 1:
            case 2:
            case 6:

                // The separate alarm-time and handling-time rows are hidden, and the shared pair
                // shows dataTime instead.
                holder.setVisible(R.id.ll_gjsj,false);
                holder.setVisible(R.id.ll_clsj,false);
                holder.setText(R.id.v_clr_or_time,"时　　间");


                if (!TextUtils.isEmpty(item.dataTime)&&!"0".equals(item.dataTime)&&!"-".equals(item.dataTime)) {
                    holder.setText(R.id.tv_clr_or_time, UtilMethod.longToDataTime(item.dataTime, null));
                }else holder.setText(R.id.tv_clr_or_time, "");

                // Flag 4 gets the return tag; flags 1, 2 and 6 get the not-processed tag.
                holder.setImageResource(R.id.iv_tag,item.handleFlag==4?R.mipmap.return_btn:R.mipmap.notprocessed_btn);
                break;

        }

        // Rows are recycled, so both branches set the arrow, line colour and panel visibility, or
        // a reused row would keep the previous item's state.
        if(item.openViewStatus){
            holder.setImageResource(R.id.iv_openarrow,R.mipmap.arrow2_btn21b);//设置打开
            holder.setBackgroundRes(R.id.v_wihte_line,R.color.c_f6f6f6);
            holder.setVisible(R.id.ll_bottom_content,true);
            if(TextUtils.isEmpty(item.alrDesc))holder.setText(R.id.tv_gjxq,"");
            else holder.setText(R.id.tv_gjxq,item.alrDesc);
        }else{
            holder.setImageResource(R.id.iv_openarrow,R.mipmap.arrow2_btn22b);
            holder.setBackgroundRes(R.id.v_wihte_line,R.color.white);
            holder.setVisible(R.id.ll_bottom_content,false);
        }

        // The listener is set again on every bind so that it captures this row's current position.
        onArrowClick(R.id.iv_openarrow,position,holder);

    }

    private void onArrowClick(int id,final int position,ViewHolder holder){

        holder.setOnClickListener(id, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeOpen(position);
                // changeOpen only flips flags on the items; this redraw is what makes the panels
                // open or close on screen.
                notifyDataSetChanged();

                // The scroll runs 80 ms after the tap, so it reads mDatas and the list as they are
                // at that later moment.
                lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // With 10 items, a tap on row 3 scrolls to list position 4 at offset
                        // headViewH; the else branch runs only if the data shrank to position or
                        // fewer items during the delay.
                        if(position<=mDatas.size()-1) {
                            lv.smoothScrollToPositionFromTop(position + 1, headViewH);
                        }
                        else {

                            lv.smoothScrollToPositionFromTop(position,headViewH);
                        }
                    }
                },80);
            }
        });

    }

    /**
     * Out-of-range positions do nothing. Example: row 2 open, tap row 5 → row 2 closed, row 5
     * flipped open, openViewPosition = 5; tap row 5 again → it flips closed and openViewPosition
     * stays 5.
     */
    private void  changeOpen(int currentPostion){
        if(mDatas==null || mDatas.size()<=0 || currentPostion<0|| currentPostion>=mDatas.size())return;
        if(currentPostion==openViewPosition){
            mDatas.get(currentPostion).openViewStatus=!mDatas.get(currentPostion).openViewStatus;
        }else{
            if(openViewPosition>=0)mDatas.get(openViewPosition).openViewStatus=false;
            mDatas.get(currentPostion).openViewStatus=!mDatas.get(currentPostion).openViewStatus;
            openViewPosition = currentPostion;
        }
    }


    /**
     * Like add, a null list appends nothing.
     */
    public void addData(List<ResStationAlarmItemBean> mDatas){


        if(mDatas!=null)this.mDatas.addAll(mDatas);
        this.notifyDataSetChanged();
    }

    /**
     * Unlike update, there is no size check, but an empty list has the same result: the adapter is
     * cleared.
     */
    public void updateData(List<ResStationAlarmItemBean> mDatas){
        openViewPosition = -1;


        this.mDatas.clear();
        if(mDatas!=null)this.mDatas.addAll(mDatas);
        this.notifyDataSetChanged();
    }

}
