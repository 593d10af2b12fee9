/*
 * Maps eng_vehicle, one registered vehicle in a project with plate, tracking device code and
 * owner. The integer flags use different codes: isNetwork 1 means tracked, isGuest 0 means not
 * external, and state 1 means normal. deleted 1 means kept and 0 removed, the reverse of the usual
 * logical-delete flag. unitName has no column, so MyBatis-Plus's generated SQL neither reads nor
 * writes it.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

/**
 * 车辆基本信息表
 */
@TableName(value ="eng_vehicle")
@Data
public class EngVehicle implements Serializable {
    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 项目ID
     */
    private Long projectId;
    /**
     * 车牌号
     */
    private String plateNo;
    /**
     * 定位设备标识号
     */
    private String deviceCode;
    /**
     * 车辆类型
     */
    private Integer vehicleType;
    /**
     * 车主姓名
     */
    private String name;
    /**
     * 联系电话
     */
    private String phone;
    /**
     * 关联人员ID
     */
    private Long personId;
    /**
     * 是否联网定位(1是)
     */
    private Integer isNetwork;
    /**
     * 是否外来车辆(0否)
     */
    private Integer isGuest;
    /**
     * 状态(1正常)
     */
    private Integer state;
    /**
     * 是否删除(1正常，0删除)
     */
    private Integer deleted;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 单位名称
     */
    @TableField(exist = false)
    private String unitName;

    /**
     * Not a column; exist = false keeps it out of generated SQL.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
