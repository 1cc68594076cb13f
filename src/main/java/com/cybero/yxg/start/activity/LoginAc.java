/*
 * Login screen using a phone number and a one-time code. Tapping tv_get_code checks that the phone
 * has 11 characters, requests a code and starts a 60-second countdown on the label through
 * timeHandler and timeRunnable. Tapping bt_login checks phone and code, then sends them for
 * checking. On success it stores the returned user data in UserMsgSF, fetches the account's
 * authority flag, stores it on the application and opens MainAc. canGetCode is shared between the
 * request callbacks and the countdown, which clears and restores it.
 */
package com.cybero.yxg.start.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.YxgApplication;
import com.cybero.yxg.start.bean.ResAuthorityPowerBean;
import com.cybero.yxg.start.bean.ResCheckCodeBean;
import com.cybero.yxg.util.net.HttpReq;
import com.cybero.yxg.util.net.HttpReqCallBack;
import com.cybero.yxg.util.net.ResBaseBean;
import com.cybero.yxg.util.sharedpreferences.UserMsgSF;
import com.cybero.yxg.util.tools.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.login_ac)
public class LoginAc extends BaseAc {
    @ViewById
    protected TextView tv_center;
    @ViewById
    protected EditText et_phone;

    @ViewById
    protected EditText et_code;
    @ViewById
    protected TextView tv_get_code;
    @ViewById
    protected Button bt_login;

    /**
     * Cleared by the send-code callbacks below and set back to true when the countdown reaches
     * zero.
     */
    private boolean canGetCode = true;
    private Handler timeHandler;
    private Runnable timeRunnable;
    /**
     * Seconds left in the countdown. It is reset to 60 when the countdown ends.
     */
    private int time = 60;

    @AfterViews
    protected void init() {
        tv_center.setText("登录");
        timeHandler = new Handler();
        // Each run takes one off time and reposts itself one second later until time reaches 0.
        // From 60: the first run gives 59 and the second gives 58, and both grey the label. 57
        // down to 1 only update the number. At 0 the label turns blue, canGetCode is restored,
        // time goes back to 60 and nothing is reposted.
        timeRunnable = new Runnable() {
            @Override
            public void run() {
                time--;
                if (time <= 0) {
                    tv_get_code.setTextColor(Color.parseColor("#00a0ff"));
                    tv_get_code.setText("获取验证码");
                    canGetCode = true;
                    time = 60;
                } else if (time >= 58) {
                    tv_get_code.setTextColor(Color.parseColor("#999999"));
                    tv_get_code.setText("获取验证码(" + time + ")");
                    timeHandler.postDelayed(timeRunnable, 1000);
                } else {
                    tv_get_code.setText("获取验证码(" + time + ")");
                    timeHandler.postDelayed(timeRunnable, 1000);
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks first stops the runnable from touching views after destroy. The
        // fields are then nulled.
        timeHandler.removeCallbacks(timeRunnable);
        timeRunnable = null;
        timeHandler = null;
    }

    @Click({R.id.tv_get_code, R.id.bt_login})
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                // The countdown starts as soon as the request is sent, whatever its result.
                if (canGetCode && checkPhone()) {
                    netToGetCode(et_phone.getText().toString());
                    // The first tick runs one second later, so the label changes to the count
                    // after a delay.
                    timeHandler.postDelayed(timeRunnable, 1000);
                }
                break;
            case R.id.bt_login:
                if (checkPhone() && checkCode()) {
                    netToCheckCode(et_phone.getText().toString(), et_code.getText().toString());
                }
                break;
        }
    }

    private void netToGetCode(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNo", phone);
        map.put("codeMode", "1");
        map.put("type", "1");
        HttpReq.build(this)
                .setHttpMode(1)
                .setUrl("https://server.example:8889/yxg/verifiyCode/_send")
                .setParamMap(map)
                .setHttpReqCallBack(new HttpReqCallBack<Object>(new TypeToken<ResBaseBean<Object>>() {
                }) {
                    @Override
                    public void succeed(Object o) {
                    }

                    @Override
                    public void stopToBack() {
                        // This callback and normalToNet both clear canGetCode, which blocks
                        // further code requests until the countdown resets it.
                        canGetCode = false;
                    }

                    @Override
                    public void normalToNet() {
                        canGetCode = false;
                    }
                }).startRequest();
    }

    private void netToCheckCode(String phone, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNo", phone);
        map.put("verifiyCode", code);
        map.put("type", "1");
        HttpReq.build(this)
                .setHttpMode(1)
                .setUrl("https://server.example:8889/yxg/verifiyCode/_check")
                .setParamMap(map)
                .setHttpReqCallBack(new HttpReqCallBack<ResCheckCodeBean>(new TypeToken<ResBaseBean<ResCheckCodeBean>>() {
                }) {
                    @Override
                    public void succeed(ResCheckCodeBean resCheckCodeBean) {
                        // User id, key, phone, photo URL and name are saved before the authority
                        // request, which runs next.
                        UserMsgSF.getInstance().saveUserId(resCheckCodeBean.consId);
                        UserMsgSF.getInstance().saveUserKey(resCheckCodeBean.key);
                        UserMsgSF.getInstance().saveUserPhone(phone);
                        UserMsgSF.getInstance().saveUserPhoto(resCheckCodeBean.photoURL);
                        UserMsgSF.getInstance().saveUserName(resCheckCodeBean.consName);
                        netToGetAuthorityPower();
                    }

                    @Override
                    public void onUnSucceed(int code, String msg) {
                        // Shows the message returned with a failed check.
                        ToastUtil.showToast(mActivity, msg);
                    }
                }).startRequest();
    }

    private void netToGetAuthorityPower() {
        HttpReq.build(this)
                .setHttpMode(2)
                .setUrl("https://server.example:8889/yxg/wqCons")
                .setHttpReqCallBack(new HttpReqCallBack<ResAuthorityPowerBean>(new TypeToken<ResBaseBean<ResAuthorityPowerBean>>() {
                }) {
                    @Override
                    public void succeed(ResAuthorityPowerBean resAuthorityPowerBean) {
                        // Only the exact value "01" turns the authority flag on. Any other value
                        // turns it off.
                        if (resAuthorityPowerBean.isTaskApproval.equals("01")) {
                            YxgApplication.getInstence().setHaveAuthorityPower(true);
                        } else {
                            YxgApplication.getInstence().setHaveAuthorityPower(false);
                        }
                        // MainAc opens only after the authority flag is stored.
                        MainAc.launch(LoginAc.this);
                    }
                }).startRequest();

    }

    public static void launch(Activity activity) {
        // Starts LoginAc_, the subclass that binds the views and click handlers.
        activity.startActivity(new Intent(activity, LoginAc_.class));
    }

    /**
     * Checks only that the phone is non-empty and exactly 11 characters long, so a 10-character
     * entry gets the second toast.
     */
    private boolean checkPhone() {
        String phone = et_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(mActivity, "请输入手机号码");
            return false;
        }
        if (phone.length() != 11) {
            ToastUtil.showToast(mActivity, "请输入正确手机号码");
            return false;
        }
        return true;
    }

    /**
     * Same rule for the code with a length of 6. A 5-character code is rejected with the second
     * toast.
     */
    private boolean checkCode() {
        String code = et_code.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(mActivity, "请输入验证码");
            return false;
        }
        if (code.length() != 6) {
            ToastUtil.showToast(mActivity, "请输入正确验证码");
            return false;
        }
        return true;
    }

}
