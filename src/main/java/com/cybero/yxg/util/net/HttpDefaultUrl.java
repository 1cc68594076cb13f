/*
 * Holds the server endpoint addresses as constants. Each is built by appending a relative path to
 * BASE_URL, so changing the base moves every endpoint at once.
 */
package com.cybero.yxg.util.net;

/**
 * 网络请求的固定地址
 */
public class HttpDefaultUrl {

    /**
     * Ends with a slash, so every path below is appended without a leading one.
     */
    public static final String BASE_URL = "https://maint.charging.example:8889/yxg/";


    public static final String VERSION = BASE_URL + "version";

    /**
     * These two share the verifiyCode path and differ only in their last segment, _send and
     * _check.
     */
    public static final String GET_VERSION_CODE = BASE_URL + "verifiyCode/_send";//发送验证码
    public static final String CHECK_VERSION_CODE = BASE_URL + "verifiyCode/_check";//验证验证码

    public static final String OPERATION_LIST = BASE_URL + "orgs";//运营商列表

    /**
     * WQ_CONS and CHANGE_UESR_PHOTO hold the same address, so requests to either reach the same
     * path.
     */
    public static final String WQ_CONS = BASE_URL + "wqCons";
    public static final String CHANGE_UESR_PHOTO = BASE_URL + "wqCons";

    /**
     * Paths under list/ are separate from the plain resource paths. STATION_LIST and TASK_STATION
     * are therefore different addresses, although both are commented as station lists.
     */
    public static final String STATION_TYPE_LIST = BASE_URL + "list/stationTypes";//电站类型列表
    public static final String STATION_NEAR_LIST = BASE_URL + "stations/distance";//附近电站列表
    public static final String STATION_LIST_OWN = BASE_URL + "stations/own";//我的电站列表
    public static final String STATION_LIST = BASE_URL + "stations";//电站列表

    public static final String TASK_PILE = BASE_URL + "list/piles";//设备列表
    public static final String TASK_STATION = BASE_URL + "list/stations";//电站列表
    public static final String TASK_OPERATION = BASE_URL + "list/orgs";//运营商列表

    public static final String STATION_CONSTRUCTIONS_LIST = BASE_URL + "list/constructions";//获取施工单位列表
    public static final String STATION_SERVICETYPE_LIST = BASE_URL + "list/serviceTypes";//获取服务类型列表

    public static final String STATION_ALARM = BASE_URL + "stations/warns";//告警列表
    public static final String STATION_ALARM_PILES = BASE_URL + "stations/piles";//单台设备状态列表
    public static final String STATION_MONTION_PILES = BASE_URL + "monitors/piles";//单台设备状态详情

    public static final String MSG_LIST = BASE_URL + "tasks/messages";//消息中心
    /**
     * TASK_LIST and TASK_ALLOT are the same tasks address. The URL alone does not tell these two
     * requests apart.
     */
    public static final String TASK_LIST = BASE_URL + "tasks";//工单列表
    public static final String TASH_HANDLE = BASE_URL + "tasks/_process";//广播接单
    public static final String TASH_HISTORY = BASE_URL + "tasks/history";//维护历史
    public static final String TASH_BACK = BASE_URL + "tasks/_reject";//待处理工单-退回
    public static final String TASK_ALLOT = BASE_URL + "tasks";//派单
    /**
     * TASK_ALLOT_MSG and TASK_ALLOT_MSG_AGAIN both sit under tasks/ and differ only in their last
     * segment, reSendInfo and _reSend.
     */
    public static final String TASK_ALLOT_MSG = BASE_URL+"tasks/reSendInfo";//被批打回重新派单所获取的信息
    public static final String TASK_ALLOT_MSG_AGAIN = BASE_URL+"tasks/_reSend";//被批打回重新派单的接口
    public static final String TASK_ADD = BASE_URL + "tasks/_add";//工单添加
    public static final String TASK_DETAIL = BASE_URL + "tasks/taskDetail";//工单详情
    public static final String TASK_CALENDAR = BASE_URL + "tasks/calendar";//工单工单日历
    public static final String TASK_LINK_PEOPLE = BASE_URL + "list/wqConsList";//关联人员
    public static final String TASK_HANDLE_SELF = BASE_URL + "tasks/_handle";//自己处理
    public static final String TASK_TEMPLATE = BASE_URL + "list/templateList";//任务栏模板
    public static final String TASK_WRONG_TYPE = BASE_URL + "list/faultTypes";//故障类型
    public static final String ENSURE_TASK = BASE_URL + "tasks/_confirm";//待确认工单-确认
    public static final String SOLUTION = BASE_URL + "solution";//异常解决方案

    /**
     * DEVICE_ACCESS extends this path with isAccess, so both share the piles/own prefix.
     */
    public static final String SERVICE_STATION_DEVICE = BASE_URL + "piles/own";//运维服务指定的设备

    public static final String DEVICE_ACCESS = BASE_URL + "piles/own/isAccess";//该人员有无单个设备的操作权限

    public static final String MATERIALS = BASE_URL+"tasks/materials";//获取固件升级任务中的救急货

    /**
     * The five upgrade option lists below all live under list/.
     */
    public static final String SERVICE_DEVICE_MODEL = BASE_URL + "list/pileModels";//升级中的设备型号
    public static final String SERVICE_DEVICE_ORT_MODEL = BASE_URL + "list/ortModes";//升级中的配置模式
    public static final String SERVICE_DEVICE_GB_MODEL = BASE_URL + "list/pileGbProtocols";//升级中的协议类型列表
    public static final String SERVICE_DEVICE_GUN_NO = BASE_URL + "list/numberGuns";//升级中的枪口数
    public static final String SERVICE_DEVICE_POWER_MODEL = BASE_URL + "list/powerModes";//升级中的功率模式

}
