/*
 * Lets the user edit one after-sales device record that arrives as a serialized
 * ResDeviceDetailBean in the launching Intent, then sends the edited values to the server. The
 * record's dictionary ids, dates and identifiers are copied into editDeviceBean, and its labels
 * and texts are shown in the form. Later edits all flow into editDeviceBean: list picks from
 * server-loaded dictionaries, picked dates, and a model chosen in another activity. The three
 * free-text fields are read only when submitting. netToGetChooseDict must set currentChooseUrl and
 * adapter before the list click handler can route a pick to the right field. A successful save
 * ends the activity with RESULT_OK.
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
import com.cybero.yxg.my.bean.ReqEditDeviceBean;
import com.cybero.yxg.my.bean.ResDeviceDetailBean;
import com.cybero.yxg.my.bean.UtilResDeviceDicBean;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.util.dialog.DialogForToast;
import com.cybero.yxg.util.net.HttpReq;
import com.cybero.yxg.util.net.HttpReqCallBack;
import com.cybero.yxg.util.net.ResBaseBean;
import com.cybero.yxg.util.tools.LimitInputTextWatcher;
import com.cybero.yxg.util.tools.ToastUtil;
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

/**
 * desc:   服务站-编辑售后设备
 */
@EActivity(R.layout.service_station_device_edit_ac)
public class ServiceStationDeviceEditAc extends BaseAc {

