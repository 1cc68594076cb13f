package com.cybero.yxg.task;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import stubserver.TaskApi;

/** What the task tests share: a host for the fragments, the shown toast, a pull on a list, a task row. */
public final class TaskTestSupport {

    private TaskTestSupport() {
    }

    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** The message of the latest toast dialog (ToastUtil), or null. */
    public static String toast() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView msg = d == null ? null : (TextView) d.findViewById(R.id.tv_msg);
        return msg == null ? null : msg.getText().toString();
    }

    /** A finger pulls the view by dy pixels (down: positive) and lets go. */
    public static void pull(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = dy > 0 ? 10 : 300;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, y + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, y + dy, 0));
    }

    public static JsonObject task(StubServer s, int taskId) {
        for (JsonObject t : TaskApi.tasks(s)) {
            if (t.get("taskId").getAsInt() == taskId) {
                return t;
            }
        }
        return null;
    }

    public static String status(StubServer s, int taskId) {
        return task(s, taskId).getAsJsonObject("taskStatusDict").get("id").getAsString();
    }

    /** Copies of a task, as more tasks of the same day and status. */
    public static void copies(StubServer s, int taskId, int n) {
        JsonObject t = task(s, taskId);
        for (int i = 0; i < n; i++) {
            JsonObject c = t.deepCopy();
            c.addProperty("taskId", 100 + i);
            c.addProperty("taskName", "副本" + i);
            s.table("tasks").add(c);
        }
    }
}
