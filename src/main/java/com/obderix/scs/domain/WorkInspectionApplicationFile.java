/*
 * Entity for work_inspection_application_file that attaches one file URL to an inspection-failure
 * handling form through workInspectionApplicationId. A form with several files has several rows,
 * each with its own type code.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import java.io.Serializable;
import lombok.Data;

/**
 * 巡检不合格处理表单关联文件
 */
@TableName(value ="work_inspection_application_file")
@Data
public class WorkInspectionApplicationFile implements Serializable {
    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 表单ID
     */
    private Long workInspectionApplicationId;
    /**
     * 文件地址
     */
    private String url;
    /**
     * 文件类型
     */
    private Integer type;

    /**
     * Excluded from column mapping.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
