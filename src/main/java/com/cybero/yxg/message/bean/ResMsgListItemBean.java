/*
 * One message row as read by MsgListAdapter. The initializer gives every field a non-null default,
 * which matters because the adapter reads taskStatusDict.desc and alrNoDict.desc directly and
 * compares taskRead to "0". A fresh item therefore counts as read and shows an empty title,
 * station and level, with time 0.
 */
package com.cybero.yxg.message.bean;

import com.cybero.yxg.start.bean.ResUtilDictBean;
import com.cybero.yxg.task.bean.ResTaskListItemRoleBean;

import java.io.Serializable;

/**
 * 返回信息列表item
 * 
 * 
 */
@SuppressWarnings("serial")
public class ResMsgListItemBean implements Serializable {

	/**
	 * 任务id
	 */
	public Integer taskId;
	/**
	 * 场站名称
	 */
	public String stationName;
	/**
	 * 任务名称
	 */
	public String taskName;
	/**
	 * 任务状态
	 */
	public ResUtilDictBean taskStatusDict;
	/**
	 * 任务级别
	 */
	public String taskLevel;
	/**
	 * 任务是否已读
	 */
	public String taskRead;
	/**
	 * 桩编号
	 */
	public String pileNo;
	/**
	 * 设备编号
	 */
	public String serialNumber;
	/**
	 * 任务时间
	 */
	public Long taskTime;
	/**
	 * 告警信息
	 */
	public ResUtilDictBean alrNoDict;
	/**
	 * 任务信息
	 */
	public ResTaskListItemRoleBean roleMap;

	{
		taskId = new Integer(0);
		stationName = "";
		taskName = "";
		taskStatusDict = new ResUtilDictBean();
		taskLevel = "";
		taskRead = "1";
		pileNo = "";
		serialNumber = "";
		taskTime = new Long(0);
		alrNoDict = new ResUtilDictBean();
		roleMap = new ResTaskListItemRoleBean();
	}
}
