package com.obderix.scs.domain.vo;

import lombok.Data;

/**
 * 小程序数据大屏实时人车统计 Vo类
 */
@Data
public class WxDashboardPresentCountVo {

    /**
     * 在场人数
     */
    private Integer presentPerson;

    /**
     * 总人数
     */
    private Integer totalPerson;

    /**
     * 在场车数
     */
    private Integer presentCar;

    /**
     * 总车数
     */
    private Integer totalCar;

    /**
     * 在场设备数
     */
    private Integer presentEng;

    /**
     * 总设备数
     */
    private Integer totalEng;
}
