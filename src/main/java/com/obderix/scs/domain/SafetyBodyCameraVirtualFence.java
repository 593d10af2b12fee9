/*
 * Maps one row of safety_body_camera_virtual_fence, a named fence in a project with a type and its
 * points stored as one text in poiStr. deviceList is marked non-existent, so table mapping never
 * reads or writes it, and it stays null until code sets it.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.obderix.scs.domain.vo.SafetyBodyCameraDeviceVo;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 执法记录仪电子围栏
 */
@Data
@TableName("safety_body_camera_virtual_fence")
public class SafetyBodyCameraVirtualFence implements Serializable {
    /**
     * Database key of the fence.
     */
    @TableId
    private Long id;
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * 围栏名称
     */
    private String name;
    /**
     * 围栏类型（1:禁止离开 2:禁止进入）
     */
    private Integer type;
    /**
     * 围栏坐标点
     */
    private String poiStr;
    /**
     * 围栏绑定的设备
     */
    @TableField(exist = false)
    private List<SafetyBodyCameraDeviceVo> deviceList;

    /**
     * Excluded from the column mapping; fixed serialization version.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
