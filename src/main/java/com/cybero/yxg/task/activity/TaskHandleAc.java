/*
 * Shows one task's details and lets the user either reject it with a reason or process it by
 * submitting the filled-in template. The flow starts when the views are bound: the task id is read
 * from the launch intent and the detail request fills the labels, the device list and the template
 * views. Photo taps inside the template arrive as EventBus events and lead to the camera or the
 * gallery, and the results are routed back to the matching template view by its index. Submitting
 * gathers the template options, uploads each local image one after another, replaces local paths
 * with the returned object keys and posts the options. A successful reject or process broadcasts a
 * task-status update and closes the screen.
 */
package com.cybero.yxg.task.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.message.bean.EventBusReadMessageBean;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.start.bean.EventBean;
import com.cybero.yxg.task.bean.EventBusTaskModleBean;
import com.cybero.yxg.task.bean.EventBusTaskModlePhotoBean;
import com.cybero.yxg.task.bean.ResCreatTaskWrongTypeltemBean;
import com.cybero.yxg.task.bean.ResTaskDetailBean;
import com.cybero.yxg.task.bean.ResTaskDetailOptionBean;
import com.cybero.yxg.task.bean.ResTaskDetailOptionPhotoBean;
import com.cybero.yxg.task.util.TaskModelUtil;
import com.cybero.yxg.task.util.ToSelectImgUtil;
import com.cybero.yxg.task.view.TaskDeviceItemViewGroup;
import com.cybero.yxg.task.view.TaskDeviceItemViewGroup_;
import com.cybero.yxg.task.view.TaskHandleChooseImgDialog;
import com.cybero.yxg.task.view.TaskHandlerBackDialog;
import com.cybero.yxg.task.view.TaskModelPhotoAndGpsView;
import com.cybero.yxg.task.view.TaskModelPhotoView;
import com.cybero.yxg.util.andPermission.PermissionUtil;
import com.cybero.yxg.util.net.DialogForHttpReqLoading;
import com.cybero.yxg.util.net.HttpReq;
import com.cybero.yxg.util.net.HttpReqCallBack;
import com.cybero.yxg.util.net.OssMananger;
import com.cybero.yxg.util.net.ResBaseBean;
import com.cybero.yxg.util.tools.FileUtils;
import com.cybero.yxg.util.tools.LogUtil;
import com.cybero.yxg.util.tools.ToastUtil;
import com.cybero.yxg.util.tools.UtilForImg;
import com.cybero.yxg.util.tools.UtilMethod;
import com.google.gson.reflect.TypeToken;
import com.zhihu.matisse.Matisse;
import com.zhy.adapter.abslistview.CommonAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 任务处理
 */
@EActivity(R.layout.task_handle_ac)
public class TaskHandleAc extends BaseAc {

    @ViewById
    protected Button bt_handle;

    @ViewById
    protected TextView tv_center;

    @ViewById
    protected ImageView iv_left;

    private DialogForHttpReqLoading dialogForHttpReqLoading;

    private EventBusReadMessageBean readMessageBean;

    /**
     * Request codes split results two ways: gallery versus camera, and plain photo views versus
     * photo-and-GPS views; the last one is for the fault-type picker.
     */
    private static final int REQ_CODE_PHOTO = 1001;
    private static final int REQ_CODE_PHOTO_GPS = 1002;
    private static final int REQ_CODE_TAKE_PHOTO = 1003;
    private static final int REQ_CODE_TAKE_PHOTO_GPS = 1004;
    private static final int REQ_CODE_WRONGTYPE = 1005;


    private static final int LIMIT = 20;

    private int first = 0;

    @ViewById
    protected Button bt_back;

    @ViewById
    protected TextView tv_operation;

    @ViewById
    protected TextView tv_wq;

    @ViewById
    protected TextView tv_link_phone;

    @ViewById
    protected TextView tv_level_status;

    @ViewById
    protected TextView tv_cycle;

    @ViewById
    protected TextView tv_contact;

    @ViewById
    protected TextView tv_wrong_type;

    @ViewById
    protected TextView tv_station_name;

    @ViewById
    protected TextView tv_station_address;

    @ViewById
    protected LinearLayout ll_devices;

    @ViewById
    protected TextView tv_task_name;

    @ViewById
    protected TextView tv_task_type;

    @ViewById
    protected TextView tv_task_time;
    @ViewById
    protected TextView tv_task_desc;

    @ViewById
    protected TextView tv_task_detail;

    @ViewById
    protected TextView tv_allot_time;

