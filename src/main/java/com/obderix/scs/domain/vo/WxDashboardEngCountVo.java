package com.obderix.scs.domain.vo;

import lombok.Data;

/**
 * 小程序数据大屏工地统计 Vo类
 */
@Data
public class WxDashboardEngCountVo {

    /**
     * 总塔机数量
     */
    private Integer totalTower;

    /**
     * 塔机报警数量
     */
    private Integer towerAlarm;

    /**
     * 塔机预警数量
     */
    private Integer towerWarn;

    /**
     * 总升降机数量
     */
    private Integer totalHoist;

    /**
     * 升降机报警数量
     */
    private Integer hoistAlarm;

    /**
     * 升降机预警数量
     */
    private Integer hoistWarn;
}
