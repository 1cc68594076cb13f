package com.cybero.yxg;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;

import com.cybero.yxg.util.net.HttpReq;
import com.cybero.yxg.util.sharedpreferences.UserMsgSF;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Shared by the tests: the stand-in server, a signed-in user, and waiting for answers. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in server (once per JVM) with its seed state, and forgets any stored user. */
    public static StubServer server() {
        StubServer s = StubServer.start();
        s.reset();
        resetStores();
        return s;
    }

    /**
     * The preference stores are singletons that keep the first test's Application: drop them so
     * each test's Application opens its own.
     */
    public static void resetStores() {
        try {
            // FileProvider keeps the storage paths of the JVM's first test: each test has its own
            Field paths = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
            // EventBus keeps the subscribers of earlier tests' screens that were never destroyed (a
            // hosted TaskFm), whose requests would answer in a later test: each test has its own bus
            Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (String name : new String[]{"UserMsgSF", "StationFilterSF", "StationAlarmFilterSF", "MsgTaskFilterSF"}) {
            try {
                Class<?> c = Class.forName("com.cybero.yxg.util.sharedpreferences." + name);
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Stores the seed staff member as the signed-in user, as LoginAc does. */
    public static void signIn(StubServer s, String consId) {
        com.google.gson.JsonObject staff = s.find("staff", "consId", consId);
        UserMsgSF.getInstance().saveUserId(consId);
        UserMsgSF.getInstance().saveUserKey(StubServer.str(staff, "key"));
        UserMsgSF.getInstance().saveUserName(StubServer.str(staff, "consName"));
        UserMsgSF.getInstance().saveUserPhone(StubServer.str(staff, "phoneNo"));
        UserMsgSF.getInstance().saveUserPhoto(StubServer.str(staff, "photoURL"));
        YxgApplication.getInstence().setHaveAuthorityPower("01".equals(StubServer.str(staff, "isTaskApproval")));
    }

    /** Runs the main looper until the condition holds (the app's answers come back through it). */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the main looper's clock run on (delayed posts, such as countdowns and footers). */
    public static void advance(long millis) {
        SystemClock.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until a dialog of the type is the latest one and showing, and gives it. */
    public static Dialog shownDialog(Class<?> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Waits until no request of the app is under way and its answers have run: a test that starts
     * screens with requests of their own (MainAc's four tabs) calls it before it ends, so that no
     * answer lands in the next test.
     */
    /** Runs the action with the stored sign-in key lapsed, so the requests it sends are refused. */
    public static void withLapsedKey(Runnable action) {
        String key = UserMsgSF.getInstance().getUserKey();
        UserMsgSF.getInstance().saveUserKey("lapsed");
        action.run();
        UserMsgSF.getInstance().saveUserKey(key);
    }

    public static void settle() {
        try {
            Field client = HttpReq.class.getDeclaredField("client");
            client.setAccessible(true);
            okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) client.get(null)).dispatcher();
            waitFor("answers", () -> calls.runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
