/*
 * Keeps two alarm filter strings, the alarm object and the alarm level, in the
 * STATION_ALARM_FILTER preferences file through a lazily created singleton. "-1" stands for "not
 * set" in both directions: saving null writes "-1", and reading an absent key returns "-1".
 * Callers therefore only ever see non-null strings from the getters.
 */
package com.cybero.yxg.util.sharedpreferences;



public class StationAlarmFilterSF extends BaseSF {
    private static final String SHARE_FILE_NAME = "STATION_ALARM_FILTER";

    private static StationAlarmFilterSF staFSP = null;

    private StationAlarmFilterSF() {
        super(SHARE_FILE_NAME);
    }

    public static StationAlarmFilterSF getInstance() {
        // The lock is taken on every call, not only on first creation.
        synchronized (StationAlarmFilterSF.class) {
            if (staFSP == null) {
                staFSP = new StationAlarmFilterSF();
            }
        }
        return staFSP;
    }
    private static final String ALARM_OBJ = "ALARM_OBJ";
    private static final String ALARM_LEVEL = "ALARM_LEVEL";


    /**
     * Null is stored as "-1", the same value getAlarmObj returns when nothing is stored, so both
     * cases read alike. Empty (every type) is kept as it is.
     */
    public void saveAlarmObj(String alarmObj) {
        if (alarmObj == null) {
            setStrSetting(ALARM_OBJ, "-1");
        } else {
            setStrSetting(ALARM_OBJ, alarmObj);
        }
    }

    /**
     * Same rule as saveAlarmObj: null becomes "-1".
     */
    public void saveAlarmLevel(String alarmLevel) {
        if (alarmLevel == null) {
            setStrSetting(ALARM_LEVEL, "-1");
        } else {
            setStrSetting(ALARM_LEVEL, alarmLevel);
        }
    }


    /**
     * An absent key returns "-1", the same value saveAlarmObj writes for null.
     */
    public String getAlarmObj() {
        String str = getStrSetting(ALARM_OBJ);
        if (str == null) {
            return "-1";
        } else {
            return str;
        }
    }

    public String getAlarmLevel() {
        String str = getStrSetting(ALARM_LEVEL);
        if (str == null) {
            return "-1";
        } else {
            return str;
        }
    }

    /**
     * Made public so callers can drop one key. They must pass the raw key text ("ALARM_OBJ" or
     * "ALARM_LEVEL") because the constants are private.
     */
    public void removeSetting(String key) {
        super.removeSetting(key);
    }

    /**
     * Empties the file, after which both getters return "-1".
     */
    public void clearSetting() {
        super.clearSetting();
    }

}
