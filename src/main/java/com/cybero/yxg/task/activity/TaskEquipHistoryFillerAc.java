/*
 * Edits a history filter made of a task type, a one- or two-level fault type and a start/end date
 * range, then hands it back to the calling screen as an activity result. launchAc starts the
 * screen for a result with the current values as extras. init reads those values, wires the
 * listeners and paints the controls through setTaskType, setFaultType and setTime. Clicks and the
 * date picker callback update the shared fields mTaskType, firstWrong, secondWrong, startTime and
 * endTime, and setFillerResult copies them into the result on confirm. The fault list is fetched
 * over HTTP and browsed in a right-side drawer whose lock mode follows its open state.
 */
package com.cybero.yxg.task.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.cybero.yxg.R;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.task.bean.ResCreatTaskWrongTypeltemBean;
import com.cybero.yxg.util.net.HttpReq;
import com.cybero.yxg.util.net.HttpReqCallBack;
import com.cybero.yxg.util.net.ResBaseBean;
import com.cybero.yxg.util.tools.ToastUtil;
import com.cybero.yxg.util.tools.UtilMethod;
import com.cybero.yxg.util.view.MyCheckBox;
import com.cybero.yxg.util.view.kxtimepicker.KXTimePickerBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @title:历史设备过滤
 * @class:com.cybero.yxg.task.activity.TaskEquipHistoryFillerAc
 */

@EActivity(R.layout.task_filter_equip_history_ac)
public class TaskEquipHistoryFillerAc extends BaseAc {

    // 左侧返回图标
    @ViewById
    protected ImageView iv_left;
    //标题
    @ViewById
    protected TextView tv_center;

    //开始时间
    @ViewById
    protected TextView tv_starttime;
    //结束时间
    @ViewById
    protected TextView tv_endtime;

    // 故障类型筛选
    @ViewById
    protected LinearLayout ll_faultType;
    @ViewById
    protected TextView tv_faultType;
    // 故障类型列表
    @ViewById
    protected ListView lv_faultType;

    // 任务类型
    @ViewById
    protected MyCheckBox rbt_tasktype_all;
    @ViewById
    protected MyCheckBox rbt_tasktype_alrm;
    @ViewById
    protected MyCheckBox rbt_tasktype_task;

    // 侧边菜单
    @ViewById
    protected DrawerLayout dl_stationFiler;
    // 重置按钮
    @ViewById
    protected TextView bt_reset;
    // 确定按钮
    @ViewById
    protected TextView bt_sure;

    //时间选择框
    private KXTimePickerBuilder pickerBuilder;
    /**
     * One callback is shared by both date labels; timeType decides which label and which field it
     * writes.
     */
    private OnTimeSelectListener pickerCallBack;
    /**
     * 0 makes the picker edit the start date and 1 the end date; click sets it just before showing
     * the picker.
     */
    private int timeType = 0;

    // 故障信息选择Adapter
    private TaskCreatWrongTypeLvNewAdapter wrongTypeLvAdapter;

    // 故障类型列表
    private ArrayList<ResCreatTaskWrongTypeltemBean> wrongTypeList;

    // 上次筛选保存的结果
    private String startTime = "-1";
    /**
     * Full times are "yyyy-MM-dd HH:mm:ss" strings. setTime treats "-1" or an empty string as no
     * bound, showing "-" and storing an empty string.
     */
    private String endTime = "-1";
    /**
     * -1 for all or none, 0 for the alarm box alone, 1 for the task box alone.
     */
    private int mTaskType = -1;
    /**
     * The committed fault choice that is returned: the top-level type and an optional sub-type.
     * The adapter's own selection can differ while the user browses, and it is set back from these
     * two when the drawer closes.
     */
    private ResCreatTaskWrongTypeltemBean firstWrong = null;
    private ResCreatTaskWrongTypeltemBean secondWrong = null;

    /**
     * 0 while the drawer shows the top-level list and 1 while it shows a group's children; opening
     * the drawer resets it to 0.
     */
    private int pageLevel = 0; // 故障第几层选择
    private int requestCode;

