/*
 * Holds one row of the haz_fixed_device table, tying a device to a project and area with entry and
 * exit times and a presence flag.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@TableName(value ="haz_fixed_device")
@Data
public class HazFixedDevice implements Serializable {

    /**
     * Primary key column that MyBatis-Plus uses for by-id lookups and updates.
     */
    @TableId
    private Long id;
    /**
     * 所属项目ID
     */
    private Long projectId;
    /**
     * 所属区域ID
     */
    private Long areaId;
    /**
     * 设备ID
     */
    private String devid;
    /**
     * 设备名称
     */
    private String devName;
    /**
     * 进场时间(本次即当前区域处于绿色状态的时间)
     */
    private Date inTime;
    /**
     * 设置为红色时时间
     */
    private Date outTime;
    /**
     * 在场状态，0为在场，1为不在场
     */
    private Integer inOutState;

    /**
     * Excludes the serialization constant from column mapping.
     */
    @TableField(exist = false)

    private static final long serialVersionUID = 1L;
}
