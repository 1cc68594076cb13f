/*
 * Thin wrappers over android.util.Log. The one-argument forms use the tag "yxg2", and the
 * two-argument forms take a caller-supplied tag. Every method writes only while the private
 * isShowLog flag, which starts false, is true. Null messages are dropped.
 */
package com.cybero.yxg.util.tools;

import android.util.Log;

public class LogUtil {

    private static String DEFAULT_LOG_KEY = "yxg2";
    private static boolean isShowLog;

    /**
     * Stack frame 0 is this method and frame 1 is its caller, so the prefix names the calling
     * class, method and line. The trace is built before the isShowLog check.
     */
    public static void e(String detail) {
        StringBuffer toStringBuffer = new StringBuffer()
                .append("class: ")
                .append(new Throwable().getStackTrace()[1].getClassName())
                .append(";\nmethod: ")
                .append(new Throwable().getStackTrace()[1].getMethodName())
                .append(";\nline: ")
                .append(new Throwable().getStackTrace()[1].getLineNumber());
        if (!isShowLog) return;
        // Calls the two-argument e, which checks the flag again and skips null text.
        LogUtil.e(DEFAULT_LOG_KEY, toStringBuffer.toString()+"\n"+detail);
    }

    public static void i(String msg) {
        if (!isShowLog) return;
        LogUtil.i(DEFAULT_LOG_KEY, msg);
    }

    public static void d(String msg) {
        if (!isShowLog) return;
        LogUtil.d(DEFAULT_LOG_KEY, msg);
    }

    public static void e(String tag, String msg) {
        if (!isShowLog) return;
        // Null messages are skipped rather than passed to Log.
        if (null != msg){
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (!isShowLog) return;
        if (null != msg){
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (!isShowLog) return;
        if (null != msg){
            Log.d(tag, msg);
        }
    }

    private static String getTraceInfo() {
        StringBuffer toStringBuffer = new StringBuffer()
                .append("class: ")
                .append(new Throwable().getStackTrace()[1].getClassName())
                .append(";\nmethod: ")
                .append(new Throwable().getStackTrace()[1].getMethodName())
                .append(";\number: ")
                .append(new Throwable().getStackTrace()[1].getLineNumber());

        return toStringBuffer.toString();
    }
}
