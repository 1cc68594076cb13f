/*
 * Tests the phone-and-code login screen against a stub server. Each test gets a fresh server and
 * LoginAc_. sendCode fills in the phone, taps the get-code label and returns the code the server
 * recorded for that number, which the tests then type in right or wrong. Messages are read from
 * the newest dialog's tv_msg view, and tearDown settles pending work so none of it carries into
 * the next test.
 */
package com.cybero.yxg.start.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.TestSupport;
import com.cybero.yxg.YxgApplication;
import com.cybero.yxg.util.sharedpreferences.UserMsgSF;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginAcTest {

    private static final String PHONE = "13800000001";
    private StubServer server;
    private LoginAc ac;

    @Before
    public void setUp() {
        server = TestSupport.server();
        ac = Robolectric.buildActivity(LoginAc_.class).setup().get();
    }

    /**
     * The message text is taken from the tv_msg view of the newest dialog, so a test must call
     * this only after a message has been shown.
     */
    static String toast() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString();
    }

    private String sendCode() {
        ac.et_phone.setText(PHONE);
        ac.tv_get_code.performClick();
        // Waits until the server holds a verifyCodes row for PHONE, so the request has reached it
        // before its code is read back.
        TestSupport.waitFor("code sent", () -> server.find("verifyCodes", "phoneNo", PHONE) != null);
        return StubServer.str(server.find("verifyCodes", "phoneNo", PHONE), "code");
    }

    @After
    public void tearDown() {
        TestSupport.settle();
    }

    @Test
    public void emptyOrShortPhoneIsRefusedBeforeAnyRequest() {
        ac.tv_get_code.performClick();
        assertEquals("请输入手机号码", toast());
        // Seven digits are too few for a phone number, and here the refusal comes from the login
        // button rather than from the code request.
        ac.et_phone.setText("1380000");
        ac.bt_login.performClick();
        assertEquals("请输入正确手机号码", toast());
        ac.et_phone.setText(PHONE);
        ac.et_code.setText("123");
        ac.bt_login.performClick();
        assertEquals("请输入正确验证码", toast());
        // An empty verifyCodes table shows that all three refusals happened on the device, before
        // any code was requested.
        assertTrue(server.table("verifyCodes").isEmpty());
    }

    @Test
    public void wrongCodeIsRefusedAndTheCountdownRunsOut() {
        String code = sendCode();
        TestSupport.advance(1000);
        assertEquals("获取验证码(59)", ac.tv_get_code.getText().toString());
        // Picks a six-digit code that differs from the real one, whichever the real one is.
        ac.et_code.setText(code.equals("000000") ? "111111" : "000000");
        ac.bt_login.performClick();
        TestSupport.waitFor("refusal", () -> ShadowDialog.getLatestDialog() != null && toast().equals("验证码错误"));
        assertNull(UserMsgSF.getInstance().getUserId());
        assertNull(shadowOf(ac).getNextStartedActivity());
        ac.tv_get_code.performClick(); // no second code during the countdown
        // One second went by earlier, and these 59 more make the full 60, after which the label
        // drops its count.
        for (int s = 0; s < 59; s++) {
            TestSupport.advance(1000);
        }
        // The stored code is still the first one, so the tap during the countdown asked the server
        // for nothing.
        assertEquals(code, StubServer.str(server.find("verifyCodes", "phoneNo", PHONE), "code"));
        assertEquals("获取验证码", ac.tv_get_code.getText().toString());
    }

    @Test
    public void rightCodeStoresTheUserAndOpensTheMainScreen() {
        // The approval flag is cleared first, so the true value asserted at the end must have been
        // set by this login.
        YxgApplication.getInstence().setHaveAuthorityPower(false);
        ac.et_code.setText(sendCode());
        ac.bt_login.performClick();
        TestSupport.waitFor("main screen", () -> shadowOf(ac).peekNextStartedActivity() != null);
        Intent next = shadowOf(ac).getNextStartedActivity();
        assertEquals(MainAc_.class.getName(), next.getComponent().getClassName());
        assertEquals("1", UserMsgSF.getInstance().getUserId());
        assertEquals("key-approver-1", UserMsgSF.getInstance().getUserKey());
        assertEquals("王审批", UserMsgSF.getInstance().getUserName());
        assertTrue(YxgApplication.getInstence().getHaveAuthorityPower());
    }
}
