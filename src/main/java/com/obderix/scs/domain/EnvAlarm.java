package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * 环境报警信息表
 */
@Data
@NoArgsConstructor
@TableName("env_alarm")
public class EnvAlarm implements Serializable {

    @TableId
    private Long id;
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * 设备ID
     */
    private String devid;
    /**
     * 报警类型id
     */
    private Long typeId;
    /**
     * 报警值
     */
    private Double value;
    /**
     * 等级 1预警 2报警
     */
    private Integer level;
    /**
     * 处理状态 1待处理 0已处理
     */
    private Integer state;
    /**
     * 报警时间
     */
    private Date timer;
    /**
     * 处理内容
     */
    private String processingContent;
    /**
     * 处理时间
     */
    private Date processingTime;
    /**
     * 处理人员id
     */
    private Long userId;

    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

    /**
     * 根据阈值设置和环境记录生成报警
     *
     * @param th    阈值设置
     * @param ehr   环境记录
     * @param level 等级 1预警 2报警
     * @param value 报警值
     */
    public EnvAlarm(EnvThreshold th, EnvHistoryRecord ehr, Integer level, Double value) {
        this.projectId = ehr.getProjectId();
        this.devid = ehr.getDevid();
        this.typeId = th.getTypeId();
        this.timer = ehr.getTimer();
        this.level = level;
        this.value = value;
        this.state = 1;
    }
}
