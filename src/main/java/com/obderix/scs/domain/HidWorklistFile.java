/*
 * Maps one row of hid_worklist_file, an attachment URL tied to a work order through worklistId.
 * type separates problem files from rectification files, and fileType separates images from
 * videos. The all-args constructor takes id, worklistId, fileUrl, type, createdDate and fileType
 * in that order.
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
 * 工单问题整改记录附件
 */
@TableName(value ="hid_worklist_file")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class HidWorklistFile implements Serializable {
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
     * 类型(1问题，2整改)
     */
    private Integer type;
    /**
     * 创建时间
     */
    private Date createdDate;
    /**
     * 文件类型(1图片，2视频)
     */
    private Integer fileType;

    /**
     * Excluded from the column mapping; fixed serialization version.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
