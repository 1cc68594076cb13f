/*
 * Wraps one private SharedPreferences file per subclass, opened once in the constructor through
 * the application instance. Subclasses pass their own keys to the protected setters and getters.
 * Each write opens a fresh editor and commits it synchronously. Reads fall back to fixed defaults:
 * null for strings, false for booleans and -1 for ints, so a stored -1 reads the same as an absent
 * int.
 */
package com.cybero.yxg.util.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.cybero.yxg.YxgApplication;

public class BaseSF{

    private String sharedPreFileName;
    private SharedPreferences sharedPreferences;

    /**
     * Package-private, so only classes in this package can create one.
     * YxgApplication.getInstence() must already return a live context when this runs.
     */
    BaseSF(String sharedPreFileName) {
        this.sharedPreFileName = sharedPreFileName;
        sharedPreferences = getSharedPreferences(YxgApplication.getInstence(),
                sharedPreFileName);
    }

    protected void setStrSetting(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit() writes to disk on the calling thread and returns only when done. The setters
        // and removers below all follow the same pattern.
        editor.commit();
    }

    protected void setIntSetting(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    protected void setBooSetting(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    protected String getStrSetting(String key) {
        return sharedPreferences.getString(key, null);
    }

    protected boolean getBooleanSetting(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    protected int getIntSetting(String key) {
        // -1 is returned when the key is absent.
        return sharedPreferences.getInt(key, -1);
    }


    protected void removeSetting(String key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }

    protected void clearSetting() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    private SharedPreferences getSharedPreferences(Context mContext, String sharedPreFileName) {
        // The file name is the app package name, an underscore and the given name, for example
        // "<package>_APP_USER" for UserMsgSF.
        return mContext.getSharedPreferences(
                mContext.getPackageName() + "_" + sharedPreFileName, Context.MODE_PRIVATE);
    }
}
