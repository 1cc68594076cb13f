/*
 * Event payload saying a message row changed read state: which list (LIST_WARM_MSG or
 * LIST_TASK_MSG), the row position, the task id and the status, "1" read and "0" unread. The
 * constructor overwrites every field, including the "1" default.
 */
package com.cybero.yxg.message.bean;

import java.io.Serializable;

/**
 * EventBus传递信息，新建的类
 * 
 *
 */
@SuppressWarnings("serial")
public class EventBusReadMessageBean implements Serializable {

	public static final int LIST_WARM_MSG = 0;// 告警列表
	public static final int LIST_TASK_MSG = 1;// 任务列表

	/**
	 * 0:告警列表,1:任务列表
	 */
	public int whichList;
	/**
	 * 在哪以个列表里面的位置
	 */
	public int position;
	/**
	 * taskid
	 */
	public int taskId;

	/**
	 * 1表示已读，0表示未读 已默认设置为1，已读状态
	 */
	public String readStatus = "1";

	public EventBusReadMessageBean(int whichList, int position, int taskId, String readStatus) {
		super();
		this.whichList = whichList;
		this.position = position;
		this.taskId = taskId;
		this.readStatus = readStatus;
	}

}
