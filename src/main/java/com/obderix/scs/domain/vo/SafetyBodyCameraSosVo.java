package com.obderix.scs.domain.vo;

import lombok.Data;

@Data
public class SafetyBodyCameraSosVo {
    /** 告警开始时间 */
    private long alarmBeginTime;
    /** 类型/标识 */
    private String alarmData;
    /** 告警类型 */
    private String alarmType;
    /** 告警类型名称 */
    private String alarmTypeName;
    /** 是否有跳转记录 */
    private String beenDispose;
    /** 设备标识 */
    private String devId;
    /**设备识别码*/
    private String devSn;
    /** 设备类型 */
    private String devType;
    /** 设备类型名称 */
    private String devTypeName;
    /**sos报警ID*/
    private String id;
    /** 企业ID */
    private String orgId;
    /** 联系电话 */
    private String phoneNum;
    /** 报警时间 */
    private long sysTime;
    /** 用户唯一ID */
    private String userId;
    /** 用户名称 */
    private String userName;
    /** 用户工号，安全站内部的人员唯一标识 */
    private String userNumber;
    /** 用户类型：1管理人员(区域负责人、站点负责人、安全员、管理员)，2条线作业人员 */
    private String userType;
    /** 用户类型名称 */
    private String userTypeName;
}
