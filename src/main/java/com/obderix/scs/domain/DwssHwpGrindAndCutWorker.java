/*
 * Maps dwss_hwp_grind_and_cut_worker, listing the workers on one grinding and cutting job at
 * height through hwpId; workers are stored by name only, with no person id.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import java.io.Serializable;
import lombok.Data;

/**
 * 危险作业-高处作业-打磨与切割作业-工人
 */
@TableName(value ="dwss_hwp_grind_and_cut_worker")
@Data
public class DwssHwpGrindAndCutWorker implements Serializable {
    /**
     * ID
     */
    @TableId
    private Long id;
    /**
     * 作业ID
     */
    private Long hwpId;
    /**
     * 工人姓名
     */
    private String name;

    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
}
