/*
 * Asks the server whether a newer app version exists and, depending on the reply, either routes
 * the user onward or shows an update dialog that can download and install an APK. The success
 * handler stores downloadUrl and calls showUpdateMsgDialog. The update button requests storage
 * permission and then starts the download, whose callbacks drive a progress dialog and end in
 * installing the file or showing a retry prompt.
 */
package com.cybero.yxg.util.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.cybero.yxg.YxgApplication;
import com.cybero.yxg.start.activity.LoginAc;
import com.cybero.yxg.start.activity.MainAc;
import com.cybero.yxg.start.activity.MainAc_;
import com.cybero.yxg.start.activity.StartAc;
import com.cybero.yxg.start.bean.ResCheckUpdateBean;
import com.cybero.yxg.util.andPermission.PermissionUtil;
import com.cybero.yxg.util.dialog.DialogImgAndTextAndDouButton;
import com.cybero.yxg.util.net.HttpDownload;
import com.cybero.yxg.util.net.HttpDownloadCallBack;
import com.cybero.yxg.util.net.HttpReq;
import com.cybero.yxg.util.net.HttpReqCallBack;
import com.cybero.yxg.util.net.ResBaseBean;
import com.cybero.yxg.util.sharedpreferences.UserMsgSF;
import com.cybero.yxg.util.tools.LogUtil;
import com.cybero.yxg.util.tools.ToastUtil;
import com.cybero.yxg.util.tools.UtilMethod;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 版本更新类
 */
public class VersionUpdataUtil {
    private Activity mContext;
    private VersionInfoDialog dialog;
    private VersionDownloadDialog downloadDialog;
    private String downloadUrl;
    /**
     * Read by the retry dialog's close button: true finishes the activity, and false routes onward
     * as if no update were needed.
     */
    private boolean mustUpdata = false;
    private DialogImgAndTextAndDouButton repDislog;
    private Handler mhandler;
    /**
     * Optional; when set, its noUpdate runs on every launchToNext call.
     */
    private checkUpdateCallBack callBack;

    public VersionUpdataUtil(Activity mContext, Handler mhandler) {
        this(mContext);
        callBack = null;
        this.mhandler = mhandler;
    }

    public VersionUpdataUtil(Activity mContext, checkUpdateCallBack callBack, Handler mhandler) {
        this(mContext);
        this.callBack = callBack;
        this.mhandler = mhandler;
    }

    /**
     * Builds the failure dialog once, up front, so the download error handler only has to show it.
     */
    public VersionUpdataUtil(Activity mContext) {
        this.mContext = mContext;
        repDislog = DialogImgAndTextAndDouButton.build(mContext);
        repDislog.setMsg("下载失败，请重试或稍后重新打开“象前快修”尝试");
        repDislog.setBt0Msg("关闭");
        repDislog.setBt1Msg("重试");
        repDislog.setListener(new DialogImgAndTextAndDouButton.ClickListener() {
            @Override
            public void bt0Click() {
                if(mContext!=null)
                    mContext.finish();
            }

            @Override
            public void bt1Click() {
                downLoadApk(downloadUrl);
            }
            @Override
            public void closeBtClick() {
                if(mustUpdata){
                    mContext.finish();
                }else {
                    launchToNext();
                }
            }
        });
    }

    /**
     * 网络请求 查看是否需要更新
     */
    public void netCheckUpdate() {
        Map<String, Object> map = new HashMap<>();
        // The only parameter is the installed versionCode; the anonymous TypeToken keeps the
        // generic type ResBaseBean<ResCheckUpdateBean> at runtime so Gson can parse the reply.
        map.put("versionCode", UtilMethod.getVersionCode(YxgApplication.getInstence()));
        HttpReq
                .build(mContext)
                .setHttpMode(2)
                .setUrl("https://update.example:8889/yxg/version")
                .setParamMap(map)
                .setHttpReqCallBack(new HttpReqCallBack<ResCheckUpdateBean>(new TypeToken<ResBaseBean<ResCheckUpdateBean>>() {
                }) {
                    @Override
                    public void succeed(ResCheckUpdateBean bean) {
                        downloadUrl = bean.downloadUrl;
                        showUpdateMsgDialog(bean);
                    }
                })
                .startRequest();
    }


