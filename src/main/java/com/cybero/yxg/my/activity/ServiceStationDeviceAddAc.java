/*
 * Collects the fields of a new after-sales device for one service station and posts them in one
 * request. init seeds the shared addDeviceBean with the station and org ids from the intent
 * extras, and every picker then fills that bean. Four dictionary fields go through
 * netToGetChooseDict and the in-page lv_choose overlay, whose single item listener reads
 * currentChooseUrl to decide which field to set. Device model and pile list come back from child
 * activities through onActivityResult, and the two dates come from time pickers. netToAddService
 * sends the bean plus the typed power and, after a success message, returns RESULT_OK to the
 * caller.
 */
package com.cybero.yxg.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.cybero.yxg.R;
import com.cybero.yxg.my.bean.ReqAddDeviceBean;
import com.cybero.yxg.my.bean.ReqAddDeviceItemBean;
import com.cybero.yxg.my.bean.UtilResDeviceDicBean;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.util.dialog.DialogForToast;
import com.cybero.yxg.util.net.HttpReq;
import com.cybero.yxg.util.net.HttpReqCallBack;
import com.cybero.yxg.util.net.ResBaseBean;
import com.cybero.yxg.util.tools.UtilMethod;
import com.cybero.yxg.util.view.MListViewForSetMaxH;
import com.cybero.yxg.util.view.kxtimepicker.KXTimePickerBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.service_station_device_add_ac)
public class ServiceStationDeviceAddAc extends BaseAc {

    @ViewById
    protected Button bt_close;
    @ViewById
    protected Button bt_submit;
    @ViewById
    protected EditText et_design_power;
    @ViewById
    protected ImageView iv_left;
    @ViewById
    protected LinearLayout ll_GB_model;
    /**
     * Overlay holding lv_choose and the v_choose_bg backdrop; a successful dictionary fetch shows
     * it, and a row pick, the backdrop or the close button hides it.
     */
    @ViewById
    protected LinearLayout ll_choose;
    @ViewById
    protected LinearLayout ll_device_model;
    @ViewById
    protected LinearLayout ll_device_name;
    @ViewById
    protected LinearLayout ll_gun_no;
    @ViewById
    protected LinearLayout ll_install_date;
    @ViewById
    protected LinearLayout ll_pil_ort_model;
    @ViewById
    protected LinearLayout ll_power_model;
    @ViewById
    protected LinearLayout ll_service_end_date;
    @ViewById
    protected ListView lv_choose;
    @ViewById
    protected TextView tv_GB_model;
    @ViewById
    protected TextView tv_center;
    @ViewById
    protected TextView tv_device_model;
    @ViewById
    protected TextView tv_device_name;
    @ViewById
    protected TextView tv_gun_no;
    @ViewById
    protected TextView tv_install_date;
    @ViewById
    protected TextView tv_org_name;
    @ViewById
    protected TextView tv_pil_ort_model;
    @ViewById
    protected TextView tv_power_model;
    @ViewById
    protected TextView tv_service_end_date;
    @ViewById
    protected TextView tv_station_name;
    @ViewById
    protected View v_choose_bg;
    /**
     * Header row of lv_choose, built once in init; its text is changed to name each dictionary
     * before the request, and it takes list position 0.
     */
    private TextView tvChooseListHeader;

    private Integer orgId;
    private Integer saleStationId;
    private String orgName;
    private String stationName;
    /**
     * Accumulates every chosen value across pickers and child results; netToAddService submits
     * whatever it holds, so fields never chosen go out as null.
     */
    private ReqAddDeviceBean addDeviceBean = new ReqAddDeviceBean();
    /**
     * Replaced on each successful dictionary fetch; the item listener reads the selected row from
     * it.
     */
    private ServiceStationDeviceAddChooseDictAdapter adapter = null;
    /**
     * Set before each dictionary request so the shared item listener knows which bean field and
     * label the picked row belongs to.
     */
    private String currentChooseUrl;

