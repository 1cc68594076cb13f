/*
 * Holds a full task detail: creator and contact, station and project, fault information, schedule,
 * the piles involved and the task's content items. Dictionary-backed values such as task type,
 * status, entry point and fault types are ResUtilDictBean objects, not plain text. The boxed
 * numbers, the dictionary beans and the two lists have no initialiser, so they are null until
 * filled, while most strings start empty.
 */
package com.cybero.yxg.task.bean;

import com.cybero.yxg.start.bean.ResUtilDictBean;

import java.io.Serializable;
import java.util.ArrayList;

// 详情
public class ResTaskDetailBean implements Serializable {

    public String createBy = "";
    public Integer createWqConsId;
    public String taskFreqStr = "";
    public String wqConsName = "";
    /**
     * createTime, taskDealtTime, alrTime, taskDate and taskTime are all boxed Longs with no
     * initialiser, whereas the list item bean starts its taskDate at 0.
     */
    public Long createTime;
    public String taskLevel = "";
    public Long taskDealtTime;
    public String orgName = "";
    public String stationName = "";
    public String stationContact = "";
    public String stationTel = "";
    public String address = "";
    public ResUtilDictBean taskTypeDict;           // 任务类型
    public ResUtilDictBean alrNoDict;              // 发生入口
    public ResUtilDictBean faultTypeDict;          // 故障大类型
    public ResUtilDictBean faultDetailDict;        // 故障子类型
    public Integer alrCount;                       // 发生次数
    public Long alrTime;                           // 故障发生时间
    public String alrDesc = "";                    // 故障描述
    public ResUtilDictBean taskStatusDict;         // 任务状态
    public String taskName = "";
    public String taskDesc = "";                   // 任务备注
    public Integer taskFreq;                       // 任务频率
    public Long taskDate;                          // 任务日期
    public String taskDateDesc;                    // 任务日期描述
    public String taskDetails = "";                // 任务内容
    public Long taskTime;                          // 任务创建时间
    public Integer orgId = 0;                      //  项目id


    /**
     * This list is null until set, and each element is the inner PileItemBean class.
     */
    public ArrayList<PileItemBean> piles;  // 充电桩
    public ArrayList<ResTaskDetailOptionBean> options; // 任务内容

    // 充电桩
    public class PileItemBean implements Serializable {
        /**
         * PileItemBean is a non-static inner class, so each instance holds a reference to an
         * enclosing ResTaskDetailBean, and creating one needs an outer instance.
         */
        public ResUtilDictBean pileTypeDict;         // 充电桩 类型，十几种，文本为“直流双枪、交流双枪”等
        public ResUtilDictBean pileModelIdDict;      // 充电桩 型号
        public String pileName = "";                 // 充电桩 名称
        public String pileNo = "";                   // 充电桩 编号
        public Integer pileId;                       // 充电桩 Id
        public String serialNumber = "";             // 充电桩 设备号
        /**
         * Boxed and uninitialised, so it stays null unless assigned.
         */
        public Long warrantyDate;                    // 充电桩 维保日期
    }
}
