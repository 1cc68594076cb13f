/*
 * Binds one row per charging pile in a station's equipment list. Each row shows the pile's number,
 * name, status and alarm text, plus an HTML line of gun names with status icons. A row can expand
 * into a detail section with per-gun views, BMS readings, online rate, offline count and rated
 * power. Expansion is tracked by each item's openViewStatus together with openViewPosition, and
 * this code keeps at most one row open at a time. When the arrow is tapped on a row that has no
 * detail data yet, the listener is asked to fetch it. The result comes back through updateGunData,
 * which fills the row at needOpenViewPosition, so setNeedOpenViewPosition has to be called before
 * it.
 */
package com.cybero.yxg.station.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.YxgApplication;
import com.cybero.yxg.station.bean.ResStationPilesGunDetailItemBean;
import com.cybero.yxg.station.bean.ResStationPilesGunItemBean;
import com.cybero.yxg.station.bean.ResStationPilesListBottomItemBean;
import com.cybero.yxg.station.bean.ResStationPilesListItemBean;
import com.cybero.yxg.task.activity.TaskEquipmentHistoryAc;
import com.cybero.yxg.util.tools.ToastUtil;
import com.cybero.yxg.util.tools.UtilMethod;
import com.cybero.yxg.util.view.MyGunDetailItem;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 电站详情设备列表适配器
 */
public class StationEquipmentListAdapter extends CommonAdapter<ResStationPilesListItemBean> {

    /**
     * These static sizes are recomputed from dp on every construction, so all adapter instances
     * share the latest values.
     */
    private static int gunTextmargin;
    private static int gunStatusIcon;//充电枪状态图标大小
    private static int gunStatusIconTop;//充电枪状态图标偏移
    /**
     * Called with a row position when the arrow is tapped and that row has no detail bean yet.
     */
    private NeedToGetGunDetailLisener needGDetailLis;
    /**
     * Index of the row last opened through changeOpen or updateGunData, or -1 for none. updateData
     * resets it because the old indices no longer match the new list.
     */
    private int openViewPosition = -1;
    /**
     * Row whose detail response updateGunData should accept. It stays -1 (so responses are
     * ignored) until setNeedOpenViewPosition sets it.
     */
    private int needOpenViewPosition = -1;
    /**
     * Pixel offset from the list top used when scrolling an opened row into view: 20dp converted
     * once here.
     */
    private int headViewH = 0;
    private ListView mLv;
    private Html.ImageGetter imageGetter = null;