    @AfterViews
    protected void init() {
        iv_left.setVisibility(View.VISIBLE);
        tv_center.setText("新增售后设备");
        // Reads the four extras under the same keys launch writes; the two ids are copied into the
        // bean so every submit carries them.
        saleStationId = (Integer) getIntent().getExtras().get("saleStationId");
        stationName = (String) getIntent().getExtras().get("stationName");
        orgId = (Integer) getIntent().getExtras().get("orgId");
        orgName = (String) getIntent().getExtras().get("orgName");
        addDeviceBean.saleStationId = this.saleStationId;
        addDeviceBean.orgId = this.orgId;
        tv_station_name.setText(stationName);
        tv_org_name.setText(orgName);
        tvChooseListHeader = new TextView(this);
        // The header is full width and 48dp high, converted to pixels for the current screen
        // density.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, UtilMethod.dp2px(this, 48)
        );
        tvChooseListHeader.setLayoutParams(lp);
        tvChooseListHeader.setBackgroundColor(Color.parseColor("#ffffff"));
        tvChooseListHeader.setGravity(Gravity.CENTER);
        tvChooseListHeader.setTextColor(Color.BLACK);
        lv_choose.addHeaderView(tvChooseListHeader);
        ((MListViewForSetMaxH) lv_choose).setmMaxHeight(UtilMethod.getScreenH(this) / 2);
        lv_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view, so taps on it do nothing; subtracting one maps to
                // the adapter index, e.g. tapping the third data row (position 3) selects adapter
                // item 2.
                if (position == 0) {
                    return;
                }
                position = position - 1;
                int tag = -1;
                // Translates the endpoint that filled the list into a field tag; an endpoint not
                // listed leaves tag at -1, so nothing is stored and the overlay just closes.
                switch (currentChooseUrl) {
                    case "https://fix.service.example:8889/yxg/list/pileGbProtocols":
                        tag = 3;
                        break;
                    case "https://fix.service.example:8889/yxg/list/numberGuns":
                        tag = 2;
                        break;
                    case "https://fix.service.example:8889/yxg/list/ortModes":
                        tag = 0;
                        break;
                    case "https://fix.service.example:8889/yxg/list/powerModes":
                        tag = 1;
                        break;
                }
                switch (tag) {
                    case 0:
                        // Each case stores the row id in the bean and shows the row text on the
                        // matching label, keeping screen and request in step.
                        addDeviceBean.ortMode = adapter.getItem(position).id;
                        tv_pil_ort_model.setText(adapter.getItem(position).text);
                        break;
                    case 1:
                        addDeviceBean.powerMode = adapter.getItem(position).id;
                        tv_power_model.setText(adapter.getItem(position).text);
                        break;
                    case 2:
                        addDeviceBean.numberGun = adapter.getItem(position).id;
                        tv_gun_no.setText(adapter.getItem(position).text);
                        break;
                    case 3:
                        addDeviceBean.pileGbProtocol = adapter.getItem(position).id;
                        tv_GB_model.setText(adapter.getItem(position).text);
                        break;
                    default:
                        break;
                }
                // Runs for every non-header pick, including the default case.
                ll_choose.setVisibility(View.GONE);
            }
        });
    }

    @Click({R.id.iv_left, R.id.v_choose_bg, R.id.ll_pil_ort_model, R.id.ll_power_model, R.id.ll_gun_no,
            R.id.ll_device_model, R.id.ll_GB_model, R.id.ll_service_end_date, R.id.ll_install_date,
            R.id.ll_device_name, R.id.bt_submit, R.id.bt_close})
    protected void onClick(View v) {
        // Views share one handler; the four dictionary rows each relabel the header and fetch
        // their list, and the date rows open pickers.
        switch (v.getId()) {
            case R.id.v_choose_bg:
            case R.id.bt_close:
                ll_choose.setVisibility(View.GONE);
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_device_name:
                // Hands the current pile list to the child screen; the list it sends back through
                // backForResult arrives in onActivityResult under RESULT_OK_FOR_ADD_SAME_DEVICE.
                ServiceStationDeviceAddSameAc.launch(this, orgId, saleStationId, addDeviceBean.piles);
                break;
            case R.id.ll_device_model:
                // The current model id goes to the child; its pick returns through backForResult
                // under RESULT_OK_FOR_CHOOSE_DEVICE_MODEL.
                ServiceStationDeviceAddChooseModelAc.launch(this, addDeviceBean.pileModelId);
                break;
            case R.id.ll_gun_no:
                tvChooseListHeader.setText("枪数");
                // The bean's current id is passed through and given to the adapter built on
                // success.
                netToGetChooseDict("https://fix.service.example:8889/yxg/list/numberGuns", addDeviceBean.numberGun);
                break;
            case R.id.ll_pil_ort_model:
                tvChooseListHeader.setText("交直模式");
                netToGetChooseDict("https://fix.service.example:8889/yxg/list/ortModes", addDeviceBean.ortMode);
                break;
            case R.id.ll_power_model:
                tvChooseListHeader.setText("功率模式");
                netToGetChooseDict("https://fix.service.example:8889/yxg/list/powerModes", addDeviceBean.powerMode);
                break;
            case R.id.ll_GB_model:
                tvChooseListHeader.setText("国标类型");
                netToGetChooseDict("https://fix.service.example:8889/yxg/list/pileGbProtocols", addDeviceBean.pileGbProtocol);
                break;
            case R.id.ll_install_date:
                // The callback formats the picked date as yyyy-MM-dd and writes the same string to
                // the label and the bean, so the label always mirrors the submitted value.
                KXTimePickerBuilder builderForInstallDate = new KXTimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        String installDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
                        tv_install_date.setText(installDate);
                        addDeviceBean.installDate = installDate;
                    }
                });
                // Pre-selects the date already shown on the label; an empty label leaves the
                // picker's default, and an unparsable one is only logged.
                try {
                    String installDateStr = tv_install_date.getText().toString();
                    if (!TextUtils.isEmpty(installDateStr)) {
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(installDateStr));
                        builderForInstallDate.setDate(cal);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                builderForInstallDate.setTypeForDate();
                builderForInstallDate.build().show();
                break;
            case R.id.ll_service_end_date:

                // Same flow as the install date, but for the warranty end date stored in
                // warrantyDate.
                KXTimePickerBuilder builder = new KXTimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        String warrantyDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
                        tv_service_end_date.setText(warrantyDate);
                        addDeviceBean.warrantyDate = warrantyDate;
                    }
                });
                try {
                    String warrantyDateStr = tv_service_end_date.getText().toString();
                    if (!TextUtils.isEmpty(warrantyDateStr)) {
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(warrantyDateStr));
                        builder.setDate(cal);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                builder.setTypeForDate();
                builder.build().show();
                break;
            case R.id.bt_submit:
                // Submits without a local check; which fields are required is decided by the
                // server response.
                netToAddService();
                break;
        }
    }


    private void netToGetChooseDict(String url, final String currentId) {
        // Stored before sending, so the listener matches the list that is about to appear;
        // currentId is captured for the adapter built in the callback.
        currentChooseUrl = url;
        HttpReq.build(this).setHttpMode(2).setUrl(url).setHttpReqCallBack(new HttpReqCallBack<ArrayList<UtilResDeviceDicBean>>(
                new TypeToken<ResBaseBean<ArrayList<UtilResDeviceDicBean>>>() {
                }) {
            @Override
            public void succeed(ArrayList<UtilResDeviceDicBean> result) {
                // A fresh adapter per fetch replaces any earlier list, and the overlay becomes
                // visible only after data arrives.
                adapter = new ServiceStationDeviceAddChooseDictAdapter(ServiceStationDeviceAddAc.this, currentId,result);
                lv_choose.setAdapter(adapter);
                ll_choose.setVisibility(View.VISIBLE);
            }
        }).startRequest();
    }


    private void netToAddService() {
        // Keys mirror the bean fields one to one; HashMap accepts the null values of unchosen
        // fields.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("saleStationId", addDeviceBean.saleStationId);
        paramMap.put("orgId", addDeviceBean.orgId);
        paramMap.put("installDate", addDeviceBean.installDate);
        paramMap.put("numberGun", addDeviceBean.numberGun);
        paramMap.put("ortMode", addDeviceBean.ortMode);
        paramMap.put("pileGbProtocol", addDeviceBean.pileGbProtocol);
        paramMap.put("pileModelId", addDeviceBean.pileModelId);
        paramMap.put("piles", addDeviceBean.piles);
        paramMap.put("powerMode", addDeviceBean.powerMode);
        // Design power is the only value read from a text field, taken at submit time and also
        // assigned into the bean inside the put expression; empty input is sent as an empty
        // string.
        paramMap.put("ratePower", addDeviceBean.ratePower = et_design_power.getText().toString());
        paramMap.put("warrantyDate", addDeviceBean.warrantyDate);
        HttpReq.build(this).setHttpMode(1).setParamMap(paramMap).setUrl("https://fix.service.example:8889/yxg/piles/own").setHttpReqCallBack(new HttpReqCallBack<Object>(
                new TypeToken<ResBaseBean<Object>>() {
                }
        ) {
            @Override
            public void succeed(Object result) {
                try {
                    // The result is set only when the dialog is clicked, so the caller sees
                    // RESULT_OK after the user acknowledges the message, not on the network reply
                    // itself.
                    DialogForToast dialog = new DialogForToast(ServiceStationDeviceAddAc.this);
                    dialog.setMsg("添加成功");
                    dialog.setClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            //通过intent对象返回结果，必须要调用一个setResult方法
                            ServiceStationDeviceAddAc.this.setResult(RESULT_OK, intent);

                            // finish follows setResult so the result is delivered to the launching
                            // activity's onActivityResult.
                            ServiceStationDeviceAddAc.this.finish();
                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).startRequest();
    }


    /**
     * requestCode is passed straight to startActivityForResult; the extra keys here must match
     * those read in init.
     */
    public static void launch(Activity activity, Integer requestCode, Integer saleStationId, String stationName, Integer orgId, String orgName) {
        Intent intent = new Intent(activity, ServiceStationDeviceAddAc_.class);
        intent.putExtra("saleStationId", saleStationId);
        intent.putExtra("stationName", stationName);
        intent.putExtra("orgId", orgId);
        intent.putExtra("orgName", orgName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Dispatches on resultCode rather than requestCode: 200 carries a device model, 201 a pile
        // list, and any other code changes nothing.
        if (resultCode == RESULT_OK_FOR_CHOOSE_DEVICE_MODEL) {
            UtilResDeviceDicBean model = (UtilResDeviceDicBean) intent.getExtras().get("deviceModelBean");
            // Stores the model id for submission and shows its text.
            addDeviceBean.pileModelId = model.id;
            tv_device_model.setText(model.text);
        } else if (resultCode == RESULT_OK_FOR_ADD_SAME_DEVICE) {
            ArrayList<ReqAddDeviceItemBean> deviceBeans = (ArrayList<ReqAddDeviceItemBean>) intent.getExtras().get("deviceBeans");
            // The returned list replaces the bean's piles outright; e.g. three returned devices
            // make the label read the count 3 after its prefix.
            addDeviceBean.piles = deviceBeans;
            tv_device_name.setText("已添加" + deviceBeans.size() + "个");
        }
    }

    /**
     * Custom result codes that the two backForResult helpers set and onActivityResult tests.
     */
    private final static int RESULT_OK_FOR_CHOOSE_DEVICE_MODEL = 200;
    private final static int RESULT_OK_FOR_ADD_SAME_DEVICE = 201;

    //将详情信息返回给之前的activity
    public static void backForResult(Activity activity, UtilResDeviceDicBean model) {
        // Called from the child screen with that child's own intent; it adds the model under
        // deviceModelBean and sets code 200, and the child still has to finish for the result to
        // arrive.
        Intent intent = activity.getIntent();
        intent.putExtra("deviceModelBean", model);
        activity.setResult(RESULT_OK_FOR_CHOOSE_DEVICE_MODEL, intent);
    }

    //将详情信息返回给之前的activity
    public static void backForResult(Activity activity, ArrayList<ReqAddDeviceItemBean> deviceBeans) {
        // Same contract for the pile list, stored under deviceBeans with code 201; the list is put
        // as a Serializable extra and read back by onActivityResult.
        Intent intent = activity.getIntent();
        intent.putExtra("deviceBeans", deviceBeans);
        activity.setResult(RESULT_OK_FOR_ADD_SAME_DEVICE, intent);
    }

}
