/*
 * Shows one charging station's live status, fetched by the station id in the launching intent, and
 * routes taps to navigation, alarm lists, an equipment screen or a retry. init reads the intent
 * bean, sets the title and starts the request. The success callback passes the parsed record to
 * update, which fills the views and stores it in mBean. Every tap handler except back and retry
 * checks mBean first and shows a wait-or-retry dialog while it is null, so no action runs on the
 * launch bean alone. The retry label stays hidden until a request fails or returns no record.
 */
package com.cybero.yxg.station.activity;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviTheme;
import com.amap.api.navi.AmapNaviType;
import com.cybero.yxg.R;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.station.bean.ResStationListItemBean;
import com.cybero.yxg.util.dialog.DialogForToast;
import com.cybero.yxg.util.net.HttpReq;
import com.cybero.yxg.util.net.HttpReqCallBack;
import com.cybero.yxg.util.net.ResBaseBean;
import com.cybero.yxg.util.tools.UtilMethod;
import com.google.gson.reflect.TypeToken;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.station_search_detail_ac)
public class StationSearchDetailAc extends BaseAc {
    @ViewById
    protected ImageView iv_left, iv_openarrow, iv_toDetail;
    @ViewById
    protected TextView tv_center, tv_right;
    @ViewById
    protected TextView tv_station_name, tv_charging, tv_idle, tv_fault, tv_offline, tv_totalOrders,
            tv_currentOrders, tv_unfinishedOrders, tv_warnNum, tv_fixedNum, tv_fixedRate;//电站基本信息
    @ViewById
    protected LinearLayout ll_info;
    @ViewById
    protected TextView tv_dcPiles, tv_acPiles, tv_address, tv_businesstime, tv_phoneno, tv_totalPiles;//电站详细信息
    private ResStationListItemBean mFirstBean;//启动时传入的电站数据
    /**
     * Set only by update from a successful response and null until then; the tap handlers use it
     * as the "data loaded" check, and onArrowClick toggles its openViewStatus in place.
     */
    private ResStationListItemBean mBean;
    /**
     * Created once in init and reused for every "not loaded yet" message.
     */
    private DialogForToast dialogForToast;

