/*
 * Shows a paged list of alarms for one station, taking the station id, name, search text and list
 * type from the launching intent. Pull-down resets the offset to 0 and reloads. Pull-up requests
 * the next page at the current offset, and each success advances the offset by the number of items
 * received. A right-side drawer holds object-type and level filters. Closing it reloads when the
 * filter changed or on the first close, then saves or clears the stored filter. The list type
 * decides whether the search button shows and whether only handled alarms are requested.
 */
package com.cybero.yxg.station.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.YxgApplication;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.station.bean.ResStationAlarmItemBean;
import com.cybero.yxg.util.net.HttpReq;
import com.cybero.yxg.util.net.HttpReqCallBack;
import com.cybero.yxg.util.net.ResBaseBean;
import com.cybero.yxg.util.sharedpreferences.StationAlarmFilterSF;
import com.cybero.yxg.util.sharedpreferences.StationFilterSF;
import com.cybero.yxg.util.tools.UtilMethod;
import com.cybero.yxg.util.view.BLankHNodataFViewListView;
import com.cybero.yxg.util.view.StationAlarmFilterViewHolder;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @description 电站告警
 */
@EActivity(R.layout.station_alarm_list_ac)
public class StationAlarmListAc extends BaseAc {

    /**
     * Types 0 and 1 are plain lists and 2 and 3 are their search-result forms. Types 1 and 3
     * request handled alarms only.
     */
    public final static int LIST_TYPE_ALARM = 0;
    public final static int LIST_TYPE_HAVEDEALALARM = 1;
    public final static int LIST_TYPE_SEARCHALARM = 2;
    public final static int LIST_TYPE_SEARCHHAVEDEALALARM = 3;

    @ViewById
    protected ImageView iv_right, iv_left;
    @ViewById
    protected TextView tv_center;
    @ViewById
    protected ImageView btn_search;
    @ViewById
    protected DrawerLayout dl_alram;
    @ViewById
    protected StationAlarmFilterViewHolder vh_staAlarFilter;
    @ViewById
    protected PtrClassicFrameLayout ptr_alarm;
    @ViewById
    protected BLankHNodataFViewListView lv_alarm;
    @ViewById
    protected View v_no_data_background;
    private StationAlarmListAdapter adapter;
    /**
     * "-1" means no filter, and such values are left out of the request.
     */
    private String mAlarmObjType = "-1";
    private String mAlarmLevel = "-1";
    private int mStationID;
    private String mStationName;
    private String mNameOrNo;
    private int mListType;
    /**
     * Stays true until the first drawer close. While true, opening the drawer loads the saved
     * filter and closing it always reloads.
     */
    private boolean isFirstOpenFilter = true;

    /**
     * Page size sent as "limit". A page shorter than this is taken as the end of the data.
     */
    private static final int REQ_LIMIT = 20;

