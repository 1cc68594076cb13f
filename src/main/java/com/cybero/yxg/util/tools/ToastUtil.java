/*
 * Shows short messages. Despite the names, the public overloads display a DialogForToast built on
 * the given context and return it. The duration argument is accepted but not passed on. The
 * private String overload is the only one that uses a system Toast, on the application context.
 */
package com.cybero.yxg.util.tools;

import android.content.Context;
import android.widget.Toast;

import com.cybero.yxg.YxgApplication;
import com.cybero.yxg.util.dialog.DialogForToast;


public class ToastUtil {

    /**
     * Delegates with LENGTH_SHORT, which the three-argument form does not use.
     */
    public static void showToast(Context context, String msg) {
        ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
    }

    private static void showToast(String msg){
        try {
            Toast.makeText(YxgApplication.getInstence(),msg,Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showToast(Context context, int resId) {
        // Resolves the string resource through the given context before delegating.
        ToastUtil.showToast(context, context.getResources().getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * An exception from show() is printed and swallowed, and the dialog is still returned, so
     * callers can hold or dismiss it either way.
     */
    public static DialogForToast showToast(Context context, String msg, int duration) {
        DialogForToast tost = new DialogForToast(context);
        tost.setMsg(msg);

        try {
            tost.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tost;
    }
}
