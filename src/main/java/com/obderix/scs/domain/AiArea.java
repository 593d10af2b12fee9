/*
 * Maps ai_area, a named zone within one project; AiCamera rows point to it through areaId.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * AI区域划分
 */
@Data
@TableName("ai_area")
public class AiArea implements Serializable {

    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

    @TableId
    private Long id;
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * 区域名称
     */
    private String name;

}
