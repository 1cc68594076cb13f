/*
 * Stores the logged-in user's id, phone, key, photo and name as strings in the APP_USER
 * preferences file through a lazily created singleton. Each getter returns null when its value was
 * never saved or has been removed.
 */
package com.cybero.yxg.util.sharedpreferences;


public class UserMsgSF extends BaseSF {
    private static final String SHARE_FILE_NAME = "APP_USER";
    private static UserMsgSF userSP;

    private UserMsgSF() {
        super(SHARE_FILE_NAME);
    }

    public static UserMsgSF getInstance() {
        // The instance is checked outside the lock and again inside it, so later calls skip
        // locking and only the first creation is serialised.
        if (userSP == null) {
            synchronized (UserMsgSF.class) {
                if (userSP == null) {
                    userSP = new UserMsgSF();
                }
            }
        }
        return userSP;
    }

    private static final String USER_ID = "USER_ID";
    private static final String USER_PHONE = "USER_PHONE";
    private static final String USER_KEY = "USER_KEY";
    private static final String USER_PHOTO= "USER_PHOTO";
    private static final String USER_NAME = "USER_NAME";

    /**
     * Saving null removes the key, because SharedPreferences treats a null string in putString as
     * a removal.
     */
    public void saveUserId(String userId){
        setStrSetting(USER_ID,userId);
    }

    public void saveUserPhone(String userPhone){
        setStrSetting(USER_PHONE,userPhone);
    }

    public void saveUserKey(String userKey){
        setStrSetting(USER_KEY,userKey);
    }
    public void saveUserPhoto(String userPhoto){
        setStrSetting(USER_PHOTO,userPhoto);
    }
    public void saveUserName(String userName){
        setStrSetting(USER_NAME,userName);
    }

    public String getUserId(){
        return getStrSetting(USER_ID);
    }
    public String getUserPhone(){
       return getStrSetting(USER_PHONE);
    }
    public String getUserKey(){
       return getStrSetting(USER_KEY);
    }
    public String getUserPhoto(){
        return getStrSetting(USER_PHOTO);
    }
    public String getUserName(){
        return getStrSetting(USER_NAME);
    }

    /**
     * Public so callers can drop one key by its raw text, such as "USER_KEY".
     */
    public void removeSetting(String key) {
        super.removeSetting(key);
    }

    /**
     * Erases all five user values at once; every getter then returns null.
     */
    public void clearSetting() {
        super.clearSetting();
    }

}
