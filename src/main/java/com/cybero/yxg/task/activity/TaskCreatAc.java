/*
 * Screen for creating a task: the user fills in name, contact, phone and detail, and picks a
 * station, piles and fault type through separate picker activities. Each picker is launched with
 * its own request code. It answers through one of the static setResult helpers, which put extras
 * under the keys that onActivityResult reads back into stationBean, selecetPiles and the two fault
 * fields. taskType 1 (work) shows the pile and fault section and requires it; taskType 2 hides it.
 * netToAddTask checks the form field by field, stops at the first gap with a toast, and posts the
 * collected parameters; on success it notifies subscribers and finishes.
 */
package com.cybero.yxg.task.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.YxgApplication;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.start.bean.EventBean;
import com.cybero.yxg.task.bean.ResCreatTaskBean;
import com.cybero.yxg.task.bean.ResCreatTaskOperationItemBean;
import com.cybero.yxg.task.bean.ResCreatTaskPileItemBean;
import com.cybero.yxg.task.bean.ResCreatTaskStationItemBean;
import com.cybero.yxg.task.bean.ResCreatTaskWrongTypeltemBean;
import com.cybero.yxg.task.view.TaskModelPileItem;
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
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * 创建工单
 */
@EActivity(R.layout.task_creat_ac)
public class TaskCreatAc extends BaseAc {

    /**
     * Request codes that onActivityResult uses to tell which picker returned.
     */
    private final static int REQ_CODE_ORG = 1001;
    private final static int REQ_CODE_STATION = 1002;
    private final static int REQ_CODE_PILES = 1003;
    private final static int REQ_CODE_WRONGTYPE = 1004;
    @ViewById
    protected ImageView iv_left;
    @ViewById
    protected Button bt_task_work;
    @ViewById
    protected Button bt_task_other;
    @ViewById
    protected TextView tv_center;
    @ViewById
    protected ListView lv_util;
    @ViewById
    protected EditText et_link_people;
    @ViewById
    protected EditText et_link_phone;
    @ViewById
    protected EditText et_task_name;
    @ViewById
    protected LinearLayout ll_work;
    @ViewById
    protected LinearLayout ll_pile_datail;
    @ViewById
    protected TextView tv_station;
    @ViewById
    protected TextView tv_pile;
    @ViewById
    protected TextView tv_wrong_type;
    @ViewById
    protected TextView et_task_detail;
    @ViewById
    protected Button bt_ok;

    private ResCreatTaskOperationItemBean operationBean;
    private ResCreatTaskStationItemBean stationBean;
    private ResCreatTaskPileItemBean pileBean;
    private ResCreatTaskWrongTypeltemBean wrongTypeBean;
    /**
     * Copied from the chosen station's orgId and sent as orgId; it stays null until a station is
     * picked.
     */
    private Integer selectOrgId = null;
    private int handViewResId;
    private static final int LIMIT = 20;
    private ArrayList<ResCreatTaskPileItemBean> selecetPiles = new ArrayList<>();
    private ResCreatTaskWrongTypeltemBean selecetFirstWrong = null;
    private ResCreatTaskWrongTypeltemBean selecetSecondWrong=null;
    private int first = 0;
    /**
     * 1 = work task, 2 = other; the default matches the work section being visible.
     */
    private int taskType=1;

    /**
     * Runs once the annotated views are bound, so the fields used here are non-null.
     */
    @AfterViews
    protected void init() {
        tv_center.setText("自建工单");
        iv_left.setVisibility(View.VISIBLE);
    }

    @ItemClick(R.id.lv_util)
    protected void onItemClick(Object o) {
    }

    @Click({R.id.bt_ok, R.id.bt_task_work, R.id.bt_task_other, R.id.iv_left, R.id.tv_pile, R.id.tv_station, R.id.tv_wrong_type})
    protected void click(View view) {
        handViewResId = view.getId();
        switch (view.getId()) {
            case R.id.bt_ok://确认提交
                netToAddTask();
                break;
            case R.id.bt_task_work://工作类型
                // Switching type only restyles the buttons and shows or hides ll_work; picks
                // already made are kept, but netToAddTask sends them only while taskType is 1.
                taskType = 1;
                bt_task_work.setBackgroundResource(R.drawable.util_btn_background_theme);
                bt_task_work.setTextColor(getResources().getColor(R.color.white));
                bt_task_other.setBackgroundResource(R.drawable.util_btn_background_gray_stroke);
                bt_task_other.setTextColor(getResources().getColor(R.color.c_333333));
                ll_work.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_task_other://其他类型
                taskType = 2;
                bt_task_other.setBackgroundResource(R.drawable.util_btn_background_theme);
                bt_task_other.setTextColor(getResources().getColor(R.color.white));
                bt_task_work.setBackgroundResource(R.drawable.util_btn_background_gray_stroke);
                bt_task_work.setTextColor(getResources().getColor(R.color.c_333333));
                ll_work.setVisibility(View.GONE);
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_station:
                // Passes the current station so the picker can start from it.
                TaskCreatStationAc.launch(this, REQ_CODE_STATION, stationBean);
                break;
            case R.id.tv_pile:
                // Piles are listed per station, so a station must be chosen first and its
                // saleStationId is passed on with the piles already selected.
                if (stationBean == null) {
                    ToastUtil.showToast(this, "请先选择场站");
                } else {
                    TaskCreatPileAc.launch(this, REQ_CODE_PILES, stationBean.saleStationId, selecetPiles);
                }
                break;
            case R.id.tv_wrong_type:
                // Current first and second fault picks are handed over so the picker can reopen
                // with them.
                TaskCreatWrongTypeAc.launch(this,REQ_CODE_WRONGTYPE,selecetFirstWrong,selecetSecondWrong);
                break;
        }
    }

