/*
 * Maps one row of eng_tower_base to a Lombok-generated bean holding a tower crane's dimensions,
 * limit ranges, alarm and warning thresholds, online state, location and driver details. Two
 * non-column flags are derived as side effects of hand-written setters that take the place of
 * Lombok's for alarmTime and clockInTime. showState copies alarmLevel when
 * DateUtils.isWithinLast10Minutes accepts the alarm time, and clockInState becomes 1 when the
 * clock-in falls on today's date. Because setAlarmTime reads alarmLevel, alarmLevel must already
 * be set when alarmTime is assigned.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.obderix.scs.utils.DateUtils;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 塔吊表
 * </p>
 *
 */
@Data
@TableName("eng_tower_base")
public class EngTowerBase implements Serializable {

    /**
     * exist = false keeps the serialization constant out of MyBatis-Plus column mapping.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

    /**
     * Primary key of eng_tower_base, used by MyBatis-Plus for id-based lookups and updates.
     */
    @TableId
    private Long id;

    /**
     * 设备编号
     */
    private String deviceSn;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 臂长(m)
     */
    private Double boomLength;

    /**
     * 平衡臂长(m)
     */
    private Double balanceArmLength;

    /**
     * 塔帽高度(m)
     */
    private Double towerHatHeight;

    /**
     * 吊臂高度(m)
     */
    private Double boomHeight;

    /**
     * 设备最大载重(吨)
     */
    private Double maxWeight;

    /**
     * 设备最大力矩(吨·m)
     */
    private Double maxTorque;

    /**
     * 幅度限位起始值(m)
     */
    private Double rangeLimitStartingValue;

    /**
     * 幅度限位终止值(m)
     */
    private Double rangeLimitTerminalValue;

    /**
     * 高度限位起始值(m)
     */
    private Double heightLimitStartingValue;

    /**
     * 高度限位终止值(m)
     */
    private Double heightLimitTerminalValue;

    /**
     * 回转限位起始值(°)
     */
    private Double rotationLimitStartingValue;

    /**
     * 回转限位终止值(°)
     */
    private Double rotationLimitTerminalValue;

    /**
     * 报警幅度距离(M)
     */
    private Double alarmRangeDistance;

    /**
     * 报警高度距离(M)
     */
    private Double alarmHeightDistance;

    /**
     * 报警重量距离(T)
     */
    private Double alarmWeightDistance;

    /**
     * 报警力矩(T.M)
     */
    private Double alarmTorque;

    /**
     * 报警风速(M/S)
     */
    private Double alarmWindSpeed;

    /**
     * 报警倾角(°)
     */
    private Double alarmTilt;

    /**
     * 预警幅度距离(M)
     */
    private Double warningRangeDistance;

    /**
     * 预警高度距离(M)
     */
    private Double warningHeightDistance;

    /**
     * 预警重量百分比(%)
     */
    private Double warningWeightPercentage;

    /**
     * 预警力矩(T.M)
     */
    private Double warningTorque;

    /**
     * 预警风速(M/S)
     */
    private Double warningWindSpeed;

    /**
     * 预警倾角(°)
     */
    private Double warningTilt;

    /**
     * 实时视频
     */
    private String videoUrl;

    /**
     * 设备状态（0,离线，1在线）
     */
    private Integer state;

    /**
     * 项目ID
     */
    private Long projectId;

    /**
     * 进入时间
     */
    private Date inTime;

    /**
     * 离开时间
     */
    private Date outTime;

    /**
     * 进出状态（0,离开，1进入）
     */
    private Integer inOutState;

    /**
     * 联系电话
     */
    private String phone;

    /**
     * 单位
     */
    private String unitName;

    /**
     * 实名认证人员ID
     */
    private Long personId;

    /**
     * 实名认证单位ID
     */
    private Long unitId;

    /**
     * 司机
     */
    private String driverName;

    /**
     * 司机身份证
     */
    private String idCard;

    /**
     * 经度
     */
    private Double lng;

    /**
     * 纬度
     */
    private Double lat;

    /**
     * 报警等级
     */
    private Integer alarmLevel;

    /**
     * 报警接入时间
     */
    private Date alarmTime;

    /**
     * 司机（设备）接入时间
     */
    private Date clockInTime;

    /**
     * Not a column; it stays 0 unless setClockInTime sees a clock-in dated today.
     */
    @TableField(exist = false)
    private Integer clockInState = 0;

    /**
     * Not a column; it stays 0 unless setAlarmTime finds a recent alarm and a non-null alarmLevel.
     */
    @TableField(exist = false)
    private Integer showState = 0;


    /**
     * 设置报警时间时判断在不在10分钟内
     */
    public void setAlarmTime(Date alarmTime) {
        // The time is stored even when it is null or too old, so only showState depends on the
        // checks below.
        this.alarmTime = alarmTime;
        if (alarmTime != null) {

            if (DateUtils.isWithinLast10Minutes(alarmTime)) {
                // If alarmTime is set before alarmLevel, showState keeps its old value; for
                // example, with alarmLevel 2 already set and an accepted time, showState becomes
                // 2.
                if (this.alarmLevel != null) {
                    this.showState = this.alarmLevel;
                }
            }

        }
    }

    /**
     * 司机（设备）登陆时间
     */
    public void setClockInTime(Date clockInTime) {
        this.clockInTime = clockInTime;
        // Compares calendar days as DateUtils.YMD strings, so the time of day is ignored and a
        // clock-in late yesterday does not count.
        if (clockInTime != null && DateUtils.YMD.format(new Date()).equals(DateUtils.YMD.format(clockInTime))) {
            // No branch resets this to 0, so a later setter call with an older date leaves it at
            // 1.
            this.clockInState = 1;
        }
    }
}
