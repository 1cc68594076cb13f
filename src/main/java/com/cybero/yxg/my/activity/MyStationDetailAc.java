/*
 * Shows one after-sales station and lets the user add a new one or edit an existing one, switching
 * between detail (0), add (1) and edit (2) modes held in pageType. init builds a bottom button bar
 * and nine rows. In detail mode it loads the station, and upDataUI fills the rows and copies the
 * values into the new* fields that a later save sends. In add or edit mode, tapping a row opens
 * one of three things: the operator search, the address picker, or a shared bottom popup whose
 * dictionary lists are fetched on first use and then cached. Saving runs checkAllParameter before
 * netToAddOrEditStation. A successful add turns the screen into a detail page and opens the device
 * add screen, while a successful edit posts an EventBus event and closes.
 */
package com.cybero.yxg.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.my.bean.Dict;
import com.cybero.yxg.my.bean.ResAddressBean;
import com.cybero.yxg.my.bean.ResServiceStationDetail;
import com.cybero.yxg.my.bean.ResServiceStationItem;
import com.cybero.yxg.my.view.MyBottomListPop;
import com.cybero.yxg.my.view.MyCSStationDetailBottom;
import com.cybero.yxg.my.view.MyCSStationDetailItem;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.start.bean.EventBean;
import com.cybero.yxg.station.bean.ResOperationListItemBean;
import com.cybero.yxg.util.net.HttpReq;
import com.cybero.yxg.util.net.HttpReqCallBack;
import com.cybero.yxg.util.net.ResBaseBean;
import com.cybero.yxg.util.tools.ToastUtil;
import com.cybero.yxg.util.tools.UtilMethod;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.my_station_detail_ac)
public class MyStationDetailAc extends BaseAc {
    /**
     * Request codes that onActivityResult compares against, and each code leads to a different
     * result path.
     */
    public static final int REQUEST_OPERATION = 1000; //跳转运营商搜索界面的请求码
    public static final int REQUEST_ADDRESS = 1002; //跳转地理位置搜索界面的请求码
    public static final int REQUEST_ADDEQUIPMENT = 1003; //跳转新增设备界面的请求码
    private MyCSStationDetailItem orgNameItem; //运营商名称item
    private MyCSStationDetailItem stationNameItem; //场站名称item
    private MyCSStationDetailItem buildPlaceItem; //建设场所item
    private MyCSStationDetailItem stationTypeItem; //场站类型item
    private MyCSStationDetailItem serviceTypeItem; //服务类型item
    private MyCSStationDetailItem stationInchargeItem; //场站负责人item
    private MyCSStationDetailItem phoneItem; //联系电话item
    private MyCSStationDetailItem addressItem; //场站位置item
    private MyCSStationDetailItem pileCountItem; //充电桩数量item
    private MyCSStationDetailBottom rlBottom; //底部brn布局
    private MyBottomListPop myBottomListPop; //底部列表弹框
    /**
     * Stays null until the detail request or an add request succeeds. The equipment button does
     * nothing while it is null, and an edit submit reads saleStationId from it.
     */
    private ResServiceStationDetail stationDetail = null; //服务场站详情数据
    /**
     * Changes at run time: the edit button sets 2, and a successful add or edit sets 0. The
     * callbacks read the value at the moment they fire, not the value that came from the intent.
     */
    private int pageType = 0; //要显示的页面类型，0：详情页面  1：新增页面  2：编辑页面
    /**
     * The values a save sends. They start from the intent item or the loaded detail, and are then
     * replaced by validation, popup picks and picker results.
     */
    private String newStationName; //输入的场站名称
    private ResOperationListItemBean newOperation; //输入的运营商
    private Dict newBuildPlace; //输入的建设场所
    private Dict newStationType; //输入的场站类型
    private Dict newServiceType; //输入的服务类型
    private String newStationIncharge; //输入的场站负责人
    private String newPhone; //输入的联系电话
    private String newAdress; //输入的地址
    /**
     * 0d means no location has been picked yet. The address row click passes a location to the
     * picker only when both latitude and longitude are above 0.
     */
    private Double newStationLat = 0d; //输入的纬度
    private Double newStationLng = 0d; //输入的经度
    private String newStationADCode = ""; //输入地址的AdCode
    /**
     * Caches for the popup lists. An empty list means it has not been fetched, so the first tap on
     * that row requests it and later taps reuse it.
     */
    private ArrayList<Dict> stationTypeList = new ArrayList<>(); //选择场站类型的数据集合
    private ArrayList<Dict> buildTypeList = new ArrayList<>(); //选择建设类型的数据集合
    private ArrayList<Dict> serviceTypeList = new ArrayList<>(); //选择服务类型的数据集合