    public StationEquipmentListAdapter(Context context, List<ResStationPilesListItemBean> mDatas, ListView mLv, NeedToGetGunDetailLisener needGDetailLis) {
        super(context, R.layout.station_equipment_detail_top_item, mDatas);
        gunTextmargin = UtilMethod.dp2px(YxgApplication.getInstence(), 12);
        gunStatusIcon = UtilMethod.dp2px(YxgApplication.getInstence(), 8);
        gunStatusIconTop = UtilMethod.dp2px(YxgApplication.getInstence(), 2);
        headViewH = UtilMethod.dp2px(YxgApplication.getInstence(), 20);
        // Resolves the <img src> values built in convert, which hold drawable resource ids written
        // as decimal strings.
        imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Any src that is not a plain integer makes parseInt throw NumberFormatException.
                int id = Integer.parseInt(source);

                //根据id从资源文件中获取图片对象
                Drawable drawable = YxgApplication.getInstence().getResources().getDrawable(id);
                drawable.setBounds(-gunStatusIconTop, -gunStatusIconTop, gunTextmargin, gunTextmargin);
                return drawable;
            }

        };
        this.mLv = mLv;
        this.needGDetailLis = needGDetailLis;
    }

    @Override
    protected void convert(ViewHolder viewhoder, final ResStationPilesListItemBean item, final int position) {

        // Every field is written even when empty, so a recycled row view never keeps text from the
        // pile it showed before.
        if (TextUtils.isEmpty(item.pileNo)) {
            viewhoder.setText(R.id.tv_equipment_no, "");
        } else {
            viewhoder.setText(R.id.tv_equipment_no, item.pileNo);
        }

        if (TextUtils.isEmpty(item.pileName)) {
            viewhoder.setText(R.id.tv_equipment_name, "");
        } else {
            viewhoder.setText(R.id.tv_equipment_name, item.pileName);
        }

        if (TextUtils.isEmpty(item.pileStatus)) {
            viewhoder.setText(R.id.tv_equipment_status, "");
        } else {
            viewhoder.setText(R.id.tv_equipment_status, item.pileStatus);
        }
        if (item.alrNoDict == null || TextUtils.isEmpty(item.alrNoDict.desc)) {
            viewhoder.setText(R.id.tv_equipment_status_desc, "");
        } else {
            viewhoder.setText(R.id.tv_equipment_status_desc, item.alrNoDict.desc);
        }
        // For a row with no gun list, the gun line is cleared instead of built.
        if (item.guns == null) {
            viewhoder.setText(R.id.tv_all_guns, "");
        } else {
            TextView tv_all_guns = viewhoder.getView(R.id.tv_all_guns);
            // Each gun adds its name, a thin space and a status icon followed by wide spacing, or
            // "-" when the status is unknown, and then a zero-width non-joiner. Example: gun A
            // charging and gun B with an unknown status give "A&thinsp;<img
            // src='id'>&emsp;&ensp;&zwnj;B&thinsp;-&zwnj;".
            StringBuilder gunStatu = new StringBuilder();
            for (ResStationPilesGunItemBean gun : item.guns) {
                gunStatu.append(gun.gunName);
                gunStatu.append("&thinsp;");
                if ("充电".equals(gun.gunStatus)) {
                    gunStatu.append("<img src='" + R.drawable.cdorange + "'>");
                    gunStatu.append("&emsp;&ensp;");
                } else if ("故障".equals(gun.gunStatus)) {
                    gunStatu.append("<img src='" + R.drawable.cdred + "'>");
                    gunStatu.append("&emsp;&ensp;");
                } else if ("离线".equals(gun.gunStatus)) {
                    gunStatu.append("<img src='" + R.drawable.cdgray + "'>");
                    gunStatu.append("&emsp;&ensp;");
                } else if ("空闲".equals(gun.gunStatus)) {
                    gunStatu.append("<img src='" + R.drawable.cdpurple + "'>");
                    gunStatu.append("&emsp;&ensp;");
                } else {
                    gunStatu.append("-");
                }
                gunStatu.append("&zwnj;");
            }
            tv_all_guns.setText(Html.fromHtml(gunStatu.toString(), imageGetter, null));
        }
        // Click listeners are re-bound on every convert, so each one captures the position this
        // view currently shows.
        onArrowClick(R.id.iv_openarrow, position, viewhoder);
        onRepairArrowClick(R.id.tv_repairhistory, position, viewhoder);
        // The detail section is filled only when the row is marked open and its detail bean has
        // already been loaded.
        if (item.openViewStatus) {
            if (item.resStationPilesListBottomItemBean != null) {
            viewhoder.setVisible(R.id.ll_bottominfo,true);
                viewhoder.setVisible(R.id.ll_bottominfo2,true);
                viewhoder.setImageResource(R.id.iv_openarrow, R.mipmap.arrow2_btn21b);
                viewhoder.setBackgroundRes(R.id.v_wihte_line, R.color.c_f6f6f6);

                // Children are reused only when their count equals the gun count. Otherwise they
                // are removed and rebuilt. Reuse assumes every child is a MyGunDetailItem.
                boolean reuseChildren = false;
                if (item.resStationPilesListBottomItemBean.guns != null) {
                    StringBuilder bmsText = new StringBuilder();//充电中枪的BMS信息
                    LinearLayout ll_bottominfo = viewhoder.getView(R.id.ll_bottominfo);
                    int size = item.resStationPilesListBottomItemBean.guns.size();
                    //如果已经添加了，直接更新，不重复添加了
                    if (ll_bottominfo.getChildCount() != 0) {
                        if (size == ll_bottominfo.getChildCount()) {
                            reuseChildren = true;
                        } else {
                            ll_bottominfo.removeAllViews();
                        }
                    }
                    for (int i = 0; i < size; i++) {
                        ResStationPilesGunDetailItemBean gun = item.resStationPilesListBottomItemBean.guns.get(i);
                        // Only charging guns add to the BMS text, one entry each, in the form
                        // "name 电压: xV,  电流: yA,  SOC: z%;" followed by a newline.
                        if ("充电".equals(gun.gunStatus)) {
                            bmsText.append(gun.gunName);
                            bmsText.append(" ");
                            bmsText.append("电压: ");
                            bmsText.append(gun.voltage);
                            bmsText.append("V,  ");
                            bmsText.append("电流: ");
                            bmsText.append(gun.current);
                            bmsText.append("A,  ");
                            bmsText.append("SOC: ");
                            bmsText.append(gun.soc);
                            bmsText.append("%;\n");
                        }
                        if (reuseChildren) {
                            MyGunDetailItem mgun = (MyGunDetailItem) ll_bottominfo.getChildAt(i);
                            mgun.setData(gun);
                        } else {
                            ll_bottominfo.addView(new MyGunDetailItem(mContext, gun));
                        }
                    }
                    // The BMS block is shown first and then hidden again if no gun was charging.
                    viewhoder.setVisible(R.id.ll_bms0,true);
                    if (TextUtils.isEmpty(bmsText)) {
                        viewhoder.setText(R.id.tv_bms,"");
                        viewhoder.setVisible(R.id.ll_bms0,false );
                    } else if (bmsText.length() > 0) {
                        // The trailing newline of the last entry is cut so the text does not end
                        // in a blank line.
                        if ("\n".equals(bmsText.substring(bmsText.length() - 1))) {
                            viewhoder.setText(R.id.tv_bms,bmsText.substring(0, bmsText.length() - 1));
                        } else {
                            viewhoder.setText(R.id.tv_bms, bmsText.toString() );
                        }
                    }else {
                        viewhoder.setVisible(R.id.ll_bms0,false );
                    }
                }else {
                    viewhoder.setVisible(R.id.ll_bms0,false );
                    ((LinearLayout) viewhoder.getView(R.id.ll_bottominfo)).removeAllViews();
                }

                // A single space rather than an empty string is used as the blank value for these
                // detail fields.
                if (TextUtils.isEmpty(item.resStationPilesListBottomItemBean.onlineRate)) {
                    viewhoder.setText(R.id.tv_gun_rate," " );
                } else {
                    viewhoder.setText(R.id.tv_gun_rate, item.resStationPilesListBottomItemBean.onlineRate);
                }
                if (TextUtils.isEmpty(item.resStationPilesListBottomItemBean.onlineRate)) {
                    viewhoder.setText(R.id.tv_offline_count," ");
                } else {
                    viewhoder.setText(R.id.tv_offline_count, "当日" + item.resStationPilesListBottomItemBean.lastOfflineCount + "次");
                }
                // A negative totalPower shows as blank. Zero still shows as "0kw".
                if (item.resStationPilesListBottomItemBean.totalPower >= 0) {
                    viewhoder.setText(R.id.tv_power_rating, item.resStationPilesListBottomItemBean.totalPower + "kw");
                } else {
                    viewhoder.setText(R.id.tv_power_rating," ");

                }
            }
        } else {
            // A collapsed row hides both detail blocks and uses the other arrow image and
            // separator colour.
            viewhoder.setVisible(R.id.ll_bottominfo,false);
            viewhoder.setVisible(R.id.ll_bottominfo2,false);
            viewhoder.setImageResource(R.id.iv_openarrow, R.mipmap.arrow2_btn22b);
            viewhoder.setBackgroundRes(R.id.v_wihte_line, R.color.white);
        }

    }

    /**
     * Appends a page of piles, while existing indices and the open row stay valid. A null list
     * only triggers a refresh.
     */
    public void addData(List<ResStationPilesListItemBean> data) {
        if (data != null) {
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list. needOpenViewPosition is not reset here.
     */
    public void updateData(List<ResStationPilesListItemBean> data) {
        openViewPosition = -1;
        mDatas.clear();
        if (data != null) {
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Accepts detail data for the row at needOpenViewPosition. The data is dropped if that index
     * is out of range or if the pile id does not match, for example when the list changed while
     * the request was pending.
     */
    public void updateGunData(ResStationPilesListBottomItemBean item) {
        if (item == null) {
            return;
        }
        if (needOpenViewPosition >= 0 && needOpenViewPosition < mDatas.size()) {
                if (item.pileId != mDatas.get(needOpenViewPosition).pileId){
                    return;
                }
            mDatas.get(needOpenViewPosition).resStationPilesListBottomItemBean = item;
            mDatas.get(needOpenViewPosition).openViewStatus = true;
            // This collapses the previously expanded row before the marker moves, keeping at most
            // one row open.
            if (openViewPosition != needOpenViewPosition && openViewPosition >= 0 && openViewPosition < mDatas.size()) {
                mDatas.get(openViewPosition).openViewStatus = false;
            }
            openViewPosition = needOpenViewPosition;
            notifyDataSetChanged();
            // The scroll is delayed 80 ms so it runs after the list has re-laid out for
            // notifyDataSetChanged. It targets ListView position openViewPosition + 1, placed
            // headViewH pixels below the top.
            mLv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (openViewPosition <= mDatas.size() - 1) {
                        mLv.smoothScrollToPositionFromTop(openViewPosition + 1, headViewH);
                    } else {
                        mLv.smoothScrollToPositionFromTop(openViewPosition, headViewH);
                    }

                }
            }, 80);
        }

    }

    /**
     * 箭头点击，展开或收起详情，没有详情数据时请求获取
     */
    private void onArrowClick(int viewid, final int position, final ViewHolder viewHolder) {
        viewHolder.setOnClickListener(viewid, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, and the item is read from mDatas
                // when the click happens.
                ResStationPilesListItemBean pile = mDatas.get(position);
                if (pile != null && pile.resStationPilesListBottomItemBean != null) {
                    // If details are already loaded, only the open state toggles, without a new
                    // request.
                    changeOpen(position);
                    notifyDataSetChanged();
                    mLv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (position <= mDatas.size() - 1) {
                                mLv.smoothScrollToPositionFromTop(position + 1, headViewH);
                            } else {
                                mLv.smoothScrollToPositionFromTop(position, headViewH);
                            }
                        }
                    }, 80);
                } else {
                    // With no detail yet, fetching is left to the listener. Nothing is expanded
                    // until updateGunData delivers data for this row.
                    if (needGDetailLis != null) {
                        needGDetailLis.toGetGundetail(position);
                    }
                }
            }


        });
    }


    /**
     * 维修历史点击事件
     */
    public void onRepairArrowClick(int viewid, final int position, final ViewHolder viewHolder) {
        viewHolder.setOnClickListener(viewid, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cast to Activity to launch the history screen, so the adapter must
                // be built with an Activity context or this click throws ClassCastException.
                ResStationPilesListItemBean pile = mDatas.get(position);
                if (pile != null) {
                    // A null salePileId shows a toast instead of opening the history screen.
                    if (pile.salePileId != null) {
                        TaskEquipmentHistoryAc.launchAc((Activity) mContext, pile.pileName, pile.salePileId);
                    } else {
                        ToastUtil.showToast(mContext, "没有维护历史记录");
                    }
                }
            }
        });
    }

    /**
     * Must be set before the matching updateGunData call, or the response is ignored.
     */
    public void setNeedOpenViewPosition(int needOpenViewPosition) {
        this.needOpenViewPosition = needOpenViewPosition;
    }

    /**
     * Out-of-range positions and an empty list are ignored. Tapping the open row toggles it.
     * Tapping another row closes the old one and toggles the new one. Example: with row 2 open, a
     * tap on 5 sets row 2 closed, row 5 open and openViewPosition to 5. Tapping 5 again closes it,
     * but openViewPosition stays 5.
     */
    private void changeOpen(int position) {
        if (mDatas == null || mDatas.size() <= 0 || position < 0 || position >= mDatas.size()) {
            return;
        }
        if (position == openViewPosition) {
            mDatas.get(position).openViewStatus = !mDatas.get(position).openViewStatus;
        } else {
            if (openViewPosition >= 0) {
                mDatas.get(openViewPosition).openViewStatus = false;
            }
            mDatas.get(position).openViewStatus = !mDatas.get(position).openViewStatus;
            openViewPosition = position;
        }
    }

    /**
     * Implemented by the screen that loads a pile's gun details. It receives the adapter position
     * of the row that was tapped.
     */
    public interface NeedToGetGunDetailLisener {
        void toGetGundetail(int positon);

    }
}