    /**
     * 显示更新信息弹框
     */
    private void showUpdateMsgDialog(ResCheckUpdateBean bean) {
        // Created before the reply is checked, even on paths that never show it;
        // updateDownloadDialog later dismisses this instance, so it must exist before any download
        // starts.
        dialog = new VersionInfoDialog(mContext);
        //判断服务器返回数据是否合格
        if (bean == null || TextUtils.isEmpty(bean.downloadUrl) || TextUtils.isEmpty(bean.apkName)) {
            // A reply without a download URL or APK name is handled as "no update".
            launchToNext();
        } else {
            dialog.setCancelable(false);
            // isMust picks the path: "0" gives an optional update with a close icon, "1" a forced
            // one without it, and anything else, including empty, skips the dialog; for example
            // "2" fails both checks and goes straight to launchToNext.
            if (TextUtils.isEmpty(bean.isMust) || !bean.isMust.equals("0")) {
                if (TextUtils.isEmpty(bean.isMust) || !bean.isMust.equals("1")) {
                    //不是强制更新，不显示弹框
                    mustUpdata = false;
                    launchToNext();
                    return;
                }
                mustUpdata = true;
                //强制更新
                dialog.setIsMust(true);
            } else {
                mustUpdata = false;
                //不是强制更新，设置关闭弹框可用
                dialog.setIsMust(false);
            }
            dialog.setUpdateMsg(bean.versionInfo);
            dialog.setDismissOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing routes onward only from the start screen and does not call the
                    // callback.
                    dialog.dismiss();
                    launchToNextForCloseDialog();
                }
            });
            dialog.setUpdateOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkPermission(dialog);
                }
            });
            dialog.show();
        }
    }

    /**
     * The first call, while downloadDialog is still null, hides the update dialog and opens the
     * progress dialog without applying progress. Later calls set the progress, reopen the dialog
     * if hidden, and close it at 100. For example, checkPermission passes 0 to open it; a download
     * then reporting 35 and 100 updates the dialog and then closes it.
     */
    private void updateDownloadDialog(int progress) {
        if (downloadDialog == null) {
            dialog.dismiss();
            downloadDialog = new VersionDownloadDialog(mContext);
            downloadDialog.setCancelable(false);
            downloadDialog.show();
        } else {
            downloadDialog.setProPoint(progress);
            if (!downloadDialog.isShowing()) {
                downloadDialog.show();
            }
            if (progress == 100) {
                downloadDialog.dismiss();
            }
        }
    }

    private void dismissDownloadDialog(){
        if (downloadDialog != null&&downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }
    /**
     * 下载安装包
     */
    private void downLoadApk(String url) {
        HttpDownload.build(mContext)
                .setFileUrl(url)
                .setCallBack(new HttpDownloadCallBack() {
                    @Override
                    public void downLoadIng(int progress) {
                        updateDownloadDialog(progress);
                    }

                    @Override
                    public void downError(Exception e) {
                        // Only the start screen gets the retry/close dialog; any other activity
                        // just shows a toast.
                        if (mContext instanceof StartAc) {
                            dismissDownloadDialog();
                            // The callback thread is not fixed, so the dialog is shown directly on
                            // the main thread and posted to it otherwise.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                repDislog.show();
                            } else {
                                //子线程，切到主线程显示
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        repDislog.show();
                                    }
                                });
                            }
                        } else {
                            ToastUtil.showToast(mContext, "下载失败，请稍后重试");
                        }
                    }

                    // Reports 100 first so the progress dialog closes, then installs from filePath
                    // and fileName joined with a slash.
                    @Override
                    public void downSuccess(String filePath, String fileName) {
                        //成功
                        updateDownloadDialog(100);
                        //安装APK
                        UtilMethod.installApk(mContext, filePath + "/" + fileName);
                    }
                }).start();
    }

    /**
     * 检查权限
     */
    private void checkPermission(final Dialog dialog) {
        PermissionUtil.requestPermission(mContext, new PermissionUtil.SettingPermissionCallBack() {
            @Override
            public void success() {
                LogUtil.i("权限--成功");
                // Passes 0 to create and show the progress dialog before the download begins, so
                // later progress calls only update it.
                updateDownloadDialog(0);
                downLoadApk(downloadUrl);
            }

            @Override
            public void fail() {
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 跳转到下一个界面
     */
    private void launchToNext() {
        // Notifies the callback first, then routes. On the start screen it goes to login when no
        // user id is stored (clearing saved settings) or to the main screen otherwise, then
        // finishes the start screen. On MainAc_ it only shows a toast saying the version is
        // current.
        if (callBack != null) {
            callBack.noUpdate();
        }
        if (mContext instanceof StartAc) {
            //启动页
            if (TextUtils.isEmpty(UserMsgSF.getInstance().getUserId())) {
                UserMsgSF.getInstance().clearSetting();
                LoginAc.launch(mContext);
            } else {
                MainAc.launch(mContext);
            }
            mContext.finish();
        } else if (mContext instanceof MainAc_) {
            //主页面
            ToastUtil.showToast(mContext, "当前已是最新版本");
        }

    }

    /**
     * 关闭dialog
     */
    private void launchToNextForCloseDialog() {
        // Same start-screen routing as launchToNext, but with no callback and no toast, so on any
        // other screen closing just leaves the dialog dismissed.
        if (mContext instanceof StartAc) {
            if (TextUtils.isEmpty(UserMsgSF.getInstance().getUserId())) {
                UserMsgSF.getInstance().clearSetting();
                LoginAc.launch(mContext);
            } else {
                MainAc.launch(mContext);
            }
            mContext.finish();
        }

    }

    /**
     * Lets callers react whenever launchToNext runs: unusable replies, isMust values other than 0
     * or 1, and closing the retry dialog of an optional update.
     */
    public static abstract class checkUpdateCallBack{
        public abstract void noUpdate();
    }
}
