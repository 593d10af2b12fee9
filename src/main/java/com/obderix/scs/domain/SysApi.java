package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * API接口
 */
@TableName(value ="sys_api")
@Data
public class SysApi implements Serializable {
    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 接口路径
     */
    private String url;
    /**
     * 所属控制层名称
     */
    private String controllerName;
    /**
     * 接口名称
     */
    private String methodName;
    /**
     * 请求方式
     */
    private String methodType;
    /**
     * 是否白名单 0否 1是
     */
    private Integer isWhitelist;
    /**
     * 是否仅管理员 0否 1是
     */
    private Integer isAdmin;
    /**
     * 是否仅开发者 0否 1是
     */
    private Integer isDev;
}
