/*
 * Maps digital_worklist_file, one file attached to a permit work order through worklistId; an
 * order with several files has several rows, told apart by fileType. The all-args constructor
 * follows field order: id, worklistId, fileUrl, createdDate, fileType.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import java.io.Serializable;
import java.util.Date;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 数码化许可工单文件
 */
@TableName(value ="digital_worklist_file")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DigitalWorklistFile implements Serializable {
    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 工单ID
     */
    private Long worklistId;
    /**
     * 文件地址
     */
    private String fileUrl;
    /**
     * 创建时间
     */
    private Date createdDate;
    /**
     * 文件类型
     */
    private Integer fileType;

    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
