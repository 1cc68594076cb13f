/*
 * Static, stateless helpers around an Android Context: package version lookups, conversions
 * between epoch milliseconds and date text, display metrics, and intent and drawable plumbing. The
 * date helpers chain into one another: the text and single-argument forms deal with empty input
 * and delegate to longToDataTime(Long, String), which alone picks the pattern. installApk depends
 * on UtilForImg.getUriFromFile for a uri another app may read.
 */
package com.cybero.yxg.util.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.cybero.yxg.YxgApplication;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UtilMethod {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 when the package manager does not know the app's own package, so callers get a
            // number instead of an exception.
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Empty text, not null, in the same case.
            return "";
        }
    }

    /** Hands the downloaded APK to the system's installer. */
    public static void installApk(Activity activity, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer run in its own task; the read grant lets it open the
        // FileProvider uri used from Android 7 on.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(UtilForImg.getUriFromFile(new File(apkPath)), "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /** Epoch milliseconds as "yyyy-MM-dd HH:mm:ss"; "" for null. */
    public static String longToDataTime(Long time) {
        return longToDataTime(time, null);
    }

    /** Epoch milliseconds in the pattern (null: "yyyy-MM-dd HH:mm:ss"); "" for null. */
    public static String longToDataTime(Long time, String pattern) {
        if (time == null) {
            return "";
        }
        // A new SimpleDateFormat on each call, since instances are not thread-safe; the device's
        // time zone applies, so 0L gives 1970-01-01 00:00:00 only in a UTC zone.
        return new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern, Locale.getDefault()).format(new Date(time));
    }

    /** Epoch milliseconds given as text, in the pattern (null: "yyyy-MM-dd HH:mm:ss"). */
    public static String longToDataTime(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // Long.valueOf throws NumberFormatException for text that is not a whole number, such as
        // "12.5"; only null and empty text become "".
        return longToDataTime(Long.valueOf(time), pattern);
    }

    /** The text's time in epoch milliseconds. */
    public static Long dataTimeToLong(String time, String pattern) throws ParseException {
        // No default pattern is applied here, unlike longToDataTime; text that does not match the
        // pattern throws ParseException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 3dp at density
        // 1.5 gives 4.5 + 0.5 = 5, and 10dp gives 15.5, cast to 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenH(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** Whether the device's location (GPS or network) is switched on. */
    public static boolean checkGpsIsOpen() {
        LocationManager lm = (LocationManager) YxgApplication.getInstence().getSystemService(Context.LOCATION_SERVICE);
        // True when either provider is enabled, so network-only location counts as on.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** Puts the drawables around the text; -1 leaves that side empty. */
    public static void setViewDrawables(Context context, TextView tv, int left, int top, int right, int bottom) {
        tv.setCompoundDrawablesWithIntrinsicBounds(drawable(context, left), drawable(context, top),
                drawable(context, right), drawable(context, bottom));
    }

    private static Drawable drawable(Context context, int resId) {
        // -1 means no drawable on that side; any other value must be a drawable resource id, or
        // ContextCompat.getDrawable throws.
        return resId == -1 ? null : ContextCompat.getDrawable(context, resId);
    }
}