    @AfterViews
    protected void init() {
        // Locked closed so the drawer cannot be swiped open; only openOrCloseDl opens it.
        dl_stationFiler.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        Intent intent = getIntent();
        if (intent == null || intent.getExtras() == null) {
            finish();
            return;
        }
        // All four keys are required. Without them the screen finishes before setResult is called,
        // so the caller gets no filter values.
        if (!intent.getExtras().containsKey("taskType")
                || !intent.getExtras().containsKey("faultType")
                || !intent.getExtras().containsKey("startTime")
                || !intent.getExtras().containsKey("endTime")) {
            finish();
            return;
        }

        // If the value is not -1, 0 or 1, setTaskType falls to its default branch and leaves all
        // three boxes unchanged.
        mTaskType = intent.getIntExtra("taskType", -999);
        firstWrong = (ResCreatTaskWrongTypeltemBean) intent.getSerializableExtra("faultType");
        // This extra is optional; when it is missing the result is null, which means no sub-type.
        secondWrong = (ResCreatTaskWrongTypeltemBean) intent.getSerializableExtra("faultTypeDetail");
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        // A null first choice is replaced by the -999 "全部" item, so setFaultType and the
        // drawer-close handler always get a non-null top-level value.
        if(firstWrong == null){
            firstWrong = new ResCreatTaskWrongTypeltemBean(-999,"全部");
        }
        iv_left.setVisibility(View.VISIBLE);
        tv_center.setText("筛选");

        rbt_tasktype_all.setOnClickListener(taskTypeOnclick);
        rbt_tasktype_alrm.setOnClickListener(taskTypeOnclick);
        rbt_tasktype_task.setOnClickListener(taskTypeOnclick);
        lv_faultType.setOnItemClickListener(faultTypeOnclick);
        //时间选择回调
        pickerCallBack = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the day is kept. Start is widened to 00:00:00 and end to 23:59:59, so the
                // range covers whole days at both ends.
                String day = new SimpleDateFormat("yyyy-MM-dd").format(date);
                if (timeType == 0) {
                    tv_starttime.setText(day);
                    startTime = day + " 00:00:00";
                } else if (timeType == 1) {
                    tv_endtime.setText(day);
                    endTime = day + " 23:59:59";
                }
                //结束时间不能小于开始时间
                try {
                    // The order check runs after either edit. An empty start or end, set by
                    // setTime for a missing bound, shows "-" on that label.
                    if (!TextUtils.isEmpty(startTime)) {
                        Long startStamp = UtilMethod.dataTimeToLong(startTime, "yyyy-MM-dd HH:mm:ss");
                        if (!TextUtils.isEmpty(endTime)) {
                            Long endStamp = UtilMethod.dataTimeToLong(endTime, "yyyy-MM-dd HH:mm:ss");
                            // A start later than the end is moved to the beginning of the end
                            // day. The label keeps only the first 10 characters, the yyyy-MM-dd
                            // date.
                            if (startStamp > endStamp) {
                                // When the end string is shorter than 10 characters, start becomes
                                // the end string unchanged and the label is left as it is.
                                startTime = endTime;
                                if(endTime.length() >= 10){
                                    startTime = endTime.substring(0,10) + " 00:00:00";
                                    tv_starttime.setText(endTime.substring(0,10));
                                }
                                ToastUtil.showToast(mActivity, "开始时间不可大于结束时间");
                            }
                        } else {
                            tv_endtime.setText("-");
                        }
                    } else {
                        tv_starttime.setText("-");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        //时间选择器
        pickerBuilder = new KXTimePickerBuilder(mActivity, pickerCallBack);
        //故障类型列表
        wrongTypeLvAdapter = new TaskCreatWrongTypeLvNewAdapter(mActivity);
        lv_faultType.setAdapter(wrongTypeLvAdapter);
        dl_stationFiler.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        //侧滑回调
        dl_stationFiler.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // 打开后解锁抽屉，允许手势关闭
                dl_stationFiler.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // 关闭后重新锁定为关闭状态，并恢复已保存的故障选择
                dl_stationFiler.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                // Gives the adapter the values that will be returned, so a sub list left without
                // picking a leaf does not keep its provisional selection.
                wrongTypeLvAdapter.setSelectWrong(firstWrong, secondWrong);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // These calls must come after the adapter is created, because setFaultType passes the
        // selection to wrongTypeLvAdapter.
        setTaskType(mTaskType);
        setFaultType(firstWrong, secondWrong);
        setTime(startTime, endTime);
    }

    /**
     * AndroidAnnotations routes clicks on all six listed ids to this one method.
     */
    @Click({R.id.tv_starttime, R.id.tv_endtime, R.id.ll_faultType, R.id.bt_reset, R.id.bt_sure, R.id.iv_left})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_starttime:
                timeType = 0;
                try {
                    // The label holds either a yyyy-MM-dd date or "-". "-" fails to parse, the
                    // exception is caught, and the picker opens without a new date.
                    String startString = tv_starttime.getText().toString();
                    if (!TextUtils.isEmpty(startString)) {
                        Calendar startCal = Calendar.getInstance();
                        startCal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(startString));
                        pickerBuilder.setDate(startCal);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                pickerBuilder.setTypeForDate();
                pickerBuilder.build().show();
                break;
            case R.id.tv_endtime:
                timeType = 1;
                try {
                    String endString = tv_endtime.getText().toString();
                    if (!TextUtils.isEmpty(endString)) {
                        Calendar endCal = Calendar.getInstance();
                        endCal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(endString));
                        pickerBuilder.setDate(endCal);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                pickerBuilder.setTypeForDate();
                pickerBuilder.build().show();
                break;
            case R.id.ll_faultType:
                // With no list yet, the first tap only starts a fetch; the drawer opens on a later
                // tap once the data has arrived.
                if (!checkFaultData()) {
                    netToGetFaultType();
                    ToastUtil.showToast(mActivity, "正在获取故障类型列表");
                } else {
                    // The top-level list is reloaded on every open, because the adapter may still
                    // show a group's children from the last visit.
                    wrongTypeLvAdapter.updateData(wrongTypeList);
                    openOrCloseDl(true);
                }
                break;
            case R.id.bt_reset: //重置
                // Reset changes only this screen; nothing reaches the caller until confirm.
                // 7*24*60*60*1000 = 604,800,000 ms, which fits in an int. Start becomes seven days
                // ago at 00:00:00 and end becomes today at 23:59:59.
                setTaskType(-1);
                mTaskType = -1;
                long currentTimeMillis = System.currentTimeMillis();
                String currentTimeString = UtilMethod.longToDataTime(currentTimeMillis,"yyyy-MM-dd")+" 23:59:59";
                String startTimeString = UtilMethod.longToDataTime(currentTimeMillis-7*24*60*60*1000,"yyyy-MM-dd")+" 00:00:00";
                setTime(startTimeString,currentTimeString);
                equipFaultTypeReset();
                break;
            case R.id.bt_sure: // 确定
                // The result must be set before finish so that the caller receives RESULT_OK with
                // the values.
                setFillerResult();
                finish();
                break;
            case R.id.iv_left:
                // Leaving by the back icon calls no setResult, so the caller's filter is
                // unchanged.
                finish();
                break;
        }
    }

    // 任务类型选择
    private View.OnClickListener taskTypeOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The box is toggled here, before the reads below, so all, alrm and task hold the
            // state after this tap.
            if (v instanceof MyCheckBox) {
                MyCheckBox box = (MyCheckBox) v;
                box.setChecked(!box.getChecked());
            }
            boolean all = rbt_tasktype_all.getChecked();
            boolean alrm = rbt_tasktype_alrm.getChecked();
            boolean task = rbt_tasktype_task.getChecked();
            switch (v.getId()) {
                case R.id.rbt_tasktype_all:
                    // "All" drives the other two boxes. mTaskType is -1 in both branches because
                    // -1 covers both all and none.
                    if (all) {
                        rbt_tasktype_alrm.setChecked(true);
                        rbt_tasktype_task.setChecked(true);
                        mTaskType = -1;
                    } else {
                        rbt_tasktype_alrm.setChecked(false);
                        rbt_tasktype_task.setChecked(false);
                        mTaskType = -1;
                    }
                    break;
                case R.id.rbt_tasktype_alrm:
                case R.id.rbt_tasktype_task:
                    // The condition is the same as "not both checked". Both checked counts as all
                    // and gives -1; otherwise 0 when alarm is checked, 1 when task is, and -1
                    // (all) when neither is.
                    if (alrm != task || alrm == false || task == false) {
                        rbt_tasktype_all.setChecked(false);
                        mTaskType = alrm ? 0 : task ? 1 : -1;
                    } else {
                        rbt_tasktype_all.setChecked(true);
                        mTaskType = -1;
                    }
                    break;
            }
        }
    };

