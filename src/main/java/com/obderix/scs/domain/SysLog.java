package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 系统日志
 */
@TableName(value ="sys_log")
@Data
public class SysLog implements Serializable {
    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 模块
     */
    private String module;
    /**
     * 方法
     */
    private String method;
    /**
     * 方法全名
     */
    private String methodName;
    /**
     * 级别 1企业级 2项目级
     */
    private Integer level;
    /**
     * 操作时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date time;
    /**
     * 用户ID
     */
    private Long userId;
    /**
     * 用户名
     */
    private String username;
    /**
     * 真实姓名
     */
    private String realName;
    /**
     * IP地址
     */
    private String ip;
    /**
     * 状态 0失败 1成功
     */
    private Integer state;
    /**
     * 返回码
     */
    private Integer code;
    /**
     * 企业ID
     */
    private Long enterpriseId;
    /**
     * 项目ID
     */
    private Long projectId;
}