    /**
     * AndroidAnnotations binds this from the layout view whose id matches the field name, before
     * init runs.
     */
    @ViewById
    protected LinearLayout ll_bottom_layout;
    @ViewById
    protected LinearLayout ll_item_layout;
    @ViewById
    protected TextView tv_center;
    @ViewById
    protected ImageView iv_left;

    /**
     * Runs after the views are bound. It reads pageType from the intent, builds the bottom bar and
     * the rows, and in detail mode starts the detail request.
     */
    @AfterViews
    public void init() {
        tv_center.setText("售后场站");
        iv_left.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        pageType = intent.getIntExtra("pageType", 0);
        // Add mode reads no station item, so the blank item created below supplies the row texts
        // and the station id.
        ResServiceStationItem resServiceStationItem = null;
        if (pageType == 1) { //新增
            tv_center.setText("新增售后场站");
        } else {
            resServiceStationItem = (ResServiceStationItem) intent.getSerializableExtra("stationBean");
            tv_center.setText("售后场站详情");
        }
        // launch puts the item only when it is not null, so the other modes can also arrive
        // without one. The blank item keeps the field reads below from failing.
        if (resServiceStationItem == null) {
            resServiceStationItem = new ResServiceStationItem();
        }
        // The submitted values start empty. In detail mode upDataUI later copies the loaded
        // operator, dictionaries and location into them, so an edit that changes none of them
        // still passes validation.
        newOperation = new ResOperationListItemBean();
        newStationName = resServiceStationItem.stationName; //默认是要新增的场站名称
        newBuildPlace = new Dict(); //默认没有选择建设场所
        newStationType = new Dict(); //默认没有选择场站类型
        newServiceType = new Dict(); //默认没有选择服务类型
        rlBottom = new MyCSStationDetailBottom(this, pageType, new MyCSStationDetailBottom.OnItemViewClick() {
            /**
             * 点击新增或新增并继续的回调
             */
            @Override
            public void onAddClick() {
                // Besides checking, checkAllParameter copies the typed station name, contact and
                // phone into the fields that netToAddOrEditStation sends.
                if (checkAllParameter()) { //输入检查通过
                    // Type 0 is an add and type 1 is an edit. With pageType 0 the button does
                    // nothing here.
                    if (pageType == 1) { //新增
                        //新增,新增完成后还要继续新增充电桩,所以先不返回
                        netToAddOrEditStation(0);
                    } else if (pageType == 2) { //编辑
                        netToAddOrEditStation(1);
                    }
                }
            }

            /**
             * 点击编辑按钮的回调
             */
            @Override
            public void onEditClick() {
                // Only the local mode changes and no request is made. Row clicks start to work
                // because onItemViewClick checks pageType at click time.
                pageType = 2; //变为编辑页面
                changeEditStatus(true); //更改所有item为可编辑状态
            }

            /**
             * 点击设备按钮的回调
             */
            @Override
            public void onEquipmentClick() {
                // A station id above 0 shows that either the detail response or the add response
                // has arrived.
                if (stationDetail != null && stationDetail.saleStationId > 0) {
                    ServiceStationDeviceListAc.launch(MyStationDetailAc.this, stationDetail.saleStationId, stationDetail.stationName, stationDetail.orgId, stationDetail.orgName);
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UtilMethod.dp2px(this, 86));
        ll_bottom_layout.addView(rlBottom, params);
        // On the detail page every row gets mode 0. Otherwise the operator and dictionary rows get
        // 1, the text rows 2 and the address row 3, which are the same numbers changeEditStatus
        // uses.
        orgNameItem = new MyCSStationDetailItem(MyStationDetailAc.this, pageType == 0 ? 0 : 1,
                new String[]{"运营商名称", resServiceStationItem.orgName, null, null}, false, onItemViewClick);
        stationNameItem = new MyCSStationDetailItem(MyStationDetailAc.this, pageType == 0 ? 0 : 2,
                new String[]{"场站名称", resServiceStationItem.stationName, "请填写", null},
                50, 2, false, onItemViewClick);
        buildPlaceItem = new MyCSStationDetailItem(MyStationDetailAc.this, pageType == 0 ? 0 : 1,
                new String[]{"建设场所", null, null, null}, false, onItemViewClick);
        stationTypeItem = new MyCSStationDetailItem(MyStationDetailAc.this, pageType == 0 ? 0 : 1,
                new String[]{"场站类型", null, null, null}, false, onItemViewClick);
        serviceTypeItem = new MyCSStationDetailItem(MyStationDetailAc.this, pageType == 0 ? 0 : 1,
                new String[]{"服务类型", null, null, null}, false, onItemViewClick);
        stationInchargeItem = new MyCSStationDetailItem(MyStationDetailAc.this, pageType == 0 ? 0 : 2,
                new String[]{"场站负责人", null, "请填写", null}, 20, 1, false, onItemViewClick);
        phoneItem = new MyCSStationDetailItem(MyStationDetailAc.this, pageType == 0 ? 0 : 2,
                new String[]{"联系电话", null, "请填写", null}, 20, 1, true, onItemViewClick);
        addressItem = new MyCSStationDetailItem(MyStationDetailAc.this, pageType == 0 ? 0 : 3,
                new String[]{"场站位置", null, null, "获取位置"}, 128, 2, false, onItemViewClick);
        // The pile count row is always mode 0 and starts at "0". upDataUI fills in the real count.
        pileCountItem = new MyCSStationDetailItem(MyStationDetailAc.this, 0,
                new String[]{"充电桩数量", "0", null, null}, false, onItemViewClick);

        // All rows share one params object 51 dp high and are added top to bottom in this order.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UtilMethod.dp2px(this, 51));
        ll_item_layout.addView(orgNameItem, itemParams);
        ll_item_layout.addView(stationNameItem, itemParams);
        ll_item_layout.addView(buildPlaceItem, itemParams);
        ll_item_layout.addView(stationTypeItem, itemParams);
        ll_item_layout.addView(serviceTypeItem, itemParams);
        ll_item_layout.addView(stationInchargeItem, itemParams);
        ll_item_layout.addView(phoneItem, itemParams);
        ll_item_layout.addView(addressItem, itemParams);
        ll_item_layout.addView(pileCountItem, itemParams);

        if (pageType == 0) { //如果是详情页，则显示充电桩数量
            pileCountItem.setVisibility(View.VISIBLE);
        } else {
            pileCountItem.setVisibility(View.GONE);
        }

        // The popup starts with an empty list. Each row tap calls setDatas to fill it with that
        // row's list.
        myBottomListPop = new MyBottomListPop(this, onPopItemClick, new ArrayList(), null);
        myBottomListPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        myBottomListPop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        myBottomListPop.setFocusable(true);
        myBottomListPop.setBackgroundDrawable(new BitmapDrawable());

        // Only the detail page loads from the server. An add starts blank, and an edit opened
        // through launch shows just the operator and station name from the passed item.
        if (pageType == 0) { //详情页请求数据
            netToGetDetail(resServiceStationItem.saleStationId);
        }
    }

    /**
     * 刷新UI的方法
     */
    public void upDataUI(ResServiceStationDetail stationDetail) {
        orgNameItem.setAllText(null, stationDetail.orgName, null, null);
        stationNameItem.setAllText(null, stationDetail.stationName, null, null);
        buildPlaceItem.setAllText(null, stationDetail.constructionDict == null ? "" : stationDetail.constructionDict.text, null, null);
        stationTypeItem.setAllText(null, stationDetail.stationTypeDict == null ? "" : stationDetail.stationTypeDict.text, null, null);
        serviceTypeItem.setAllText(null, stationDetail.serviceTypeDict == null ? "" : stationDetail.serviceTypeDict.text, null, null);
        stationInchargeItem.setAllText(null, stationDetail.stationContact, null, null);
        phoneItem.setAllText(null, stationDetail.stationTel, null, null);
        addressItem.setAllText(null, stationDetail.address, null, null);
        pileCountItem.setAllText(null, stationDetail.pileCount + "", null, null);
        //需要提交的数据也需要更新
        if (stationDetail.orgId != null) {
            newOperation.orgId = stationDetail.orgId;
            newOperation.orgName = stationDetail.orgName;
        }
        if (stationDetail.constructionDict != null) {
            newBuildPlace.id = stationDetail.constructionDict.id;
            newBuildPlace.text = stationDetail.constructionDict.text;
        }
        if (stationDetail.stationTypeDict != null) {
            newStationType.id = stationDetail.stationTypeDict.id;
            newStationType.text = stationDetail.stationTypeDict.text;
        }
        if (stationDetail.serviceTypeDict != null) {
            newServiceType.id = stationDetail.serviceTypeDict.id;
            newServiceType.text = stationDetail.serviceTypeDict.text;
        }
        // Address, coordinates and area code are copied without checks. A null or empty address
        // here makes changeEditStatus show the address row in mode 3. Name, contact and phone are
        // not copied, because validation reads them from the rows.
        newAdress = stationDetail.address;
        newStationLat = stationDetail.stationLat;
        newStationLng = stationDetail.stationLng;
        newStationADCode = stationDetail.distCode;
    }

    /**
     * 根据有没有编辑改变UI状态的方法
     */
    public void changeEditStatus(boolean isEdit) {
        if (isEdit) { //设置为编辑状态
            orgNameItem.setStatus(1);
            stationNameItem.setStatus(2);
            buildPlaceItem.setStatus(1);
            stationTypeItem.setStatus(1);
            serviceTypeItem.setStatus(1);
            stationInchargeItem.setStatus(2);
            phoneItem.setStatus(2);
            // With an address already set, the row gets mode 1 like any picked value. Without one
            // it gets mode 3, the mode an add starts with.
            if (TextUtils.isEmpty(newAdress)) {
                addressItem.setStatus(3);
            } else {
                addressItem.setStatus(1);
            }
            // The pile count is never editable and is hidden while editing.
            pileCountItem.setStatus(0);
            pileCountItem.setVisibility(View.GONE); //编辑状态不显示充电桩数量
            rlBottom.setStatus(1);
            tv_center.setText("编辑售后场站");
        } else { //详情状态
            orgNameItem.setStatus(0);
            stationNameItem.setStatus(0);
            buildPlaceItem.setStatus(0);
            stationTypeItem.setStatus(0);
            serviceTypeItem.setStatus(0);
            stationInchargeItem.setStatus(0);
            phoneItem.setStatus(0);
            addressItem.setStatus(0);
            pileCountItem.setStatus(0);
            pileCountItem.setVisibility(View.VISIBLE); //详情状态需要显示充电桩数量
            rlBottom.setStatus(0);
            tv_center.setText("售后场站详情");
        }
    }

    /**
     * 一些输入检查
     *
     * @return true: 检查通过  false：检查未通过
     */
    public boolean checkAllParameter() {
        String stationName = stationNameItem.getText();
        if (TextUtils.isEmpty(stationName)) {
            ToastUtil.showToast(this, "请填写场站名称");
            return false;
        } else {
            newStationName = stationName;
        }
        String stationIncharge = stationInchargeItem.getText();
        if (TextUtils.isEmpty(stationIncharge)) {
            ToastUtil.showToast(this, "请填写场站负责人");
            return false;
        } else {
            newStationIncharge = stationIncharge;
        }
        String phone = phoneItem.getText();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "请填写场站负责人电话");
            return false;
        } else {
            newPhone = phone;
        }
        // Operator and dictionary choices are checked on the stored beans, not on the rows. An
        // operator id of 0 or less counts as not chosen, and a dictionary counts as chosen by its
        // text, not its id.
        if (newOperation == null || newOperation.orgId <= 0) {
            ToastUtil.showToast(this, "请选择运营商");
            return false;
        }
        if (newBuildPlace == null || TextUtils.isEmpty(newBuildPlace.text)) {
            ToastUtil.showToast(this, "请选择建设场所");
            return false;
        }
        if (newStationType == null || TextUtils.isEmpty(newStationType.text)) {
            ToastUtil.showToast(this, "请选择场站类型");
            return false;
        }
        if (newServiceType == null || TextUtils.isEmpty(newServiceType.text)) {
            ToastUtil.showToast(this, "请选择服务类型");
            return false;
        }
        // The address is required, but the coordinates and area code are not checked and are sent
        // as stored.
        if (TextUtils.isEmpty(newAdress)) {
            ToastUtil.showToast(this, "请选择地点");
            return false;
        }
        return true;
    }

    /**
     * 底部列表弹框点击回调
     */
    private MyBottomListPop.OnPopItemClick onPopItemClick = new MyBottomListPop.OnPopItemClick() {

        @Override
        public void onCloseClick() {
            if (myBottomListPop != null && myBottomListPop.isShowing()) {
                myBottomListPop.dismiss();
            }
        }

        @Override
        public void onBackGroundClick() {
            if (myBottomListPop != null && myBottomListPop.isShowing()) {
                myBottomListPop.dismiss();
            }
        }

        @Override
        public void onListItemClick(Dict dict, int type) {
            // The popup closes before the pick is stored. The picked Dict replaces the bean, so
            // its id is what a save sends.
            if (myBottomListPop != null && myBottomListPop.isShowing()) {
                myBottomListPop.dismiss();
            }
            if (type == 0) { //选择场站类型
                newStationType = dict;
                stationTypeItem.setAllText(null, newStationType.text, null, null);
            } else if (type == 1) { //选择建设场所
                newBuildPlace = dict;
                buildPlaceItem.setAllText(null, newBuildPlace.text, null, null);
            } else if (type == 2) { //选择服务类型
                newServiceType = dict;
                serviceTypeItem.setAllText(null, newServiceType.text, null, null);
            }
        }
    };

    /**
     * 场站详情item的点击回调
     */
    private MyCSStationDetailItem.OnItemViewClick onItemViewClick = new MyCSStationDetailItem.OnItemViewClick() {
        @Override
        public void onButtonClick(View v) {
            if (pageType == 1 || pageType == 2) { //当前为新增或编辑场站页面
                if (v.getParent() == addressItem) { //地址item的按钮
                    ResAddressBean resAddressBean = new ResAddressBean();
                    // The current location goes to the picker only when both coordinates are above
                    // 0. A new station with the 0d defaults sends an empty bean instead.
                    if (newStationLat > 0 && newStationLng > 0) {
                        resAddressBean.address = newAdress;
                        resAddressBean.lat = newStationLat;
                        resAddressBean.lng = newStationLng;
                        resAddressBean.addressCode = newStationADCode;
                    }
                    MyStationSelectAddressAc.launch(MyStationDetailAc.this, REQUEST_ADDRESS, resAddressBean); //获取定位
                }
            }
        }

        @Override
        public void onContentClick(View v) {
            if (pageType == 1 || pageType == 2) { //当前为新增或编辑场站页面
                // The current operator is passed along, and the chosen one comes back through
                // REQUEST_OPERATION.
                if (v.getParent() == orgNameItem) { //运营商名称item,则跳转运营商检索页面
                    MyOperationSearchAc.launchAcForResult(MyStationDetailAc.this, REQUEST_OPERATION, newOperation);
                } else if (v.getParent() == buildPlaceItem) { //建设场所item，需要拉取建设场所列表
                    // A cached list opens the popup at once. An empty cache triggers
                    // netToGetTypeList, which opens the popup itself when the list arrives.
                    if (buildTypeList != null && buildTypeList.size() > 0) {
                        myBottomListPop.setDatas(buildTypeList, newBuildPlace, 1);
                        myBottomListPop.showPop(tv_center);
                    } else {
                        netToGetTypeList(1);
                    }
                } else if (v.getParent() == stationTypeItem) { //场站类型item，需要拉取场站类型列表
                    if (stationTypeList != null && stationTypeList.size() > 0) {
                        myBottomListPop.setDatas(stationTypeList, newStationType, 0);
                        myBottomListPop.showPop(tv_center);
                    } else {
                        netToGetTypeList(0);
                    }
                } else if (v.getParent() == serviceTypeItem) { //服务类型item，需要拉取服务类型列表
                    if (serviceTypeList != null && serviceTypeList.size() > 0) {
                        myBottomListPop.setDatas(serviceTypeList, newServiceType, 2);
                        myBottomListPop.showPop(tv_center);
                    } else {
                        netToGetTypeList(2);
                    }
                } else if (v.getParent() == addressItem) { //地址item
                    ResAddressBean resAddressBean = new ResAddressBean();
                    if (newStationLat > 0 && newStationLng > 0) {
                        resAddressBean.address = newAdress;
                        resAddressBean.lat = newStationLat;
                        resAddressBean.lng = newStationLng;
                        resAddressBean.addressCode = newStationADCode;
                    }
                    MyStationSelectAddressAc.launch(MyStationDetailAc.this, REQUEST_ADDRESS, resAddressBean);
                }
            }
        }
    };

    /**
     * 请求获取建设场所、服务类型、场站类型列表数据的接口
     *
     * @param type 0：场站类型  1：建设场所  2：服务类型
     */
    private void netToGetTypeList(final int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("first", 0);
        String url = "https://api.station-service.example:8889/yxg/list/stationTypes";
        if (type == 0) { //场站类型
            url = "https://api.station-service.example:8889/yxg/list/stationTypes";
        } else if (type == 1) { //建设场所
            url = "https://api.station-service.example:8889/yxg/list/constructions";
        } else if (type == 2) { //服务类型
            url = "https://api.station-service.example:8889/yxg/list/serviceTypes";
        }

        HttpReq.build(mActivity).setHttpMode(2)
                .setUrl(url)
                .setParamMap(map)
                .setIsShowToast(true)
                .setHttpReqCallBack(new HttpReqCallBack<ArrayList<Dict>>(new TypeToken<ResBaseBean<ArrayList<Dict>>>() {
                }) {
                    @Override
                    public void succeed(ArrayList<Dict> data) {
                        if (data != null && data.size() > 0) {
                            if (type == 0) { //场站类型
                                stationTypeList = data;
                                myBottomListPop.setDatas(stationTypeList, newStationType, type);
                                // tv_center is the anchor the popup is shown against, and the
                                // check skips showing if the view is gone when the response
                                // arrives.
                                if (tv_center != null) {
                                    myBottomListPop.showPop(tv_center);
                                }
                            } else if (type == 1) { //建设场所
                                buildTypeList = data;
                                myBottomListPop.setDatas(buildTypeList, newBuildPlace, type);
                                if (tv_center != null) {
                                    myBottomListPop.showPop(tv_center);
                                }
                            } else if (type == 2) { //服务类型
                                serviceTypeList = data;
                                myBottomListPop.setDatas(serviceTypeList, newServiceType, type);
                                if (tv_center != null) {
                                    myBottomListPop.showPop(tv_center);
                                }
                            }
                        }
                    }
                }).startRequest();
    }

    /**
     * 请求自有场站的接口
     */
    private void netToGetDetail(int saleStationId) {
        HashMap<String, Object> map = new HashMap<>();
        HttpReq.build(mActivity).setHttpMode(2)
                .setUrl("https://api.station-service.example:8889/yxg/stations/own/" + saleStationId)
                .setParamMap(map)
                .setIsShowToast(true)
                .setHttpReqCallBack(new HttpReqCallBack<ResServiceStationDetail>(new TypeToken<ResBaseBean<ResServiceStationDetail>>() {
                }) {
                    @Override
                    public void succeed(ResServiceStationDetail data) {
                        if (data != null) {
                            stationDetail = data;
                            upDataUI(stationDetail);
                        }
                    }
                }).startRequest();
    }

    /**
     * 请求新增或编辑服务场站的接口
     *
     * @param type 0：新增  1：编辑
     */
    private void netToAddOrEditStation(final int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("orgId", newOperation.orgId);
        map.put("stationName", newStationName);
        map.put("construction", newBuildPlace.id);
        map.put("stationType", newStationType.id);
        map.put("serviceType", newServiceType.id);
        map.put("stationContact", newStationIncharge);
        map.put("stationTel", newPhone);
        map.put("address", newAdress);
        map.put("stationLat", newStationLat);
        map.put("stationLng", newStationLng);
        map.put("distCode", newStationADCode);
        if (type == 1) { //编辑
            map.put("saleStationId", stationDetail.saleStationId);
        }
        HttpReq.build(mActivity).setHttpMode(type == 0 ? 1 : 3)
                .setUrl("https://api.station-service.example:8889/yxg/stations/own")
                .setParamMap(map)
                .setIsShowToast(true)
                .setHttpReqCallBack(new HttpReqCallBack<ResServiceStationDetail>(new TypeToken<ResBaseBean<ResServiceStationDetail>>() {
                }) {
                    @Override
                    public void succeed(ResServiceStationDetail data) {
                        // The branch taken depends on pageType when the response arrives, not on
                        // the type argument.
                        if (data != null) {
                            if (pageType == 1) { //新增
                                EventBus.getDefault().post(new EventBean(EventBean.ADD_MY_CUSTOMER_STATION_SUCCESS, null));
                                // The response is kept, and the dictionaries, contact, phone and
                                // location entered here are written over it. This way the detail
                                // view shows exactly the values just submitted.
                                stationDetail = new ResServiceStationDetail();
                                stationDetail = data;
                                stationDetail.constructionDict = newBuildPlace;
                                stationDetail.stationTypeDict = newStationType;
                                stationDetail.serviceTypeDict = newServiceType;
                                stationDetail.stationContact = newStationIncharge;
                                stationDetail.stationTel = newPhone;
                                stationDetail.address = newAdress;
                                stationDetail.stationLat = newStationLat;
                                stationDetail.stationLng = newStationLng;
                                stationDetail.distCode = newStationADCode;
                                tv_center.setText("售后场站详情");
                                upDataUI(stationDetail);
                                // pageType goes to 0 before changeEditStatus, so row clicks stop
                                // acting. The screen stays open, and the device add screen's
                                // REQUEST_ADDEQUIPMENT result later opens the device list.
                                pageType = 0;
                                changeEditStatus(false);
                                //跳转添加设备页面
                                ServiceStationDeviceAddAc.launch(MyStationDetailAc.this, REQUEST_ADDEQUIPMENT, data.saleStationId, data.stationName, data.orgId, data.orgName);
                            } else if (pageType == 2) { //编辑
                                // A successful edit returns to detail mode, posts its event and
                                // closes this screen.
                                pageType = 0;
                                changeEditStatus(false);
                                EventBus.getDefault().post(new EventBean(EventBean.EDIT_MY_CUSTOMER_STATION_SUCCESS, null));
                                finish();
                            }
                        }
                    }
                }).startRequest();
    }

    /**
     * Bound to the back arrow. It only finishes the screen and does not check for unsaved input.
     */
    @Click(R.id.iv_left)
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.iv_left: //返回按钮
                finish();
                break;
        }
    }

    /**
     * A back press while the popup is showing only closes the popup and is consumed. Otherwise the
     * normal back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (myBottomListPop != null && myBottomListPop.isShowing()) {
                myBottomListPop.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled screen leaves the current values as they
     * were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_OPERATION) { //设置当前运营商
                // The operator from the search screen replaces the old bean, and its orgId is what
                // validation checks.
                newOperation = (ResOperationListItemBean) data.getSerializableExtra("operation");
                orgNameItem.setAllText(null, newOperation.orgName, null, null);
            } else if (requestCode == REQUEST_ADDRESS) { //设置当前地址
                // A null address puts the row back in mode 3 and keeps the previous address,
                // coordinates and area code.
                ResAddressBean address = (ResAddressBean) data.getSerializableExtra("address");
                if (address != null) {
                    newAdress = address.address;
                    newStationLat = address.lat;
                    newStationLng = address.lng;
                    newStationADCode = address.addressCode;
                    addressItem.setAllText(null, newAdress, null, null);
                    addressItem.setStatus(1);
                } else {
                    addressItem.setStatus(3);
                }
            } else if (requestCode == REQUEST_ADDEQUIPMENT) { //新增设备完成的回调
                // After devices are added, the device list opens for the station saved by the add.
                ServiceStationDeviceListAc.launch(this, stationDetail.saleStationId, stationDetail.stationName, stationDetail.orgId, stationDetail.orgName);
            }
        }
    }

    /**
     * 给上个界面设置返回位置的方法
     */
    public static void setAddressResult(Activity activity, String address, double lat, double lng, String addressCode) {
        Intent intent = new Intent();
        ResAddressBean addressBean = new ResAddressBean();
        addressBean.address = address;
        addressBean.lat = lat;
        addressBean.lng = lng;
        addressBean.addressCode = addressCode;
        intent.putExtra("address", addressBean);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * 启动此Activity
     */
    public static void launch(Activity activity, int pageType, ResServiceStationItem bean) {
        Intent intent = new Intent(activity, MyStationDetailAc_.class);
        intent.putExtra("pageType", pageType); //0：详情页面  1：新增页面  2：编辑页面
        if (bean != null) {
            intent.putExtra("stationBean", bean);
        }
        activity.startActivity(intent);
    }
}
