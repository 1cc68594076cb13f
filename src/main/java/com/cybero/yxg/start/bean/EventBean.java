/*
 * Event payload that pairs one of the four integer tags below with an arbitrary object. The
 * constructor stores both values exactly as given, and the tag tells receivers which case the
 * object belongs to.
 */
package com.cybero.yxg.start.bean;

import java.io.Serializable;

public class EventBean implements Serializable {

    /*选择了任务列表当中的任务类型或 选择了筛选当中的状态*/
    public static final int SELECT_TASK_GROUP_OR_STATU = 0;

    /*任务申请成功或者任务审批成功，任务状态更新*/
    public static final int UPDATE_TASK_STATUS = 1;

    /*用户添加自己所管辖的充电桩*/
    public static final int ADD_MY_CUSTOMER_STATION_SUCCESS = 2;

    /*用户编辑自己所管辖的充电桩*/
    public static final int EDIT_MY_CUSTOMER_STATION_SUCCESS = 3;

    /**
     * Meant to hold one of the constants 0 to 3 above. Nothing here checks the value.
     */
    public int eventTag;

    public Object obj;

    public EventBean(int eventTag, Object obj) {
        this.eventTag = eventTag;
        this.obj = obj;
    }
}