    /**
     * 校验请求
     */
    private void netToAddTask() {
        // Checks run in a fixed order (name, station, contact, phone, then piles and fault type
        // for work tasks, then detail); the first failure toasts and returns without a request.
        if(TextUtils.isEmpty(et_task_name.getText().toString())){
            ToastUtil.showToast(this,"请填写任务名称");
            return;
        }
        if(stationBean==null){
            ToastUtil.showToast(this,"请选择场站");
            return;
        }

        String et_link_peopleStr=et_link_people.getText().toString();
        if(TextUtils.isEmpty(et_link_peopleStr)){
            ToastUtil.showToast(this,"请填写联系人");
            return;
        }

        String taskNameStr=et_task_name.getText().toString();
        if(TextUtils.isEmpty(taskNameStr)){
            ToastUtil.showToast(this,"请填写任务名称");
            return;
        }

        String et_link_phoneStr=et_link_phone.getText().toString();
        if(TextUtils.isEmpty(et_link_phoneStr)){
            ToastUtil.showToast(this,"请填写联系电话");
            return;
        }


        if (taskType==1){
            if(selecetPiles==null||selecetPiles.size()<=0){
                ToastUtil.showToast(this,"请选择充电桩");
                return;
            }
        }
        if (taskType==1){
            // A first-level fault counts as chosen only when its text is non-empty.
            if(selecetFirstWrong==null||TextUtils.isEmpty(selecetFirstWrong.text)){
                ToastUtil.showToast(this,"请选择故障类型");
                return;
            }
        }

        String et_task_detailStr=et_task_detail.getText().toString();
        if(TextUtils.isEmpty(et_task_detailStr)){
            ToastUtil.showToast(this,"请填写任务详情");
            return;
        }

        // HashMap accepts the null orgId value, so the key is always present.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("taskType",taskType);
        paramsMap.put("orgId",selectOrgId);
        paramsMap.put("taskName",taskNameStr);
        paramsMap.put("stationId", stationBean.saleStationId);
        paramsMap.put("contact", et_link_peopleStr);
        paramsMap.put("contactPhone", et_link_phoneStr);
        paramsMap.put("taskDetails", et_task_detailStr);

        if(taskType==1){
            if(selecetPiles!=null&&selecetPiles.size()>0){
                int len=selecetPiles.size();
                StringBuilder ids=new StringBuilder();
                // Joins pile ids with commas and no trailing separator; for piles 7, 9 and 12 the
                // loop yields "7,9,12".
                for(int i=0;i<len;i++){
                    ids.append(selecetPiles.get(i).salePileId);
                    if(i!=len-1){
                        ids.append(",");
                    }
                }
                String idStrs=ids.toString();
                if(!TextUtils.isEmpty(idStrs))paramsMap.put("pileIds", idStrs);
            }
            // The check above guarantees selecetFirstWrong is non-null for work tasks, so this
            // dereference follows from it.
            paramsMap.put("faultType", selecetFirstWrong.id.intValue());
            // The second-level fault is optional and is sent, as its raw id, only when its text is
            // non-empty.
            if(selecetSecondWrong!=null&&!TextUtils.isEmpty(selecetSecondWrong.text)){
                paramsMap.put("faultDetail", selecetSecondWrong.id);
            }
        }

        // The response is parsed as ResBaseBean wrapping ResCreatTaskBean through the TypeToken;
        // only succeed is overridden here.
        HttpReq.build(this).setHttpMode(1).setUrl("https://api.example:8889/yxg/tasks/_add").setParamMap(paramsMap)
                .setHttpReqCallBack(new HttpReqCallBack<ResCreatTaskBean>(new TypeToken<ResBaseBean<ResCreatTaskBean>>() {
                }) {
                    @Override
                    public void succeed(ResCreatTaskBean data) {
                        // On success, an UPDATE_TASK_STATUS event is posted for subscribers.
                        // Users with authority power are then taken to the allot screen for the
                        // new taskId. The screen finishes either way.
                        EventBus.getDefault().post(new EventBean(EventBean.UPDATE_TASK_STATUS, null));
                        if (YxgApplication.getInstence().getHaveAuthorityPower()) {
                            TaskAllotAc.launch(TaskCreatAc.this, data.taskId);
                        }
                        TaskCreatAc.this.finish();
                    }
                }).startRequest();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A station result is applied whenever data is non-null, whatever the resultCode. It
        // overwrites any contact name and phone already typed, and another station drops the piles
        // picked for the old one.
        if (REQ_CODE_STATION == requestCode) {
            if (data != null) {
                ResCreatTaskStationItemBean picked = (ResCreatTaskStationItemBean) data.getExtras().get("stationItem");
                // Example: old station A, picked B clears the piles and their rows; picking A
                // again keeps them.
                if (stationBean != null && !stationBean.saleStationId.equals(picked.saleStationId)) {
                    selecetPiles = new ArrayList<>();
                    ll_pile_datail.removeAllViews();
                }
                stationBean = picked;
                // Setting a station also sets the org sent with the task, so the two always match.
                selectOrgId=stationBean.orgId;
                tv_station.setText(stationBean.stationName);
                et_link_people.setText(stationBean.contact);
                et_link_phone.setText(stationBean.contactPhone);
            }
        } else if (REQ_CODE_PILES == requestCode) {
            if (data != null) {
                // Unlike the station branch, piles are taken only on RESULT_OK.
                if(resultCode == Activity.RESULT_OK){
                    ArrayList<ResCreatTaskPileItemBean> piles = (ArrayList<ResCreatTaskPileItemBean>) data.getSerializableExtra("piles");
                    // The returned list replaces the selection wholesale rather than merging with
                    // it.
                    selecetPiles=piles;

                    //更新界面
                    if(ll_pile_datail!=null){
                        if(ll_pile_datail.getChildCount()>0){
                            ll_pile_datail.removeAllViews();
                        }
                        // Rows are rebuilt from scratch; three piles give three 62dp rows, and
                        // only the last one hides its divider line.
                        int size = piles.size();
                        TaskModelPileItem item;
                        for (int i = 0; i < size; i++) {
                            item = new TaskModelPileItem(this);
                            item.setPileData(piles.get(i));
                            if (i == size - 1) {
                                item.setLineVisable(false);
                            }
                            ll_pile_datail.addView(item, LinearLayout.LayoutParams.MATCH_PARENT, UtilMethod.dp2px(this, 62));
                        }
                    }

                }
            }
        }else if(REQ_CODE_WRONGTYPE == requestCode){
            // Both fault fields are replaced together, and either may come back null.
            if(data!=null&&resultCode==Activity.RESULT_OK){
                selecetFirstWrong=(ResCreatTaskWrongTypeltemBean)data.getSerializableExtra("firstWrong");
                selecetSecondWrong=(ResCreatTaskWrongTypeltemBean)data.getSerializableExtra("secondWrong");
                String firstText = null;
                String secondText=null;
                if(selecetFirstWrong!=null){
                    firstText=selecetFirstWrong.text;
                }
                if(selecetSecondWrong!=null){
                    secondText=selecetSecondWrong.text;
                }
                // First "A" and second "B" show "A B"; an empty first text blanks the field even
                // if a second one exists.
                if(TextUtils.isEmpty(firstText)){
                    tv_wrong_type.setText("");
                }else{
                    String wrongText=firstText;
                    if(!TextUtils.isEmpty(secondText)){
                        wrongText=firstText+" "+secondText;
                    }
                    tv_wrong_type.setText(wrongText);
                }
            }
        }
    }