    @ViewById
    protected EditText et_design_power;
    @ViewById
    protected EditText et_pil_no;
    @ViewById
    protected EditText et_serial_no;
    @ViewById
    protected ImageView iv_left;
    @ViewById
    protected LinearLayout ll_GB_model;
    @ViewById
    protected LinearLayout ll_choose;
    @ViewById
    protected LinearLayout ll_device_model;
    @ViewById
    protected LinearLayout ll_gun_no;
    @ViewById
    protected LinearLayout ll_pil_ort_model;
    @ViewById
    protected LinearLayout ll_power_model;
    @ViewById
    protected LinearLayout ll_service_end_date;
    @ViewById
    protected ListView lv_choose;
    @ViewById
    protected TextView tv_center;
    @ViewById
    protected TextView tv_GB_model;
    @ViewById
    protected TextView tv_device_model;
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
    protected Button bt_close;
    @ViewById
    protected Button bt_submit;
    @ViewById
    protected View v_choose_bg;
    /**
     * Detail record read from the Intent in init. If the extra is missing or unreadable it stays
     * null, the form stays empty and editDeviceBean keeps its default field values.
     */
    private ResDeviceDetailBean deviceDetailBean;
    /**
     * Request state that the submit builds its parameter map from. It is seeded by
     * resBeanToReqBean and updated by list picks, date picks and the model chooser result.
     */
    private ReqEditDeviceBean editDeviceBean = new ReqEditDeviceBean();
    /**
     * Replaced by a new adapter each time a dictionary list loads. The item click handler reads
     * the chosen id and label from whichever adapter is current.
     */
    private ServiceStationDeviceAddChooseDictAdapter adapter=null;
    /**
     * Title row added to lv_choose as a header view, so it takes list position 0 and shifts every
     * dictionary item down by one. Its text is set to the field name before each list fetch.
     */
    private TextView tvChooseListHeader;
    /**
     * Compared against the result code, not the request code, in onActivityResult. The model
     * chooser is expected to finish with this code, 200, and a "deviceModelBean" extra.
     */
    private final static int RESULT_OK_FOR_CHOOSE_DEVICE_MODEL=200;
    @AfterViews
    protected void init() {
        iv_left.setVisibility(View.VISIBLE);
        tv_center.setText("编辑售后设备");
        et_pil_no.addTextChangedListener(new LimitInputTextWatcher(et_pil_no));
        try {

            // getExtras() returning null, or a missing or wrong-typed extra, throws here. The
            // exception is caught and only printed, and the finally block then sees
            // deviceDetailBean still null.
            deviceDetailBean = (ResDeviceDetailBean)getIntent().getExtras().get("deviceDetailBean");

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(deviceDetailBean!=null){
                // Both calls run only when the record was read. They dereference each *Dict field
                // of the record without checks.
                resBeanToReqBean(deviceDetailBean);
                setValues(deviceDetailBean);
            }
        }

        tvChooseListHeader = new TextView(this);
        // The header is a fixed 48dp high and fills the list width. AbsListView.LayoutParams is
        // needed because the view is placed inside a ListView.
        AbsListView.LayoutParams mlp = new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UtilMethod.dp2px(this, 48));
        tvChooseListHeader.setLayoutParams(mlp);
        tvChooseListHeader.setBackgroundColor(Color.parseColor("#ffffff"));
        tvChooseListHeader.setGravity(Gravity.CENTER);
        tvChooseListHeader.setTextColor(Color.BLACK);
        lv_choose.addHeaderView(tvChooseListHeader);
        ((MListViewForSetMaxH) lv_choose).setmMaxHeight(UtilMethod.getScreenH(ServiceStationDeviceEditAc.this) / 2);
        lv_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header row. Tapping it does nothing and leaves the overlay
                // open.
                if(position==0){
                    return;
                }
                // Converts list position to adapter index. For example, tapping the third row
                // below the header gives position 3 and reads adapter item 2.
                position=position-1;
                // currentChooseUrl names the dictionary that was last loaded, and so which field
                // the pick updates. A value matching no case updates nothing, and the overlay
                // still closes.
                switch (currentChooseUrl){
                    case "https://fix.service.example:8889/yxg/list/ortModes":
                        editDeviceBean.ortMode=adapter.getItem(position).id;//交直
                        tv_pil_ort_model.setText(adapter.getItem(position).text);
                        break;
                    case "https://fix.service.example:8889/yxg/list/powerModes":
                        editDeviceBean.powerMode=adapter.getItem(position).id;//功率
                        tv_power_model.setText(adapter.getItem(position).text);
                        break;
                    case "https://fix.service.example:8889/yxg/list/numberGuns":
                        editDeviceBean.numberGun=adapter.getItem(position).id;//枪数
                        tv_gun_no.setText(adapter.getItem(position).text);
                        break;
                    case "https://fix.service.example:8889/yxg/list/pileGbProtocols":
                        editDeviceBean.pileGbProtocol=adapter.getItem(position).id;//国标类型
                        tv_GB_model.setText(adapter.getItem(position).text);
                        break;
                }
                // Hides the overlay after a pick. The overlay is shown again only by a successful
                // dictionary load.
                ll_choose.setVisibility(View.GONE);
            }
        });
    }
    // Url
    private String currentChooseUrl;
    /**
     * Single click handler for the form rows and buttons. Dictionary rows set the list title and
     * fetch that dictionary, date rows open a picker, and the model row opens another activity.
     */
    @Click({R.id.bt_close, R.id.bt_submit, R.id.iv_left, R.id.ll_GB_model, R.id.ll_device_model, R.id.ll_gun_no, R.id.ll_install_date, R.id.ll_pil_ort_model, R.id.ll_power_model, R.id.ll_service_end_date})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_GB_model:
                tvChooseListHeader.setText("国标类型");
                // The current id is handed to the new adapter along with the loaded items.
                netToGetChooseDict("https://fix.service.example:8889/yxg/list/pileGbProtocols",editDeviceBean.pileGbProtocol);
                break;
            case R.id.ll_device_model://设备型号
                // Starts the model chooser with the current model id. Its choice comes back
                // through onActivityResult, not through this handler.
                ServiceStationDeviceAddChooseModelAc.launch(ServiceStationDeviceEditAc.this, editDeviceBean.pileModelId);
                break;
            case R.id.ll_gun_no:
                //“枪数”
                tvChooseListHeader.setText("枪数");
                netToGetChooseDict("https://fix.service.example:8889/yxg/list/numberGuns",editDeviceBean.numberGun);
                break;
            case R.id.ll_install_date:
                final KXTimePickerBuilder builder = new KXTimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Writes the same yyyy-MM-dd form that setValues shows. That lets the next
                        // opening of this picker parse the text back.
                        String dataTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                        tv_install_date.setText(dataTime);
                        editDeviceBean.installDate=dataTime;
                    }
                });
                try {
                    // Preselects the picker with the date already shown. An empty text skips this.
                    // Unparsable text is caught, so the picker opens on its own default date.
                    String installDateStr = tv_install_date.getText().toString();
                    if (!TextUtils.isEmpty(installDateStr)) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        Date installDate = formatter.parse(installDateStr);
                        Calendar c = Calendar.getInstance();
                        c.setTime(installDate);
                        builder.setDate(c);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                builder.setTypeForDate();
                builder.build().show();
                break;
            case R.id.ll_pil_ort_model:
                tvChooseListHeader.setText("交直模式");
                netToGetChooseDict("https://fix.service.example:8889/yxg/list/ortModes",editDeviceBean.ortMode);
                break;
            case R.id.ll_power_model:
                tvChooseListHeader.setText("功率模式");
                netToGetChooseDict("https://fix.service.example:8889/yxg/list/powerModes",editDeviceBean.powerMode);
                break;
            case R.id.ll_service_end_date:
                final KXTimePickerBuilder serviceEnd = new KXTimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The warranty end date is stored as yyyy-MM-dd text, both on screen and
                        // in warrantyDate.
                        String dataTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                        tv_service_end_date.setText(dataTime);
                        editDeviceBean.warrantyDate=dataTime;
                    }
                });
                try {
                    String warrantyDateStr = tv_service_end_date.getText().toString();
                    if (!TextUtils.isEmpty(warrantyDateStr)) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

                        Date warrantyDate = formatter.parse(warrantyDateStr);

                        Calendar c = Calendar.getInstance();
                        c.setTime(warrantyDate);
                        serviceEnd.setDate(c);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                serviceEnd.setTypeForDate();
                serviceEnd.build().show();
                break;
            case R.id.bt_close:
                // Closes the choice overlay without changing any field.
                ll_choose.setVisibility(View.GONE);
                break;
            case R.id.bt_submit:
                netToEditDevice();
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }


    /**
     * Fetches one dictionary list and shows it in the overlay. currentChooseUrl is set before the
     * request starts, so a pick routes by the most recently requested url. The adapter is built
     * only in succeed, so the overlay opens only when a response arrives.
     */
    private void netToGetChooseDict(final String url, final String currentDictId){
        currentChooseUrl=url;
        // The TypeToken describes the wrapped response, so succeed receives the unwrapped list of
        // id/text items.
        HttpReq.build(ServiceStationDeviceEditAc.this).setHttpMode(2).setUrl(url).setHttpReqCallBack(new HttpReqCallBack<ArrayList<UtilResDeviceDicBean>>(new TypeToken<ResBaseBean<ArrayList<UtilResDeviceDicBean>>>() {
        }) {
            @Override
            public void succeed(ArrayList<UtilResDeviceDicBean> arrayList) {
                adapter = new ServiceStationDeviceAddChooseDictAdapter(ServiceStationDeviceEditAc.this,currentDictId, arrayList);
                lv_choose.setAdapter(adapter);
                ll_choose.setVisibility(View.VISIBLE);
            }
        }).startRequest();
    }
    /**
     * Builds the save request from editDeviceBean. The device name, design power and serial number
     * are read from their EditTexts at this moment, while every other value was set earlier by
     * resBeanToReqBean or by user picks.
     */
    private void netToEditDevice(){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("installDate",editDeviceBean.installDate);//安装时间
        paramMap.put("numberGun",editDeviceBean.numberGun);//枪数
        paramMap.put("ortMode",editDeviceBean.ortMode);//交直流模式
        paramMap.put("pileGbProtocol",editDeviceBean.pileGbProtocol);//国标
        paramMap.put("pileModelId",editDeviceBean.pileModelId);//设备型号
        // The assignment inside put() updates the bean and sends the same text in one step.
        paramMap.put("pileName",editDeviceBean.pileName=et_pil_no.getText().toString());//设备编号
        paramMap.put("powerMode",editDeviceBean.powerMode);//功率模式
        // The design power text is parsed as a double here; the same assignment also stores the
        // parsed value in editDeviceBean. An empty or non-numeric text is not sent: the user is
        // asked to fill it in and the form stays as it is.
        try {
            paramMap.put("ratePower",editDeviceBean.ratePower=Double.parseDouble(et_design_power.getText().toString()));//设计功率
        } catch (NumberFormatException e) {
            ToastUtil.showToast(ServiceStationDeviceEditAc.this, "请填写额定功率");
            return;
        }
        // These two ids come only from the loaded record. No control on the screen changes them.
        paramMap.put("salePileId",editDeviceBean.salePileId);//售后设备id
        paramMap.put("saleStationId",editDeviceBean.saleStationId);//服务站id
        paramMap.put("serialNumber",editDeviceBean.serialNumber=et_serial_no.getText().toString());//序列号
        paramMap.put("warrantyDate",editDeviceBean.warrantyDate);//保修到期时间
        HttpReq.build(ServiceStationDeviceEditAc.this).setHttpMode(3)
                .setParamMap(paramMap)
                .setUrl("https://fix.service.example:8889/yxg/piles/own")
                .setHttpReqCallBack(new HttpReqCallBack<Object>(new TypeToken<ResBaseBean<Object>>() {
                }) {
                    @Override
                    public void succeed(Object object) {
                        try {
                            final DialogForToast dialogForToast = new DialogForToast(ServiceStationDeviceEditAc.this);
                            dialogForToast.setMsg("修改成功");
                            dialogForToast.setClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent data = new Intent();
                                    setResult(RESULT_OK,data);
                                    finish();
                                }
                            });
                            dialogForToast.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .startRequest();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode){
            case RESULT_OK_FOR_CHOOSE_DEVICE_MODEL:
                final UtilResDeviceDicBean bean = (UtilResDeviceDicBean) data.getExtras().get("deviceModelBean");
                // Updates both the id sent on submit and the shown label, keeping the two in step.
                editDeviceBean.pileModelId=bean.id;
                tv_device_model.setText(bean.text);
                break;
        }
    }



    /**
     * Turns the loaded record into request fields. Dictionary objects are reduced to their ids,
     * and the two long dates become yyyy-MM-dd strings, the same form the date pickers write.
     * Every *Dict object must be non-null.
     */
    private void resBeanToReqBean(ResDeviceDetailBean deviceDetailBean){
        editDeviceBean.installDate=UtilMethod.longToDataTime(deviceDetailBean.installDate,"yyyy-MM-dd");
        editDeviceBean.numberGun= deviceDetailBean.numberGunDict.id;
        editDeviceBean.ortMode=deviceDetailBean.ortModeDict.id;
        editDeviceBean.pileGbProtocol=deviceDetailBean.pileGbProtocolDict.id;
        editDeviceBean.pileModelId=deviceDetailBean.pileModelDict.id;
        editDeviceBean.pileName=deviceDetailBean.pileName;
        editDeviceBean.powerMode=deviceDetailBean.powerModeDict.id;
        editDeviceBean.ratePower=deviceDetailBean.ratePower;
        editDeviceBean.salePileId=deviceDetailBean.salePileId;
        editDeviceBean.saleStationId=deviceDetailBean.saleStationId;
        editDeviceBean.serialNumber=deviceDetailBean.serialNumber;
        editDeviceBean.warrantyDate=UtilMethod.longToDataTime(deviceDetailBean.warrantyDate,"yyyy-MM-dd");
    }
    /**
     * Fills the form from the record. Dictionary fields show their text labels while
     * editDeviceBean holds the matching ids.
     */
    private void setValues(ResDeviceDetailBean deviceDetailBean){
        tv_station_name.setText(deviceDetailBean.stationName);
        tv_org_name.setText(deviceDetailBean.orgName);
        tv_pil_ort_model.setText(deviceDetailBean.ortModeDict.text);
        tv_power_model.setText(deviceDetailBean.powerModeDict.text);
        tv_gun_no.setText(deviceDetailBean.numberGunDict.text);
        tv_device_model.setText(deviceDetailBean.pileModelDict.text);
        // Shows the number's string form, which Double.parseDouble reads back on submit as long as
        // the user leaves it numeric.
        et_design_power.setText(deviceDetailBean.ratePower+"");
        tv_GB_model.setText(deviceDetailBean.pileGbProtocolDict.text);
        // Uses the same conversion and pattern as resBeanToReqBean, so the shown date matches the
        // stored warrantyDate.
        tv_service_end_date.setText(UtilMethod.longToDataTime(deviceDetailBean.warrantyDate,"yyyy-MM-dd"));
        et_pil_no.setText(deviceDetailBean.pileName);
        et_serial_no.setText(deviceDetailBean.serialNumber);
        tv_install_date.setText(UtilMethod.longToDataTime(deviceDetailBean.installDate,"yyyy-MM-dd"));
    }

    /**
     * Starts the activity through the generated ServiceStationDeviceEditAc_ subclass, which the
     * annotations need, and passes the record under the key init reads. The caller picks
     * requestCode and gets RESULT_OK back after a successful save.
     */
    public static void launch(Activity activity, int requestCode, ResDeviceDetailBean deviceDetailBean) {
        Intent it = new Intent(activity, ServiceStationDeviceEditAc_.class);
        it.putExtra("deviceDetailBean",deviceDetailBean);
        activity.startActivityForResult(it, requestCode);
    }


}
