/*
 * Exercises HttpReq against the test server from a plain activity. send() builds a request with a
 * mode, a path and a params map. It expects exactly one normalToNet call before startRequest
 * returns, then waits until Rec holds data, a refusal code or a failure message. The echo route
 * reports the method it saw: mode 2 is GET, 1 is POST and 3 is PUT. Rec records each callback,
 * including counts of sends and back presses, for the tests to read.
 */
package com.cybero.yxg.util.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.TestSupport;
import com.cybero.yxg.util.dialog.DialogForToast;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpReqTest {

    /**
     * Set after the first setUp, so later tests reuse the routes that are already registered.
     */
    private static boolean routed;
    private StubServer server;
    private Activity activity;

    @Before
    public void setUp() {
        server = TestSupport.server();
        if (!routed) { // the server and its routes live as long as the JVM
            for (String method : new String[]{"GET", "POST", "PUT"}) {
                // The echo route answers with the request's method, the consId of the signed-in
                // user and the params it received.
                server.route(method, "test/echo", call -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("method", call.method);
                    o.addProperty("consId", StubServer.str(call.user, "consId"));
                    o.add("params", call.params);
                    return o;
                });
            }
            // Returns an HTML body that cannot be read as the callback's JSON type.
            server.publicRoute("GET", "test/garbage", call -> new StubServer.Raw("<html>".getBytes(), "text/html"));
            routed = true;
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Rec send(int mode, String path, Map<String, Object> params) {
        Rec rec = new Rec();
        HttpReq.build(activity).setHttpMode(mode).setUrl("https://api.example:8889/yxg/" + path)
                .setParamMap(params).setHttpReqCallBack(rec).startRequest();
        // normalToNet is counted while the request is being started, before any answer.
        assertEquals(1, rec.sent);
        // Stops at whichever of the three outcomes arrives first.
        TestSupport.waitFor(path, () -> rec.data != null || rec.code != null || rec.failure != null);
        return rec;
    }

    @Test
    public void getSendsTheMapAsQueryWithTheSignedInIdentity() {
        TestSupport.signIn(server, "2");
        Map<String, Object> map = new HashMap<>();
        map.put("first", 0);
        map.put("name", "充电 站&1");
        // The space, the CJK text and the & must survive query encoding, and the null entry is
        // dropped, which is why params holds 2 entries. The integer 0 arrives as the string "0".
        map.put("none", null);
        Echo data = send(2, "test/echo", map).data;
        assertEquals("GET", data.method);
        assertEquals("2", data.consId);
        JsonObject params = data.params;
        assertEquals("0", params.get("first").getAsString());
        assertEquals("充电 站&1", params.get("name").getAsString());
        assertEquals(2, params.size());
    }

    @Test
    public void postAndPutSendTheMapAsJsonBody() {
        TestSupport.signIn(server, "1");
        Map<String, Object> map = new HashMap<>();
        map.put("taskId", 7);
        // A list of maps must arrive as a JSON array of objects in the body.
        map.put("options", Arrays.asList(Collections.singletonMap("photoUrl", "a.jpg"), Collections.singletonMap("photoUrl", "b.jpg")));
        for (int mode : new int[]{1, 3}) {
            Echo data = send(mode, "test/echo", map).data;
            assertEquals(mode == 1 ? "POST" : "PUT", data.method);
            assertEquals("1", data.consId);
            JsonObject params = data.params;
            assertEquals(7, params.get("taskId").getAsInt());
            assertEquals("b.jpg", params.getAsJsonArray("options").get(1).getAsJsonObject().get("photoUrl").getAsString());
        }
    }

    @Test
    public void aRefusalGivesCodeAndMessageAndIsShownOnlyWhenAsked() {
        // This test does not sign in, so the route answers with code 401 and a message, which
        // reach onUnSucceed with no data.
        Rec rec = send(2, "wqCons", null);
        assertEquals(Integer.valueOf(401), rec.code);
        assertEquals("登录已失效，请重新登录", rec.msg);
        assertNull(rec.data);
        // No toast is shown unless setIsShowToast(true) is called.
        assertNull(ShadowDialog.getLatestDialog());

        Rec shown = new Rec();
        HttpReq.build(activity).setHttpMode(2).setUrl("https://api.example:8889/yxg/wqCons")
                .setIsShowToast(true).setHttpReqCallBack(shown).startRequest();
        TestSupport.waitFor("refusal", () -> shown.code != null);
        Dialog toast = ShadowDialog.getLatestDialog();
        assertTrue(toast instanceof DialogForToast && toast.isShowing());
        assertEquals("登录已失效，请重新登录", ((TextView) toast.findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void noAnswerOrAnUnreadableOneIsAFailureWithRetryAndBack() {
        // An unreadable body counts as a failure with a message, not as a refusal with a code.
        Rec garbage = send(2, "test/garbage", null);
        assertEquals("服务器繁忙,请稍后重试", garbage.failure);
        assertNull(garbage.code);

        Rec rec = new Rec();
        // Nothing answers on this port, so the request fails as a network error and a
        // DialogForHttpError is shown.
        HttpReq.build(activity).setHttpMode(1).setUrl("https://api.example:1/yxg/test/echo").setHttpReqCallBack(rec).startRequest();
        TestSupport.waitFor("no answer", () -> rec.failure != null);
        assertEquals("网络异常,请检查网络后重试", rec.failure);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error instanceof DialogForHttpError && error.isShowing());
        assertEquals("网络异常", ((TextView) error.findViewById(R.id.tv_title)).getText().toString());

        // Cleared so that the next wait sees only the failure of the retry.
        rec.failure = null;
        error.findViewById(R.id.tv_refresh).performClick();
        // The dialog's refresh button sends the request again, which calls normalToNet a second
        // time.
        assertEquals(2, rec.sent);
        TestSupport.waitFor("second failure", () -> rec.failure != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_back).performClick();
        // The back button calls stopToBack once and closes the error dialog.
        assertEquals(1, rec.back);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Gives the fields the echo route's JSON is read into.
     */
    static class Echo {
        String method;
        String consId;
        JsonObject params;
    }

    static class Rec extends HttpReqCallBack<Echo> {
        Echo data;
        Integer code;
        String msg;
        String failure;
        int sent;
        int back;

        Rec() {
            // The TypeToken tells the base class to read the reply as a ResBaseBean wrapping an
            // Echo.
            super(new TypeToken<ResBaseBean<Echo>>() {
            });
        }

        @Override
        public void succeed(Echo data) {
            this.data = data;
        }

        @Override
        public void onUnSucceed(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        @Override
        public void onFailure(String msg) {
            failure = msg;
            // Calls the base class's handling as well as recording the message.
            super.onFailure(msg);
        }

        @Override
        public void normalToNet() {
            sent++;
        }

        @Override
        public void stopToBack() {
            back++;
        }
    }
}
