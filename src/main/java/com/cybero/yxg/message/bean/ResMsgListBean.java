/*
 * Message list response: unread task and alarm counts plus the rows. The counts start at zero and
 * the list starts empty, so a new instance holds no nulls.
 */
package com.cybero.yxg.message.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 返回信息的列表
 * 
 * 
 */
@SuppressWarnings("serial")
public class ResMsgListBean implements Serializable {
	/**
	 * 未读任务数
	 */
	public Integer unReadTaskNum;
	/**
	 * 未读告警数
	 */
	public Integer unReadWarnNum ;

	/**
	 * 任务列表
	 */
	public ArrayList<ResMsgListItemBean> mgeList = new ArrayList<ResMsgListItemBean>();

	{
		unReadTaskNum = new Integer(0);
		unReadWarnNum = new Integer(0);
	}
}