    @ViewById
    protected LinearLayout ll_model;

    private TaskModelUtil modelUtil;

    private CommonAdapter adapter;

    /**
     * Stays 0 when the intent carries no extras, and that 0 is then sent with the detail request.
     */
    private int taskId;

    /**
     * Stays null until the detail request succeeds, and the handle button does nothing while it is
     * null.
     */
    private ResTaskDetailBean mResTaskDetailBean;

    private ArrayList<ResTaskDetailOptionBean> modleList;

    /**
     * Set from the template on each handle tap; the background upload, initModel and
     * netToHandleTask then read it and rewrite its photo lists in place.
     */
    private ArrayList<ResTaskDetailOptionBean> reqOptions;

    private ToSelectImgUtil selectImgUtil;

    /**
     * Both are set only by the fault-type picker result, so netToHandleTask sends a fault only
     * when the user picked one on this screen.
     */
    private ResCreatTaskWrongTypeltemBean wrongTypeBean;//一级故障
    private ResCreatTaskWrongTypeltemBean wrongTypeDetailBean;//二级故障

    @AfterViews
    protected void init() {
        // Registering with EventBus here lets the template views reach event(); onDestroy
        // unregisters it.
        selectImgUtil = new ToSelectImgUtil(this);
        dialogForHttpReqLoading = new DialogForHttpReqLoading(this);
        EventBus.getDefault().register(this);
        tv_center.setText("任务处理");
        iv_left.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        // A message-launched screen carries the whole bean, which also holds the read status that
        // netToGetTaskDetail and updateView check; a plain launch carries only the id. The cast of
        // the extra to int unboxes the stored Integer.
        if (intent != null && intent.getExtras() != null) {
            if (intent.getExtras().containsKey("EventBusReadMessageBean")) {
                readMessageBean = (EventBusReadMessageBean) intent.getSerializableExtra("EventBusReadMessageBean");
                taskId = readMessageBean.taskId;
            } else {
                //任务id
                taskId = (int) getIntent().getExtras().get("taskId");
            }
        }
        // Called last, so taskId and readMessageBean are already set when the request parameters
        // are built.
        netToGetTaskDetail();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Click({R.id.iv_left, R.id.bt_back, R.id.bt_handle, R.id.tv_wrong_type})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_back:
                // The dialog hands back the typed reason; the reject request is started and the
                // dialog closes right away, without waiting for the response.
                TaskHandlerBackDialog dialog = new TaskHandlerBackDialog(this);
                dialog.setCallBack(new TaskHandlerBackDialog.CallBack() {
                    @Override
                    public void back(String msg) {
                        netToBackTask(msg);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.bt_handle:
                //处理：详情未返回时无可提交；没有模板的任务提交空的模板内容
                if (mResTaskDetailBean == null) return;
                // A null modelUtil means the detail had no options list, so an empty list is
                // submitted. A null from getOptions is read as unfinished required fields, as the
                // toast says, and stops the submit before the loading dialog opens.
                reqOptions = modelUtil != null ? modelUtil.getOptions() : new ArrayList<ResTaskDetailOptionBean>();
                if (reqOptions == null) {
                    ToastUtil.showToast(this, "请完善模板必填内容");
                    return;
                }
                // The dialog opened here is closed either by the upload fail callback or at the
                // start of netToHandleTask.
                dialogForHttpReqLoading.showDialog();
                checkImgFromModel();
                break;

            case R.id.tv_wrong_type:
                // The picker returns the chosen levels as "firstWrong" and "secondWrong" extras,
                // which onActivityResult reads under REQ_CODE_WRONGTYPE.
                TaskCreatWrongTypeAc.launch(this, REQ_CODE_WRONGTYPE, null, null);
                break;
        }
    }


    /**
     * Remembers which template photo view raised the last add-photo event, so onActivityResult can
     * match its index and both dialogs can work out how many images may still be picked.
     */
    EventBusTaskModlePhotoBean modlePhotoBeanTemp;

    @Subscribe
    public void event(EventBusTaskModleBean event) {
        // The two cases differ only in their request codes, which decide whether the result goes
        // to a TaskModelPhotoView or a TaskModelPhotoAndGpsView.
        switch (event.handleId) {
            case EventBusTaskModleBean.HANDLE_ID_ADD_PHOTO: {
                //点击任务模版-照片1
                modlePhotoBeanTemp = (EventBusTaskModlePhotoBean) event.content;
                final TaskHandleChooseImgDialog dialog = new TaskHandleChooseImgDialog(this);
                dialog.setTakePhotoClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        takePhoto(REQ_CODE_TAKE_PHOTO);
                        dialog.dismiss();
                    }
                });
                dialog.setSelectImgClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The picker limit is 3 minus cSize; with cSize 1, at most 2 more images
                        // can be chosen.
                        selectImgUtil.toSelectImg(REQ_CODE_PHOTO, 3 - modlePhotoBeanTemp.cSize);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            }
            case EventBusTaskModleBean.HANDLE_ID_ADD_PHOTO_GPS: {
                //点击任务模版-照片2
                modlePhotoBeanTemp = (EventBusTaskModlePhotoBean) event.content;
                final TaskHandleChooseImgDialog dialog = new TaskHandleChooseImgDialog(this);
                dialog.setTakePhotoClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        takePhoto(REQ_CODE_TAKE_PHOTO_GPS);
                        dialog.dismiss();
                    }
                });
                dialog.setSelectImgClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectImgUtil.toSelectImg(REQ_CODE_PHOTO_GPS, 3 - modlePhotoBeanTemp.cSize);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            }

        }
    }

    /**
     * Holds the path of the file the camera writes to, set in takePhoto and read back when the
     * camera returns.
     */
    String takePhotoPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择img
        if (requestCode == REQ_CODE_PHOTO && data != null) {
            // The loop picks the first TaskModelPhotoView whose index equals the remembered one.
            // Views of other types are skipped, a same-type view with another index hits continue,
            // and the match gets the images and ends the loop with break. With photo views at
            // index 0 and 2 and a remembered index of 2, the first is passed over and the second
            // receives the paths.
            List<String> mSelected = Matisse.obtainPathResult(data);
            for (int i = 0; i < ll_model.getChildCount(); i++) {
                if (ll_model.getChildAt(i) instanceof TaskModelPhotoView) {
                    TaskModelPhotoView view = (TaskModelPhotoView) ll_model.getChildAt(i);
                    if (view.getIndex() == modlePhotoBeanTemp.index) {
                        view.addImg(mSelected);
                    } else {
                        continue;
                    }
                    break;
                }
            }
        }
        //选择img
        else if (requestCode == REQ_CODE_PHOTO_GPS && data != null) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            for (int i = 0; i < ll_model.getChildCount(); i++) {
                if (ll_model.getChildAt(i) instanceof TaskModelPhotoAndGpsView) {
                    TaskModelPhotoAndGpsView view = (TaskModelPhotoAndGpsView) ll_model.getChildAt(i);
                    if (view.getIndex() == modlePhotoBeanTemp.index) {
                        view.addImg(mSelected);
                    } else {
                        continue;
                    }
                    break;
                }
            }
        }
        //拍摄照片
        else if (requestCode == REQ_CODE_TAKE_PHOTO && resultCode == RESULT_OK) {
            //拍摄照片回显
            ArrayList<String> mSelected = new ArrayList<>();
            mSelected.add(takePhotoPath);
            for (int i = 0; i < ll_model.getChildCount(); i++) {
                if (ll_model.getChildAt(i) instanceof TaskModelPhotoView) {
                    TaskModelPhotoView view = (TaskModelPhotoView) ll_model.getChildAt(i);
                    if (view.getIndex() == modlePhotoBeanTemp.index) {
                        view.addImg(mSelected);
                    } else {
                        continue;
                    }
                    break;
                }
            }
        }
        //拍摄照片
        else if (requestCode == REQ_CODE_TAKE_PHOTO_GPS && resultCode == RESULT_OK) {
            //拍摄照片回显
            ArrayList<String> mSelected = new ArrayList<>();
            mSelected.add(takePhotoPath);
            for (int i = 0; i < ll_model.getChildCount(); i++) {
                if (ll_model.getChildAt(i) instanceof TaskModelPhotoAndGpsView) {
                    TaskModelPhotoAndGpsView view = (TaskModelPhotoAndGpsView) ll_model.getChildAt(i);
                    if (view.getIndex() == modlePhotoBeanTemp.index) {
                        view.addImg(mSelected);
                    } else {
                        continue;
                    }
                    break;
                }
            }
        }//故障类型
        else if (requestCode == REQ_CODE_WRONGTYPE && data != null && resultCode == RESULT_OK) {
            wrongTypeBean = (ResCreatTaskWrongTypeltemBean) data.getSerializableExtra("firstWrong");
            wrongTypeDetailBean = (ResCreatTaskWrongTypeltemBean) data.getSerializableExtra("secondWrong");
            tv_wrong_type.setText((wrongTypeBean != null ? wrongTypeBean.text : "")
                    + (wrongTypeDetailBean != null ? "-" + wrongTypeDetailBean.text : ""));
        }
    }


    /**
     * Shared between uploadImg and initModel: the index of the next path to upload, and a map from
     * each local path to the object key it got.
     */
    private int reqNeedToUploadImgIndexTemp = 0;
    private Map<String, String> reqUploadResultMapTemp = new HashMap<>();

    /**
     * 检查模板所有的需要上传的图片先上传
     */
    @Background
    protected void checkImgFromModel() {
        // Both are reset on every submit, so keys from an earlier failed attempt are not reused
        // and the chain starts at the first path.
        reqNeedToUploadImgIndexTemp = 0;
        reqUploadResultMapTemp.clear();

        ArrayList<String> localPaths = new ArrayList<>();

        // Only paths that do not start with "http" are taken as local files, and those are the
        // only ones uploaded; GPS photos are collected before plain photos for each option.
        for (ResTaskDetailOptionBean optionBean : reqOptions) {
            //需要提交的图片
            if (optionBean.photoListGPS != null && optionBean.photoListGPS.size() > 0) {
                for (ResTaskDetailOptionPhotoBean photoGPS : optionBean.photoListGPS) {
                    if (!photoGPS.photoUrl.startsWith("http")) {
                        localPaths.add(photoGPS.photoUrl);
                    }
                }
            }

            if (optionBean.photoList != null && optionBean.photoList.size() > 0) {
                for (String photo : optionBean.photoList) {
                    if (!photo.startsWith("http")) {
                        localPaths.add(photo);
                    }
                }
            }
        }
        // The first uploadImg call runs on this background thread. With no local images it goes
        // straight to initModel, and netToHandleTask, being @UiThread, is then run on the main
        // thread.
        uploadImg(localPaths);
    }

    /**
     * Uploads the paths one at a time. Each success adds the returned key to the map, moves the
     * index on and recurses. A failure closes the loading dialog, shows a toast and ends the chain, so
     * initModel and the submit are not reached.
     */
    private void uploadImg(ArrayList<String> imgPathList) {
        // Index equal to the list size means every path has been handled, which is also the case
        // right away for an empty list.
        if (reqNeedToUploadImgIndexTemp == imgPathList.size()) {
            initModel();
            return;
        }
        final String imgPth = imgPathList.get(reqNeedToUploadImgIndexTemp);
        // A path already in the map was uploaded earlier in this run, so it is skipped without a
        // second upload. For [a, b, a], a and b are uploaded and the third entry only moves the
        // index to 3, which ends the chain.
        if (TextUtils.isEmpty(reqUploadResultMapTemp.get(imgPth))) {
            ossUploadFile(imgPth, new UploadImgCallBack() {
                @Override
                public void success(String objectKey) {
                    reqUploadResultMapTemp.put(imgPth, objectKey);
                    reqNeedToUploadImgIndexTemp++;
                    uploadImg(imgPathList);
                }

                @Override
                public void fail() {
                    dialogForHttpReqLoading.dismiss();
                    ToastUtil.showToast(TaskHandleAc.this, "模板图片上传失败、请稍后重试");
                }
            });
        } else {
            reqNeedToUploadImgIndexTemp++;
            uploadImg(imgPathList);
        }
    }

    /**
     * Swaps each local path in reqOptions for its uploaded object key, in place, and then submits.
     * A GPS photo's photoUrl is overwritten on its bean. A plain photo list is rebuilt in order,
     * keeping remote URLs as they are: [remote URL, local a] becomes [remote URL, key of a].
     */
    private void initModel() {

        for (ResTaskDetailOptionBean optionBean : reqOptions) {

            //需要提交的图片
            if (optionBean.photoListGPS != null && optionBean.photoListGPS.size() > 0) {
                for (ResTaskDetailOptionPhotoBean photoGPS : optionBean.photoListGPS) {
                    if (!photoGPS.photoUrl.startsWith("http")) {
                        photoGPS.photoUrl = reqUploadResultMapTemp.get(photoGPS.photoUrl);
                    }
                }
            }
            if (optionBean.photoList != null && optionBean.photoList.size() > 0) {
                ArrayList<String> remotePhotos = new ArrayList<>();
                for (String photo : optionBean.photoList) {
                    if (photo.startsWith("http")) {
                        remotePhotos.add(photo);
                    } else {
                        remotePhotos.add(reqUploadResultMapTemp.get(photo));
                    }
                }
                // Clearing and refilling keeps the same list object that reqOptions refers to, so
                // the request sent next carries the keys.
                optionBean.photoList.clear();
                optionBean.photoList.addAll(remotePhotos);
            }

        }
        netToHandleTask();
    }


    /**
     * Sends the reason and taskId to the reject endpoint with HTTP mode 3, the same mode the
     * process request uses.
     */
    private void netToBackTask(String msg) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("taskRejReason", msg);
        paramMap.put("taskId", taskId);
        HttpReq.build(this)
                .setHttpMode(3)
                .setUrl("https://service.example:8889/yxg/tasks/_reject")
                .setParamMap(paramMap)
                .setHttpReqCallBack(new HttpReqCallBack<Object>(new TypeToken<ResBaseBean<Object>>() {
                }) {
                    @Override
                    public void succeed(Object data) {
                        // UPDATE_TASK_STATUS is posted both after a reject and after a process,
                        // and then this screen closes.
                        EventBus.getDefault().post(new EventBean(EventBean.UPDATE_TASK_STATUS, null));
                        ToastUtil.showToast(TaskHandleAc.this, "退回成功");
                        finish();
                    }
                }).startRequest();
    }

    @UiThread
    protected void netToHandleTask() {
        dialogForHttpReqLoading.dismiss();
        Map<String, Object> paramMap = new HashMap<>();
        if (this.wrongTypeBean != null) {
            paramMap.put("faultType", this.wrongTypeBean.id);
        }
        if (wrongTypeDetailBean != null) {
            paramMap.put("faultDetail", wrongTypeDetailBean.id);
        }
        paramMap.put("options", reqOptions);
        paramMap.put("taskId", taskId);

        HttpReq.build(this)
                .setHttpMode(3)
                .setUrl("https://service.example:8889/yxg/tasks/_process")
                .setParamMap(paramMap)
                .setHttpReqCallBack(new HttpReqCallBack<Object>(new TypeToken<ResBaseBean<Object>>() {
                }) {
                    @Override
                    public void succeed(Object data) {
                        EventBus.getDefault().post(new EventBean(EventBean.UPDATE_TASK_STATUS, null));
                        ToastUtil.showToast(TaskHandleAc.this, "处理成功");
                        finish();
                    }
                }).startRequest();
    }

    private void netToGetTaskDetail() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("taskId", taskId);
        // The readFlag is added only for a message still marked unread ("0"); updateView later
        // posts the same bean to EventBus under the same condition.
        if (readMessageBean != null && "0".equals(readMessageBean.readStatus)) {
            paramMap.put("readFlag", 1);
        }
        HttpReq.build(this)
                .setHttpMode(2)
                .setUrl("https://service.example:8889/yxg/tasks/taskDetail")
                .setParamMap(paramMap)
                .setHttpReqCallBack(new HttpReqCallBack<ResTaskDetailBean>(new TypeToken<ResBaseBean<ResTaskDetailBean>>() {
                }) {
                    @Override
                    public void succeed(ResTaskDetailBean detail) {
                        // Both fields are set before the views are built, so the handle button
                        // works from the moment the template is drawn.
                        modleList = detail.options;
                        mResTaskDetailBean = detail;

                        updateView(detail);
                        updateModleView(modleList);
                    }
                }).startRequest();
    }

    private void updateView(ResTaskDetailBean detail) {
        // A status id of "6" hides the reject button; any other status leaves it as laid out.
        if (detail.taskStatusDict.id.equals("6")) {
            //状态为6时不展示退回按钮
            bt_back.setVisibility(View.GONE);
        }

        tv_allot_time.setText(UtilMethod.longToDataTime(detail.taskTime));
        tv_cycle.setText(detail.taskFreqStr);
        tv_wq.setText(detail.wqConsName);
        // Shows the status text and the level, for example "desc / 2级" for level 2.
        tv_level_status.setText(detail.taskStatusDict.desc + " / " + detail.taskLevel + "级");
        tv_operation.setText(detail.orgName);
        tv_station_name.setText(detail.stationName);
        tv_contact.setText(detail.stationContact);
        tv_link_phone.setText(detail.stationTel);
        tv_station_address.setText(detail.address);

        tv_wrong_type.setText((detail.faultTypeDict != null ? detail.faultTypeDict.desc : "") + (detail.faultDetailDict != null ? "-" + detail.faultDetailDict.desc : ""));

        tv_task_name.setText(detail.taskName);
        tv_task_type.setText(detail.taskTypeDict.desc);

        tv_task_time.setText(detail.taskDateDesc);
        tv_task_desc.setText(detail.taskDesc);
        tv_task_detail.setText(detail.taskDetails);
        // A null piles list is treated as empty. Each pile gets its own view, which is appended to
        // ll_devices.
        for (ResTaskDetailBean.PileItemBean pileBean : detail.piles != null ? detail.piles : new ArrayList<ResTaskDetailBean.PileItemBean>()) {
            TaskDeviceItemViewGroup group = TaskDeviceItemViewGroup_.build(this);
            group.setValues(pileBean, true);
            ll_devices.addView(group);
        }
        if (readMessageBean != null && "0".equals(readMessageBean.readStatus)) {
            //未读就更改为已读
            EventBus.getDefault().post(readMessageBean);
        }
    }

    /**
     * With a null list no TaskModelUtil is made, which is what makes the handle tap submit an
     * empty option list.
     */
    private void updateModleView(ArrayList<ResTaskDetailOptionBean> modleList) {
        if (modleList != null) {
            modelUtil = new TaskModelUtil(this, taskId, true, modleList, ll_model);
            modelUtil.updateView();
        }
    }


    /**
     * Both launchers start the generated TaskHandleAc_ subclass and use the extra keys that init
     * reads, "taskId" or "EventBusReadMessageBean".
     */
    public static void launch(Activity activity, int taskId) {
        Intent intent = new Intent(activity, TaskHandleAc_.class);
        intent.putExtra("taskId", taskId);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, EventBusReadMessageBean readMessageBean) {
        Intent intent = new Intent(activity, TaskHandleAc_.class);
        intent.putExtra("EventBusReadMessageBean", readMessageBean);
        activity.startActivity(intent);
    }

    /**
     * Lets uploadImg go on with the chain on success or stop it on failure.
     */
    public interface UploadImgCallBack {
        void success(String objectKey);

        void fail();
    }

    /**
     * Compresses the image with Luban and then uploads the compressed file through the OssMananger
     * singleton. The compressed copy goes to a "luban" folder under the external cache dir, or to
     * the external storage root if that folder cannot be made. A compression error reports failure
     * without attempting an upload.
     */
    private void ossUploadFile(String imgPath, final UploadImgCallBack uploadCallBack) {

        String targetDir = getExternalCacheDir() + "/luban";
        if (!FileUtils.createOrExistsDir(targetDir))
            targetDir = Environment.getExternalStorageDirectory().getPath();

        Luban.with(this)
                .load(new File(imgPath))
                .setTargetDir(targetDir)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The listener is set on the shared instance before each upload; because
                        // uploadImg waits for one file to finish before starting the next, only
                        // one upload runs at a time.
                        OssMananger ossMananger = OssMananger.getInstance();
                        ossMananger.setOnUploadListener(new OssMananger.OnUploadListener() {
                            @Override
                            public void onUploadSucced(final String objectKey) {
                                // Success and failure are posted to the main thread, so uploadImg
                                // continues (or its toast shows) there.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadCallBack.success(objectKey);
                                    }
                                });
                            }

                            @Override
                            public void onFail() {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadCallBack.fail();
                                    }
                                });
                            }
                        });
                        ossMananger.uploadFile(file, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploadCallBack.fail();
                    }
                }).launch();
    }


    /**
     * Asks for camera and storage permissions; when they are granted, the camera is started with
     * an output file named from the current milliseconds, like "<millis>.jpg", in the external
     * storage root. If permission is refused, nothing happens.
     */
    private void takePhoto(final int reqCode) {
        PermissionUtil.requestPermission(this,
                new PermissionUtil.SettingPermissionCallBack() {
                    @Override
                    public void success() {
                        LogUtil.i("权限--成功");
                        // The field first holds the folder, used to build the file, and after the
                        // camera is started it is set to the file's full path, which is what
                        // onActivityResult reads.
                        takePhotoPath = Environment.getExternalStorageDirectory().getPath();
                        File tempFile = new File(takePhotoPath, String.valueOf(System.currentTimeMillis()) + ".jpg");
                        Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                UtilForImg.getUriFromFile(tempFile));
                        startActivityForResult(intent, reqCode);
                        takePhotoPath = tempFile.getAbsolutePath();
                    }

                    @Override
                    public void fail() {

                    }
                }, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);

    }

}
