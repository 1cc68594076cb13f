/*
 * Binds station rows for the list: pile and order counts, address, hours, phone and an expandable
 * info panel. At most one row is tracked as expanded by openViewPosition, while the open flag
 * itself is kept in each bean's openViewStatus. The arrow click updates both through changeOpen,
 * rebinds the rows and scrolls. Other row icons call back to the owning activity for navigation,
 * or open the equipment detail and alarm list screens. updateData replaces the rows and forgets
 * the expanded position, and addData appends rows.
 */
package com.cybero.yxg.station.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.cybero.yxg.R;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.station.bean.ResStationListItemBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class StationListAdapter extends CommonAdapter<ResStationListItemBean> {
    /**
     * Index of the row last expanded by the arrow, -1 for none. After a second tap on the same row
     * it still points at that row, now collapsed.
     */
    private int openViewPosition = -1;
    private ListView lv;
    /**
     * Scroll top offset in pixels. The 20 default is always replaced by the constructor.
     */
    private int headViewH = 20;
    private OnNavClickListener onNavClickLis;

    public interface OnNavClickListener {

        public void onNavClick(ResStationListItemBean item);
    }

    public StationListAdapter(Context context, List<ResStationListItemBean> mDatas, ListView lv, int headViewH,
                              OnNavClickListener onNavClickLis) {
        super(context, R.layout.station_lv_station_item, mDatas);
        this.lv = lv;
        this.headViewH = headViewH;
        this.onNavClickLis = onNavClickLis;
    }

    /**
     * A null list adds nothing but still notifies. openViewPosition is kept because appended rows
     * do not shift existing indices.
     */
    public void addData(List<ResStationListItemBean> mDatas) {
        if (mDatas != null) {
            this.mDatas.addAll(mDatas);
        }
        notifyDataSetChanged();
    }

    public void updateData(List<ResStationListItemBean> mDatas) {
        // Reset because the old index would point into the new rows, and changeOpen would then
        // clear the flag of whichever new bean sits there.
        openViewPosition = -1;
        this.mDatas.clear();
        if (mDatas != null) {
            this.mDatas.addAll(mDatas);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, ResStationListItemBean item, int position) {
        if (!TextUtils.isEmpty(item.stationName)) {
            holder.setText(R.id.tv_station_name, item.stationName);
        } else {
            holder.setText(R.id.tv_station_name, "");
        }

        //正在充电桩数量
        if (item.takenNum > 0) {
            // Zero and negative counts both show 0, e.g. takenNum -1 gives "充电0". The same rule
            // holds for the counts below.
            holder.setText(R.id.tv_charging, "充电" + item.takenNum);
        } else {
            holder.setText(R.id.tv_charging, "充电0");
        }
        //空闲桩数量
        if (item.freeNum > 0) {
            holder.setText(R.id.tv_idle, "空闲" + item.freeNum);
        } else {
            holder.setText(R.id.tv_idle, "空闲0");
        }
        //故障桩数量
        if (item.faultNum > 0) {
            holder.setText(R.id.tv_fault, "故障" + item.faultNum);
        } else {
            holder.setText(R.id.tv_fault, "故障0");
        }
        //离线桩数量
        if (item.offlineNum > 0) {
            holder.setText(R.id.tv_offline, "离线" + item.offlineNum);
        } else {
            holder.setText(R.id.tv_offline, "离线0");
        }
        //总订单数量
        if (item.totalOrders > 0) {
            holder.setText(R.id.tv_totalOrders, "" + item.totalOrders);
        } else {
            holder.setText(R.id.tv_totalOrders, "0");
        }
        //当前订单数量
        if (item.currentOrders > 0) {
            holder.setText(R.id.tv_currentOrders, "" + item.currentOrders);
        } else {
            holder.setText(R.id.tv_currentOrders, "0");
        }
        //未完成订单数量
        if (item.unfinishedOrders > 0) {
            holder.setText(R.id.tv_unfinishedOrders, "" + item.unfinishedOrders);
        } else {
            holder.setText(R.id.tv_unfinishedOrders, "0");
        }
        // 告警数量
        if (item.warnNum > 0) {
            holder.setText(R.id.tv_warnNum, "" + item.warnNum);
        } else {
            holder.setText(R.id.tv_warnNum, "0");
        }
        // 已修复
        if (item.fixedNum > 0) {
            holder.setText(R.id.tv_fixedNum, "" + item.fixedNum);
        } else {
            holder.setText(R.id.tv_fixedNum, "0");
        }
        // 修复率
        if (TextUtils.isEmpty(item.fixedRate)) {
            // An empty rate shows a single space.
            holder.setText(R.id.tv_fixedRate, " ");
        } else {
            holder.setText(R.id.tv_fixedRate, "" + item.fixedRate);
        }
        //直流桩
        if (item.dcPiles > 0) {
            holder.setText(R.id.tv_dcPiles, item.dcPiles + "个");
        } else {
            holder.setText(R.id.tv_dcPiles, "0个");
        }
        //交流桩
        if (item.acPiles > 0) {
            holder.setText(R.id.tv_acPiles, item.acPiles + "个");
        } else {
            holder.setText(R.id.tv_acPiles, "0个");
        }
        if (!TextUtils.isEmpty(item.address)) {
            holder.setText(R.id.tv_address, item.address);
        } else {
            holder.setText(R.id.tv_address, "");
        }
        if (!TextUtils.isEmpty(item.busineHours)) {
            holder.setText(R.id.tv_businesstime, item.busineHours);
        } else {
            holder.setText(R.id.tv_businesstime, "");
        }
        if (!TextUtils.isEmpty(item.stationTel)) {
            holder.setText(R.id.tv_phoneno, item.stationTel);
        } else {
            holder.setText(R.id.tv_phoneno, "");
        }
        // The total is printed as it is, even when it is zero or negative.
        holder.setText(R.id.tv_totalPiles, "" + item.piles);

        // isAccess 0 shows the pile total, 1 shows the detail arrow in its place, and any other
        // value hides both.
        if (item.isAccess == 0) {
            holder.setVisible(R.id.tv_totalPiles, true);
            holder.setVisible(R.id.iv_toDetail, false);
        } else if (item.isAccess == 1) {
            holder.setVisible(R.id.tv_totalPiles, false);
            holder.setVisible(R.id.iv_toDetail, true);
        } else {
            holder.setVisible(R.id.tv_totalPiles, false);
            holder.setVisible(R.id.iv_toDetail, false);
        }

        // The panel and arrow image follow the bean's flag, which changeOpen sets, so rebinding
        // after notifyDataSetChanged shows the new state.
        if (item.openViewStatus) {
            holder.setVisible(R.id.ll_info, true);
            holder.setImageResource(R.id.iv_openarrow, R.mipmap.arrow2_btn21b);
        } else {
            holder.setVisible(R.id.ll_info, false);
            holder.setImageResource(R.id.iv_openarrow, R.mipmap.arrow2_btn22b);
        }

        // Listeners are set on every bind because row views are reused, and each listener captures
        // this bind's position.
        onNavigationClick(R.id.iv_navigation, position, holder);

        onArrowClick(R.id.iv_openarrow, position, holder);

        onToDetailClick(R.id.iv_toDetail, position, holder);

        onToAlarmListClick(R.id.tv_warnNum, position, holder, StationAlarmListAc.LIST_TYPE_ALARM);

        onToAlarmListClick(R.id.tv_fixedNum, position, holder, StationAlarmListAc.LIST_TYPE_HAVEDEALALARM);
    }

    private void onToDetailClick(int viewId, final int position, ViewHolder holder) {
        holder.setOnClickListener(viewId, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The captured position is checked against the current list at click time, and an
                // out-of-range tap does nothing. The cast requires the adapter's context to be a
                // BaseAc, otherwise it throws ClassCastException.
                if (StationListAdapter.this.mDatas != null && position >= 0 && position < StationListAdapter.this.mDatas.size()) {
                    StationEquipmentDetailAc_.launchAc((BaseAc) StationListAdapter.this.mContext,
                            StationListAdapter.this.mDatas.get(position));
                }
            }
        });
    }

    private void onToAlarmListClick(int viewId, final int position, ViewHolder holder, final int listType) {
        holder.setOnClickListener(viewId, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (StationListAdapter.this.mDatas != null && position >= 0 && position < StationListAdapter.this.mDatas.size()) {
                    // Both counts open the alarm list with the station's id and name: the warn
                    // count as LIST_TYPE_ALARM and the fixed count as LIST_TYPE_HAVEDEALALARM.
                    ResStationListItemBean bean = StationListAdapter.this.mDatas.get(position);
                    StationAlarmListAc_.launchAc((BaseAc) StationListAdapter.this.mContext, bean.stationId, bean.stationName, "", listType);
                }
            }
        });
    }

    private void onNavigationClick(int viewId, final int position, ViewHolder holder) {
        holder.setOnClickListener(viewId, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Does nothing when the adapter was built without a listener.
                if (StationListAdapter.this.onNavClickLis != null && StationListAdapter.this.mDatas != null && position >= 0 && position < StationListAdapter.this.mDatas.size()) {
                    StationListAdapter.this.onNavClickLis.onNavClick(StationListAdapter.this.mDatas.get(position));
                }
            }
        });
    }

    private void onArrowClick(int viewId, final int position, ViewHolder holder) {
        holder.setOnClickListener(viewId, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // changeOpen runs first so that the rebind shows the new flags, collapsing the
                // previously open row and expanding this one.
                changeOpen(position);
                notifyDataSetChanged();

                // After 80 ms, the list scrolls to position + 1 while position is inside the list
                // (row 3 of 10 gives index 4), otherwise to position itself, with headViewH as the
                // top offset.
                lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (position <= StationListAdapter.this.mDatas.size() - 1) {
                            lv.smoothScrollToPositionFromTop(position + 1, headViewH);
                        } else {
                            lv.smoothScrollToPositionFromTop(position, headViewH);
                        }
                    }
                }, 80);
            }
        });
    }

    /**
     * Ignores positions outside the list. Tapping the tracked row toggles it; tapping another
     * clears the tracked row and toggles the new one. Example: open 2, then tap 5: row 2 becomes
     * false, row 5 true, and openViewPosition becomes 5.
     */
    private void changeOpen(int position) {
        if (this.mDatas == null || this.mDatas.size() <= 0 || position < 0 || position >= this.mDatas.size()) {
            return;
        }
        if (position == openViewPosition) {
            this.mDatas.get(position).openViewStatus = !this.mDatas.get(position).openViewStatus;
        } else {
            if (this.openViewPosition >= 0) {
                this.mDatas.get(openViewPosition).openViewStatus = false;
            }
            this.mDatas.get(position).openViewStatus = !this.mDatas.get(position).openViewStatus;
            openViewPosition = position;
        }
    }
}