    // 选择故障类型
    private AdapterView.OnItemClickListener faultTypeOnclick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (wrongTypeLvAdapter != null) {
                // An item with a non-empty data list is a group with sub-types; any other item is
                // a leaf.
                ResCreatTaskWrongTypeltemBean item = wrongTypeLvAdapter.getItem(position);
                if (item.data != null && item.data.size() > 0) {
                    // Picking a top-level group marks it in the adapter, unless it is already the
                    // committed first choice, and shows its children. Nothing is committed yet and
                    // the drawer stays open.
                    if (pageLevel == 0) {
                        if (firstWrong == null || !firstWrong.id.equals(item.id)) {
                            wrongTypeLvAdapter.setSelectWrong1(item);
                        }
                        pageLevel = 1;
                        wrongTypeLvAdapter.updateData(item.data);
                    } else {
                        wrongTypeLvAdapter.setSelectWrong(null, item);
                        tv_faultType.setText(wrongTypeLvAdapter.getFirstWrong().text + " " + item.text);
                    }
                } else {
                    // A top-level leaf is committed with no sub-type. A second-level leaf is
                    // committed together with the group the adapter marked when drilling in. Both
                    // paths then close the drawer, which triggers onDrawerClosed.
                    if (pageLevel == 0) {
                        wrongTypeLvAdapter.setSelectWrong1(item);
                        firstWrong = item;
                        secondWrong = null;
                        tv_faultType.setText(item.text);
                    } else {
                        wrongTypeLvAdapter.setSelectWrong(null, item);
                        firstWrong = wrongTypeLvAdapter.getFirstWrong();
                        secondWrong = item;
                        tv_faultType.setText(wrongTypeLvAdapter.getFirstWrong().text + " " + item.text);
                    }
                    dl_stationFiler.closeDrawer(Gravity.RIGHT);
                }
            }
        }
    };

    /**
     * Puts a "全部" item with id -999 at the head of the given list, changing that list itself, and
     * shows it. updateFaultTypeLv passes wrongTypeList, so the stored list gains the item once per
     * fetch. A null or empty list is ignored.
     */
    public void setTypeData(ArrayList<ResCreatTaskWrongTypeltemBean> list) {
        if (list != null && list.size() > 0) {
            ResCreatTaskWrongTypeltemBean allItem = new ResCreatTaskWrongTypeltemBean();
            allItem.id = -999;
            allItem.text = "全部";
            list.add(0, allItem);
            wrongTypeLvAdapter.updateData(list);
        }
    }


    /**
     * True only when a non-empty fault list has been stored.
     */
    public boolean checkFaultData() {
        return !(wrongTypeList == null || wrongTypeList.size() <= 0);
    }

    /**
     * 故障类型重置
     */
    private void equipFaultTypeReset() {
        // Only the label and the committed choice are reset here; the adapter gets them back the
        // next time the drawer closes.
        tv_faultType.setText("全部");
        firstWrong = new ResCreatTaskWrongTypeltemBean(-999, "全部");
        secondWrong = null;
    }

    /**
     * 设置故障类型显示
     *
     * @param faultType
     * @param faultTypeDetail
     */
    public void setFaultType(ResCreatTaskWrongTypeltemBean faultType, ResCreatTaskWrongTypeltemBean faultTypeDetail) {
        StringBuilder stringBuilder = new StringBuilder();
        // The adapter selection is set first so that the drawer opens with these choices marked.
        wrongTypeLvAdapter.setSelectWrong(faultType, faultTypeDetail);
        // id is unboxed here, so faultType must carry a non-null id. -999 is the "全部" marker, the
        // same one used in init and equipFaultTypeReset.
        if (faultType != null && faultType.id.intValue() != -999) {
            stringBuilder.append(faultType.text);
            if (faultTypeDetail != null && !TextUtils.isEmpty(faultTypeDetail.text)) {
                stringBuilder.append(" " + faultTypeDetail.text);
            }
            tv_faultType.setText(stringBuilder.toString());
        } else {
            tv_faultType.setText("全部");
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open drawer and is consumed. Only when the drawer is closed does
        // back leave the screen, without a result.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (openOrCloseDl(false)) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when it actually changed the drawer. Opening also resets pageLevel to 0 to
     * match the top-level list that click loads.
     */
    private boolean openOrCloseDl(boolean open) {
        if (open) {
            if (!dl_stationFiler.isDrawerOpen(Gravity.RIGHT)) {
                dl_stationFiler.openDrawer(Gravity.RIGHT);
                pageLevel = 0;
                return true;
            }
            return false;
        } else {
            if (dl_stationFiler.isDrawerOpen(Gravity.RIGHT)) {
                dl_stationFiler.closeDrawer(Gravity.RIGHT);
                return true;
            }
            return false;
        }
    }

    /**
     * 时间赋值
     *
     * @param timeStart 开始时间
     * @param timeEnd   结束时间
     */
    public void setTime(String timeStart, String timeEnd) {
        // A null argument leaves that side untouched. The label shows the part before the first
        // space and the field keeps the full string, so "yyyy-MM-dd HH:mm:ss" gives the label
        // yyyy-MM-dd.
        if (timeStart != null) {
            if (!"".equals(timeStart) && !"-1".equals(timeStart)) {
                String[] split = timeStart.split(" ");
                if (split != null && split[0] != null) {
                    tv_starttime.setText(split[0]);
                    startTime = timeStart;
                }
            } else {
                tv_starttime.setText("-");
                startTime = "";
            }
        }
        if (timeEnd != null) {
            if (!"".equals(timeEnd) && !"-1".equals(timeEnd)) {
                String[] split = timeEnd.split(" ");
                if (split != null && split[0] != null) {
                    tv_endtime.setText(split[0]);
                    endTime = timeEnd;
                }
            } else {
                tv_endtime.setText("-");
                endTime = "";
            }
        }
    }

    /**
     * 任务类型赋值
     *
     * @param taskType
     */
    public void setTaskType(int taskType) {
        // Only paints the boxes; callers set mTaskType themselves, as reset does. With -1 all
        // three boxes are unchecked, including "all", even when that value came from checking both
        // types.
        switch (taskType) {
            case -1:
                rbt_tasktype_all.setChecked(false);
                rbt_tasktype_alrm.setChecked(false);
                rbt_tasktype_task.setChecked(false);
                break;
            case 0:
                rbt_tasktype_all.setChecked(false);
                rbt_tasktype_alrm.setChecked(true);
                rbt_tasktype_task.setChecked(false);
                break;
            case 1:
                rbt_tasktype_all.setChecked(false);
                rbt_tasktype_alrm.setChecked(false);
                rbt_tasktype_task.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!checkFaultData()) {
            netToGetFaultType();
        }
    }

    /**
     * 请求获取故障
     */
    public void netToGetFaultType() {
        // The response is parsed through a TypeToken of ResBaseBean wrapping the list. Only
        // succeed is overridden, so a failed request leaves wrongTypeList empty and a later resume
        // or fault tap asks again.
        HttpReq.build(mActivity)
                .setUrl("https://server.example:8889/yxg/list/faultTypes")
                .setHttpMode(2)
                .setHttpReqCallBack(new HttpReqCallBack<ArrayList<ResCreatTaskWrongTypeltemBean>>(new TypeToken<ResBaseBean<ArrayList<ResCreatTaskWrongTypeltemBean>>>() {
                }) {
                    @Override
                    public void succeed(ArrayList<ResCreatTaskWrongTypeltemBean> faultTypes) {
                        // The stored list is the same object that setTypeData later prepends the
                        // "全部" item to.
                        wrongTypeList = faultTypes;
                        updateFaultTypeLv(wrongTypeList);
                    }
                }).startRequest();
    }

    /**
     * 更新故障类型列表
     *
     * @param faultTypeList 故障类型的数据
     */
    public void updateFaultTypeLv(ArrayList<ResCreatTaskWrongTypeltemBean> faultTypeList) {
        if (faultTypeList != null && faultTypeList.size() > 0) {
            setTypeData(faultTypeList);
        }
    }

    /**
     * Uses the same keys as launchAc, so the caller can pass the returned values straight into the
     * next launch. Times may be empty strings for a missing bound, and faultTypeDetail may be
     * null.
     */
    public void setFillerResult() {
        Intent intent = new Intent();
        intent.putExtra("taskType", mTaskType);
        intent.putExtra("faultType", firstWrong);
        intent.putExtra("faultTypeDetail", secondWrong);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        setResult(RESULT_OK, intent);
    }


    /**
     * 跳转到筛选界面
     *
     * @param activity       启动activity
     * @param requestCode    请求码
     * @param taskType       任务类型
     * @param firstWrong     故障
     * @param secondWrong    故障细节
     * @param startTime      开始时间
     * @param endTime        结束时间
     * @param isSave         传入的 isSave 标志
     */
    public static void launchAc(Activity activity, int requestCode, int taskType, ResCreatTaskWrongTypeltemBean firstWrong, ResCreatTaskWrongTypeltemBean secondWrong, String startTime, String endTime, boolean isSave) {
        // TaskEquipHistoryFillerAc_ is the subclass that AndroidAnnotations generates from
        // @EActivity, and it performs the view binding and layout setup. Launching the class
        // written here would skip that work.
        Intent intent = new Intent(activity, TaskEquipHistoryFillerAc_.class);
        intent.putExtra("taskType", taskType);
        intent.putExtra("faultType", firstWrong);
        intent.putExtra("faultTypeDetail", secondWrong);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("isSave", isSave);
        activity.startActivityForResult(intent, requestCode);
    }
}