    /**
     * Helpers that the picker activities call to return a choice: each sets RESULT_OK and finishes
     * the picker, and the extra key has to match the one onActivityResult reads.
     */
    public static void setResultOrg(Activity act, ResCreatTaskOperationItemBean item) {
        Intent data = new Intent();
        data.putExtra("orgItem", item);
        act.setResult(RESULT_OK, data);
        act.finish();
    }

    public static void setResultStation(Activity act, ResCreatTaskStationItemBean item) {
        Intent data = new Intent();
        data.putExtra("stationItem", item);
        act.setResult(RESULT_OK, data);
        act.finish();
    }

    public static void setResultPiles(Activity act, ArrayList<ResCreatTaskPileItemBean> piles) {
        Intent data = new Intent();
        data.putExtra("piles", piles);
        act.setResult(RESULT_OK, data);
        act.finish();
    }

    /**
     * Either fault may be null; both keys are written so onActivityResult can overwrite both
     * fields.
     */
    public static void setResulwrongtype(Activity act,
                                         ResCreatTaskWrongTypeltemBean first, ResCreatTaskWrongTypeltemBean second) {
        Intent data = new Intent();
        data.putExtra("firstWrong", first);
        data.putExtra("secondWrong", second);
        act.setResult(RESULT_OK, data);
        act.finish();
    }

    public static void launch(Activity act) {
        // Starts TaskCreatAc_ rather than this class, with no extras, so the form opens empty.
        Intent intent = new Intent(act, TaskCreatAc_.class);
        act.startActivity(intent);
    }
}
