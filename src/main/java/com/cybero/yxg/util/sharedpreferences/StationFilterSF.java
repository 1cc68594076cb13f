/*
 * Singleton over the STATION_FILTER preferences file that stores a station type and an equipment
 * type as ints and an equipment status as a string. An unset int reads -1 through BaseSF's
 * default, and an unset status reads "-1", so both kinds use -1 for "no filter".
 */
package com.cybero.yxg.util.sharedpreferences;


public class StationFilterSF extends BaseSF {

    private static final String SHARE_FILE_NAME = "STATION_FILTER";

    private static StationFilterSF staFSP = null;
    private StationFilterSF(){
        super(SHARE_FILE_NAME);
    }
    public static StationFilterSF getInstance() {
        synchronized (StationFilterSF.class) {
            if (staFSP == null) {
                staFSP = new StationFilterSF();
            }
        }
        return staFSP;
    }
    private static final String STATION_TYPE = "STATION_TYPE";
    private static final String EQUIPMENT_TYPE = "EQUIPMENT_TYPE";
    private static final String EQUIPMENT_STATUS_NEED = "EQUIPMENT_STATUS_NEED";

    public void saveStationType(int stationType){
        setIntSetting(STATION_TYPE,stationType);
    }
    public void saveEquipmentType(int equipmentType){
        setIntSetting(EQUIPMENT_TYPE,equipmentType);
    }
    public void saveEquipmentStatus(String equipmentStatus){
         // Null is not mapped to "-1" here. SharedPreferences treats putString with null as a
         // removal, so getEquipmentStatus then returns "-1" anyway.
         setStrSetting(EQUIPMENT_STATUS_NEED,equipmentStatus);
    }

    public int getStationType(){
        // Returns -1 when never saved, and also when -1 itself was saved.
        return  getIntSetting(STATION_TYPE);
    }
    public int getEquipmentType(){
        return  getIntSetting(EQUIPMENT_TYPE);
    }
    public String getEquipmentStatus(){
        String str = getStrSetting(EQUIPMENT_STATUS_NEED);
        if (str == null){
            return "-1";
        }else {
            return  str ;
        }
    }
    public void removeSetting(String key) {
        super.removeSetting(key);
    }
    public void clearSetting() {
        super.clearSetting();
    }

}
