/*
 * Maps ai_camera, one camera belonging to a project and an area, typed through typeId against
 * AiCameraType. Its alarm types are linked by AiCameraAlarmTypeRef rows keyed by cameraId, and
 * alarmTime holds the most recent alarm.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 摄像头信息
 */
@Data
@TableName("ai_camera")
public class AiCamera implements Serializable {

    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

    @TableId
    private Long id;
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * 区域id
     */
    private Long areaId;
    /**
     * 摄像头类型id
     */
    private Long typeId;
    /**
     * 摄像头名称
     */
    private String name;
    /**
     * 摄像头厂商编码
     */
    private String code;
    /**
     * 摄像头状态
     */
    private Integer state;
    /**
     * 出入库状态
     */
    private Integer inOutState;
    /**
     * 最近报警时间
     */
    private Date alarmTime;

}
