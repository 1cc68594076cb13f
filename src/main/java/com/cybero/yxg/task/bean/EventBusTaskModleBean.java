/*
 * Pairs an action code from the HANDLE_ID constants with an untyped payload, so one serializable
 * message type can describe several edits, such as adding photos, setting a location or changing
 * material counts.
 */
package com.cybero.yxg.task.bean;

import java.io.Serializable;

public class EventBusTaskModleBean implements Serializable {
    public static final int HANDLE_ID_ADD_PHOTO = 0;
    public static final int HANDLE_ID_ADD_PHOTO_GPS = 1;
    public static final int HANDLE_ID_LOCATION = 2;
    public static final int HANDLE_ID_ADD_MATERIAL = 3;
    public static final int HANDLE_ID_DELETE_MATERIAL = 4;
    public static final int HANDLE_ID_MATERIAL_ADD_NUM = 5;
    public static final int HANDLE_ID_MATERIAL_MINUS_NUM = 6;
    public static final int HANDLE_ID_PHOTO_LOCATION = 7;

    public int handleId;
    /**
     * This is typed only as Object, so a receiver has to cast it according to handleId.
     */
    public Object content;

    public EventBusTaskModleBean(int handleId, Object content) {
        this.handleId = handleId;
        this.content = content;
    }
}
