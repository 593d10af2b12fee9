/*
 * Maps one row of safety_body_camera_device_history, recording which person received a body camera
 * and when. The all-args constructor takes id, deviceCode, personId and receiveTime in that order.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * 执法记录仪设备领用历史
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@TableName("safety_body_camera_device_history")
public class SafetyBodyCameraDeviceHistory implements Serializable {
    /**
     * Database key, separate from the deviceCode string.
     */
    @TableId
    private Long id;
    /**
     * 设备code
     */
    private String deviceCode;
    /**
     * 领用人员id
     */
    private Long personId;
    /**
     * 领用时间
     */
    private Date receiveTime;

    /**
     * Not a column; the serialization version stays constant.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
