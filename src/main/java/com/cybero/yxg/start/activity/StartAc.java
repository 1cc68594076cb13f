/*
 * Start screen that chooses what runs first. If no user id is stored, it goes straight to the
 * version update check. Otherwise it first asks the server for the approval-task permission,
 * stores the answer in the application object, and only then runs the update check. The update
 * helper is created in onCreate before either path uses it.
 */
package com.cybero.yxg.start.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cybero.yxg.YxgApplication;
import com.cybero.yxg.start.bean.ResAuthorityPowerBean;
import com.cybero.yxg.util.net.HttpReq;
import com.cybero.yxg.util.net.HttpReqCallBack;
import com.cybero.yxg.util.net.ResBaseBean;
import com.cybero.yxg.util.sharedpreferences.UserMsgSF;
import com.cybero.yxg.util.view.VersionUpdataUtil;
import com.google.gson.reflect.TypeToken;

import org.androidannotations.annotations.EActivity;

@EActivity
public class StartAc extends BaseAc {

    /**
     * Created in onCreate and used on both paths, including later inside the network callback.
     */
    private VersionUpdataUtil updataUtil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updataUtil = new VersionUpdataUtil(mActivity);
        // An empty or null stored user id skips the permission request.
        if (TextUtils.isEmpty(UserMsgSF.getInstance().getUserId())) {
            updataUtil.netCheckUpdate();//检测升级
        } else {
            netToGetAuthorityPower();//请求是否有审批任务权限
        }
    }

    /**
     * 请求是否有审批任务权限
     */
    private void netToGetAuthorityPower() {
        // HTTP mode 2 with no parameters. The response is parsed as ResResBaseBean wrapping
        // ResAuthorityPowerBean, and only the unwrapped result reaches succeed.
        HttpReq.build(this)
                .setHttpMode(2)
                .setUrl("https://api.example:8889/yxg/wqCons")
                .setHttpReqCallBack(new HttpReqCallBack<ResAuthorityPowerBean>(
                        new TypeToken<ResBaseBean<ResAuthorityPowerBean>>() {
                        }) {
                    @Override
                    public void succeed(ResAuthorityPowerBean result) {
                        // Only the exact string "01" grants the permission. "02" or any other
                        // value stores false.
                        if (result.isTaskApproval.equals("01")) {
                            YxgApplication.getInstence().setHaveAuthorityPower(true);
                        } else {
                            YxgApplication.getInstence().setHaveAuthorityPower(false);
                        }
                        // The update check runs inside the callback, so it starts only after the
                        // permission flag has been set.
                        updataUtil.netCheckUpdate();//检测升级
                    }
                }).startRequest();
    }
}
