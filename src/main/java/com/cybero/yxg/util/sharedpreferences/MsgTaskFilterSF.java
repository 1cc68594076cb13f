/*
 * Lazily created singleton that keeps one message-task filter string in the MSG_TASK_FILTER
 * preferences file. Reads return null until a non-empty value has been saved.
 */
package com.cybero.yxg.util.sharedpreferences;

import android.text.TextUtils;


public class MsgTaskFilterSF extends BaseSF {

    private static final String SHARE_FILE_NAME = "MSG_TASK_FILTER";

    private static MsgTaskFilterSF sf = null;
    private MsgTaskFilterSF(){
        super(SHARE_FILE_NAME);
    }
    public static MsgTaskFilterSF getInstance() {
        // The lock is the StationFilterSF class object, so this call and
        // StationFilterSF.getInstance wait on each other.
        synchronized (StationFilterSF.class) {
            if (sf == null) {
                sf = new MsgTaskFilterSF();
            }
        }
        return sf;
    }
    private static final String FILTER_KEY = "MSG_TASK_FILTER_KEY";

    public void setMsgTaskFilterValues(String values){
        // Null or empty input is ignored and the previous filter stays, so clearSetting is the
        // only way to erase it here.
        if (!TextUtils.isEmpty(values)){
            setStrSetting(FILTER_KEY,values);
        }
    }

    public String getMsgTaskFilterValues(){
        return getStrSetting(FILTER_KEY);
    }

    @Override
    public void clearSetting() {
        super.clearSetting();
    }
}