    @AfterViews
    protected void init() {
        Intent intent = getIntent();
        // A missing extras bundle, a missing key and a null value all close the screen, since the
        // title and the request URL below need mFirstBean.
        if (intent.getExtras() != null && intent.getExtras().containsKey("StationBean")) {
            mFirstBean = (ResStationListItemBean) intent.getSerializableExtra("StationBean");
            if (mFirstBean == null) {
                finish();
                return;
            }
        } else {
            finish();
            return;
        }
        // A null or empty name shows a dash in the title.
        if (TextUtils.isEmpty(mFirstBean.stationName)) {
            tv_center.setText("-");
        } else {
            tv_center.setText(mFirstBean.stationName);
        }
        iv_left.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.GONE);
        // The retry text is set now but stays hidden; only a failed or empty response makes it
        // visible.
        tv_right.setText("重试");
        dialogForToast = new DialogForToast(this);
        netToGetStationDetail();
        // The details panel starts collapsed until update applies the loaded record's
        // openViewStatus.
        ll_info.setVisibility(View.GONE);
    }

    /**
     * Every listed id ends in one of the switch cases below; back and retry need no loaded data,
     * and the others check mBean.
     */
    @Click({R.id.iv_left, R.id.iv_navigation, R.id.iv_openarrow, R.id.tv_warnNum, R.id.tv_fixedNum, R.id.iv_toDetail, R.id.tv_right})
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_navigation:
                //导航
                onNavigationClick();
                break;
            case R.id.iv_openarrow:
                //打开详细信息
                onArrowClick();
                break;
            case R.id.iv_toDetail:
                //跳转到详细信息
                onToDetailClick();
                break;
            case R.id.tv_warnNum:
                //跳转到告警
                onToAlarmClick(StationAlarmListAc.LIST_TYPE_ALARM);
                break;
            case R.id.tv_fixedNum:
                //跳转到待检修
                onToAlarmClick(StationAlarmListAc.LIST_TYPE_HAVEDEALALARM);
                break;
            case R.id.tv_right:
                //重试
                netToGetStationDetail();
                break;
        }
    }


    private void netToGetStationDetail() {
        // The station id from the launch bean is appended to the request path, and the TypeToken
        // gives the wrapped response type that matches succeed's argument.
        HttpReq.build(mActivity).setHttpMode(2).setUrl("https://api.charging-ops.example:8889/yxg/stations/" + mFirstBean.stationId)
                .setHttpReqCallBack(new HttpReqCallBack<ResStationListItemBean>(
                        new TypeToken<ResBaseBean<ResStationListItemBean>>() {
                        }
                ) {
                    @Override
                    public void succeed(ResStationListItemBean bean) {
                        // Hides retry before update runs; update shows it again if the record
                        // turns out null.
                        tv_right.setVisibility(View.GONE);
                        update(bean);
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        tv_right.setVisibility(View.VISIBLE);
                    }
                }).startRequest();
    }

    /**
     * The parameter shadows the field, so the assignment below is what makes the record visible to
     * the tap handlers. A null record stores nothing and only reveals retry, so an earlier loaded
     * mBean stays in use.
     */
    private void update(ResStationListItemBean mBean) {
        if (mBean != null) {
            this.mBean = mBean;
            if (!TextUtils.isEmpty(mBean.stationName)) {
                tv_station_name.setText(mBean.stationName);
            }
            //充电、空闲、故障、离线数量的显示
            if (mBean.takenNum > 0) {
                tv_charging.setText("充电" + mBean.takenNum);
            } else {
                tv_charging.setText("充电0");
            }
            if (mBean.freeNum > 0) {
                tv_idle.setText("空闲" + mBean.freeNum);
            } else {
                tv_idle.setText("空闲0");
            }
            if (mBean.faultNum > 0) {
                tv_fault.setText("故障" + mBean.faultNum);
            } else {
                tv_fault.setText("故障0");
            }
            if (mBean.offlineNum > 0) {
                tv_offline.setText("离线" + mBean.offlineNum);
            } else {
                tv_offline.setText("离线0");
            }

            //累计订单、当前订单、未完成订单
            if (mBean.totalOrders > 0) {
                // Order counts use the same positive-only rule but are shown bare, with no label.
                tv_totalOrders.setText(mBean.totalOrders + "");
            } else {
                tv_totalOrders.setText("0");
            }
            if (mBean.currentOrders > 0) {
                tv_currentOrders.setText(mBean.currentOrders + "");
            } else {
                tv_currentOrders.setText("0");
            }
            if (mBean.unfinishedOrders > 0) {
                tv_unfinishedOrders.setText(mBean.unfinishedOrders + "");
            } else {
                tv_unfinishedOrders.setText("0");
            }

            //告警的数量、待检修的数量
            if (mBean.warnNum > 0) {
                tv_warnNum.setText(mBean.warnNum + "");
            } else {
                tv_warnNum.setText("0");
            }
            if (mBean.fixedNum > 0) {
                tv_fixedNum.setText(mBean.fixedNum + "");
            } else {
                tv_fixedNum.setText("0");
            }
            // An empty rate becomes a single space, which overwrites the layout's placeholder; any
            // other value is shown as given.
            if (TextUtils.isEmpty(mBean.fixedRate)) {
                tv_fixedRate.setText(" ");
            } else {
                tv_fixedRate.setText(mBean.fixedRate + "");
            }
            if (mBean.dcPiles > 0) {
                // Pile counts follow the positive-only rule and add the 个 suffix, e.g. dcPiles 4
                // gives 4个.
                tv_dcPiles.setText(mBean.dcPiles + "个");
            } else {
                tv_dcPiles.setText("0个");
            }
            if (mBean.acPiles > 0) {
                tv_acPiles.setText(mBean.acPiles + "个");
            } else {
                tv_acPiles.setText("0个");
            }
            // An empty address, business hours or phone number leaves the text the view already
            // had.
            if (!TextUtils.isEmpty(mBean.address)) {
                tv_address.setText(mBean.address);
            }
            if (!TextUtils.isEmpty(mBean.busineHours)) {
                tv_businesstime.setText(mBean.busineHours);
            }
            if (!TextUtils.isEmpty(mBean.stationTel)) {
                tv_phoneno.setText(mBean.stationTel);
            }
            // The total is always written, even when the branch below hides it.
            tv_totalPiles.setText(mBean.piles + "");

            // isAccess 0 shows only the total count, 1 shows only the iv_toDetail button, and any
            // other value hides both.
            if (mBean.isAccess == 0) {
                tv_totalPiles.setVisibility(View.VISIBLE);
                iv_toDetail.setVisibility(View.GONE);
            } else if (mBean.isAccess == 1) {
                tv_totalPiles.setVisibility(View.GONE);
                iv_toDetail.setVisibility(View.VISIBLE);
            } else {
                tv_totalPiles.setVisibility(View.GONE);
                iv_toDetail.setVisibility(View.GONE);
            }
            // Uses the same two arrow images as onArrowClick, so the record's stored flag and the
            // panel agree after each load.
            if (mBean.openViewStatus) {
                ll_info.setVisibility(View.VISIBLE);
                iv_openarrow.setImageResource(R.mipmap.arrow2_btn21b);
            } else {
                ll_info.setVisibility(View.GONE);
                iv_openarrow.setImageResource(R.mipmap.arrow2_btn22b);
            }
        } else {
            tv_right.setVisibility(View.VISIBLE);
        }

    }


    private void onNavigationClick() {
        // Navigation needs the loaded coordinates, not those of the launch bean.
        if (mBean == null) {
            dialogForToast.setMsg("还未获取到数据，请稍等或重试");
            dialogForToast.show();
        } else {
            //启动高德地图
            checkGpsAndNav(mActivity, mBean.stationLat, mBean.stationLng, mBean.stationName);
        }
    }

    /**
     * 检查定位是否打开，没有打开则打开定位设置，如果打开了则导航
     */
    public void checkGpsAndNav(Activity activity, double stationLat, double stationLng, String stationName) {
        // With location on, opens the route screen with only an end point. Otherwise it opens the
        // system location settings and starts no navigation, so the user has to tap again once
        // location is on.
        if (UtilMethod.checkGpsIsOpen()) {
            // 终点，起点为空
            Poi end = new Poi(stationName, new LatLng(stationLat, stationLng), "");
            AmapNaviParams params = new AmapNaviParams(null, null, end, AmapNaviType.DRIVER);
            params.setUseInnerVoice(true);//内部语音播报
            params.setTheme(AmapNaviTheme.WHITE);//白天样式
            AmapNaviPage.getInstance().showRouteActivity(activity, params, null);
        } else {
            activity.startActivityForResult(
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
        }
    }

    /**
     * Flips the panel and the arrow image, and writes the new state back into mBean so the view,
     * the image and the flag stay in step.
     */
    private void onArrowClick() {
        if (mBean == null) {
            dialogForToast.setMsg("还未获取到数据，请稍等或重试");
            dialogForToast.show();
        } else {
            if (mBean.openViewStatus == true) {
                //收起
                ll_info.setVisibility(View.GONE);
                iv_openarrow.setImageResource(R.mipmap.arrow2_btn22b);
                mBean.openViewStatus = false;
            } else {
                //展开
                ll_info.setVisibility(View.VISIBLE);
                iv_openarrow.setImageResource(R.mipmap.arrow2_btn21b);
                mBean.openViewStatus = true;
            }
        }
    }

    /**
     * The equipment screen receives the whole loaded record.
     */
    private void onToDetailClick() {
        if (mBean == null) {
            dialogForToast.setMsg("还未获取到数据，请稍等或重试");
            dialogForToast.show();
        } else {
            StationEquipmentDetailAc.launchAc(StationSearchDetailAc.this, mBean);
        }
    }

    /**
     * Passes the id and name from the loaded record; type is one of the two constants that the
     * warn and fixed taps pass in click.
     */
    private void onToAlarmClick(int type) {
        if (mBean == null) {
            dialogForToast.setMsg("还未获取到数据，请稍等或重试");
            dialogForToast.show();
        } else {
            StationAlarmListAc_.launchAc(StationSearchDetailAc.this, mBean.stationId, mBean.stationName, "", type);
        }
    }

    /**
     * Starts the StationSearchDetailAc_ subclass, because that class binds the views and then
     * calls init. The bean goes under the "StationBean" key, which init reads back with
     * getSerializableExtra.
     */
    public static void launchAc(Activity activity, ResStationListItemBean bean) {
        activity.startActivity(new Intent(activity, StationSearchDetailAc_.class).putExtra("StationBean", bean));
    }
}