    // 告警请求的起始位置
    private int reqAlarmFirst = 0;
    /**
     * Refresh starts over at offset 0, while load-more keeps the offset that earlier successes
     * built up.
     */
    private PtrDefaultHandler2 ptrDefaultHandler2 = new PtrDefaultHandler2() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // 下拉刷新
            reqAlarmFirst = 0;
            // The reset must come before the request so updateStaAlarmLv replaces the list instead
            // of appending.
            netToGetAlarmList();
        }

        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            // 上拉加载
            netToGetAlarmList();
        }

    };

    private DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {

        @Override
        public void onDrawerOpened(View drawerView) {
            // The saved filter is applied to the views only on the first open. Later opens keep
            // whatever the views already hold.
            if (isFirstOpenFilter) {
                String objTyoe = StationAlarmFilterSF.getInstance().getAlarmObj();
                vh_staAlarFilter.setObjTypeCheckStatus(objTyoe);

                String level = StationAlarmFilterSF.getInstance().getAlarmLevel();
                vh_staAlarFilter.setLevelCheckStatus(level);
            }
            vh_staAlarFilter.setIsSave();
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            String nowObjType = vh_staAlarFilter.getObjTypeCheckStatus();
            String nowLevel = vh_staAlarFilter.getLevelCheckStatus();
            // Example: both fields and views at "-1" still reload on the first close because of
            // isFirstOpenFilter, but an unchanged second close sends no request.
            if (!mAlarmObjType.equals(nowObjType) || !mAlarmLevel.equals(nowLevel) || isFirstOpenFilter) {
                // 如果当前条件改变，进行请求
                mAlarmObjType = nowObjType;
                mAlarmLevel = nowLevel;
                // autoRefresh goes through onRefreshBegin, so the new filter is fetched from
                // offset 0.
                ptr_alarm.autoRefresh();
            }
            // 保存当前筛选
            if (vh_staAlarFilter.getIsSave()) {
                StationAlarmFilterSF.getInstance().saveAlarmObj(nowObjType);
                StationAlarmFilterSF.getInstance().saveAlarmLevel(nowLevel);
            } else {
                StationAlarmFilterSF.getInstance().clearSetting();
                vh_staAlarFilter.iv_reset();
            }
            isFirstOpenFilter = false;
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }
    };

    @AfterViews
    protected void init() {
        Intent intent = getIntent();
        // Without a listType extra the screen closes.
        if (intent.getExtras() == null || !intent.getExtras().containsKey("listType")) {
            finish();
        } else {
            mListType = getIntent().getIntExtra("listType", -1);
            if (mListType == -1) {
                finish();
            }
            // stationId defaults to 0 when absent.
            mStationID = getIntent().getIntExtra("stationId", 0);
            mStationName = getIntent().getStringExtra("stationName");
            mNameOrNo = getIntent().getStringExtra("nameOrNo");
        }

        // Search-result lists and unknown types hide the search button. Only types 0 and 1 can
        // open a search.
        if (mListType == LIST_TYPE_SEARCHALARM || mListType == LIST_TYPE_SEARCHHAVEDEALALARM) {
            btn_search.setVisibility(View.GONE);
        } else if (mListType == LIST_TYPE_ALARM || mListType == LIST_TYPE_HAVEDEALALARM) {
            btn_search.setVisibility(View.VISIBLE);
        } else {
            btn_search.setVisibility(View.GONE);
        }

        // The locked-closed mode blocks opening by swipe. The drawer opens only through openDrawer
        // in onClick.
        dl_alram.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        dl_alram.addDrawerListener(drawerListener);

        // The OK button just closes the drawer, and onDrawerClosed then applies the filter.
        vh_staAlarFilter.setOkButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dl_alram.closeDrawers();
            }
        });

        tv_center.setTextSize(16);
        tv_center.setText("告警-" + mStationName);
        // 左右两个图标显示
        iv_left.setVisibility(View.VISIBLE);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.mipmap.filter_btn);

        // A 20dp height converted to pixels and passed to the adapter.
        int headViewH = UtilMethod.dp2px(YxgApplication.getInstence(), 20);

        adapter = new StationAlarmListAdapter(this, new ArrayList<ResStationAlarmItemBean>(), headViewH, lv_alarm);
        lv_alarm.setAdapter(adapter);

        ptr_alarm.setPtrHandler(ptrDefaultHandler2);
        // The first load also runs through onRefreshBegin.
        ptr_alarm.autoRefresh();
    }

    /**
     * 请求电站告警
     */
    private void netToGetAlarmList() {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("stationId", mStationID);
        param.put("first", reqAlarmFirst);
        param.put("limit", REQ_LIMIT);
        // The search text is sent only when it is non-empty.
        if (!TextUtils.isEmpty(mNameOrNo)) {
            param.put("nameOrNo", mNameOrNo);
        }

        // 已处理告警与未处理告警不一样的地方。标示只用要已处理的('3')
        if (mListType == LIST_TYPE_ALARM || mListType == LIST_TYPE_SEARCHALARM) {

        } else if (mListType == LIST_TYPE_HAVEDEALALARM || mListType == LIST_TYPE_SEARCHHAVEDEALALARM) {
            // Handled-alarm types add handleFlag 3, and unhandled types send no flag at all.
            param.put("handleFlag", 3);
        }

        // Filters that are empty or "-1" are omitted, so the server applies none.
        if (!TextUtils.isEmpty(mAlarmObjType) && !"-1".equals(mAlarmObjType)) {
            param.put("objType", mAlarmObjType);
        }
        if (!TextUtils.isEmpty(mAlarmLevel) && !"-1".equals(mAlarmLevel)) {
            param.put("alrLevel", mAlarmLevel);
        }

        HttpReq.build(mActivity).setHttpMode(2)
                .setUrl("https://station.example:8889/yxg/stations/warns").setParamMap(param)
                .setHttpReqCallBack(
                        new HttpReqCallBack<ArrayList<ResStationAlarmItemBean>>(
                                new TypeToken<ResBaseBean<ArrayList<ResStationAlarmItemBean>>>() {
                                }) {
                            @Override
                            public void succeed(ArrayList<ResStationAlarmItemBean> datas) {
                                // Every outcome calls refreshComplete so the pull indicator always
                                // stops.
                                ptr_alarm.refreshComplete();
                                updateStaAlarmLv(datas);
                                // The offset advances only after updateStaAlarmLv, which therefore
                                // still sees 0 for the first page. Example: 20 items at offset 0
                                // replace the list and move the offset to 20, so the next pull-up
                                // sends first=20. Failures leave the offset unchanged.
                                reqAlarmFirst += datas == null ? 0 : datas.size();
                            }

                            @Override
                            public void onUnSucceed(int code, String msg) {
                                ptr_alarm.refreshComplete();
                            }

                            @Override
                            public void onFailure(String msg) {
                                ptr_alarm.refreshComplete();
                                super.onFailure(msg);
                            }
                        }).startRequest();
    }

    /**
     * 更新告警列表
     */
    private void updateStaAlarmLv(ArrayList<ResStationAlarmItemBean> datas) {
        // The offset here is the one the request was sent with: 0 replaces, anything else appends.
        if (reqAlarmFirst == 0) {
            adapter.updateData(datas);
        } else {
            adapter.addData(datas);
        }

        // Example: 7 items at offset 40 switch to refresh-only mode and show the end footer.
        if (datas == null || datas.size() < REQ_LIMIT) {
            // 数据已全部取完
            ptr_alarm.setMode(PtrFrameLayout.Mode.REFRESH);
            // An empty first page shows the no-data background. An empty later page shows the end
            // footer instead.
            if ((datas != null && datas.size() > 0) || reqAlarmFirst != 0) {
                // 有数据或者不是第一页
                lv_alarm.showNoDataBackGround(false);
                lv_alarm.showNoDataFooter(true);
            } else {
                lv_alarm.showNoDataBackGround(true);
                lv_alarm.showNoDataFooter(false);
            }
        } else {
            // A full page may have more behind it, so both pull directions are enabled.
            ptr_alarm.setMode(PtrFrameLayout.Mode.BOTH);
            lv_alarm.showBlankHead(true);
            lv_alarm.showNoDataFooter(false);
            lv_alarm.showNoDataBackGround(false);
        }
    }

    private void setNoDataView(boolean show) {
        if (show) {
            if (v_no_data_background.getVisibility() != View.VISIBLE) {
                v_no_data_background.setVisibility(View.VISIBLE);
            }
            if (v_no_data_background.getVisibility() != View.GONE) {
                lv_alarm.setVisibility(View.GONE);
            }
        } else {
            if (v_no_data_background.getVisibility() != View.GONE) {
                v_no_data_background.setVisibility(View.GONE);
            }
            if (v_no_data_background.getVisibility() != View.VISIBLE) {
                lv_alarm.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 跳转通用方法
     */
    public static void launchAc(Activity activity, int stationID, String stationName, String nameOrNo, int listType) {
        // The extra keys must match those read in init. The target is StationAlarmListAc_, the
        // subclass that binds the views.
        Intent intent = new Intent(activity, StationAlarmListAc_.class);
        intent.putExtra("listType", listType);
        intent.putExtra("stationId", stationID);
        intent.putExtra("stationName", stationName);
        intent.putExtra("nameOrNo", nameOrNo);
        activity.startActivity(intent);
    }

    @Click({R.id.iv_left, R.id.iv_right, R.id.btn_search})
    protected void onClick(View view) {
        // iv_right toggles the filter drawer. btn_search opens the search screen with the search
        // counterpart of the current type, and does nothing for the other types.
        switch (view.getId()) {
            // 左上角的返回按钮
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                // 筛选
                if (!dl_alram.isDrawerOpen(Gravity.RIGHT)) {
                    dl_alram.openDrawer(Gravity.RIGHT);
                } else {
                    dl_alram.closeDrawers();
                }
                break;
            case R.id.btn_search:
                // 搜索
                if (mListType == LIST_TYPE_ALARM) {
                    // Maps type 0 to 2 here and type 1 to 3 below.
                    StationAlarmSearchAc_.launchActivity(this, mStationID, mStationName, LIST_TYPE_SEARCHALARM);
                } else if (mListType == LIST_TYPE_HAVEDEALALARM) {
                    StationAlarmSearchAc_.launchActivity(this, mStationID, mStationName, LIST_TYPE_SEARCHHAVEDEALALARM);
                }
                break;
            default:
                break;
        }
    }

}
