/*
 * Holds one row of the dwss_hwp_grind_and_cut table as a MyBatis-Plus entity, with Lombok
 * generating accessors, equals, hashCode and toString. Fields are grouped by step prefixes one to
 * five, and each group carries its own user id.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
@TableName("dwss_hwp_grind_and_cut")
public class DwssHwpGrindAndCut implements Serializable {

    /**
     * Marked as having no column so MyBatis-Plus does not map the serialization version to the
     * table.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

    /**
     * Primary key MyBatis-Plus uses for by-id lookups and updates.
     */
    @TableId
    private Long id;

    private Integer state;

    private Long projectId;

    private Integer isOver;

    private Long step1UserId;

    private String step1Name;

    private Date step1Time;

    private Date step1WorkDate;

    private Date step1WorkEndDate;

    private String step1Company;

    private String step1Location;

    private Date step2Time;

    /**
     * Nine step-two checks stored as nullable Integer wrappers, so an unset check stays null
     * rather than zero.
     */
    private Integer step2Check1;

    private Integer step2Check2;

    private Integer step2Check3;

    private Integer step2Check4;

    private Integer step2Check5;

    private Integer step2Check6;

    private Integer step2Check7;

    private Integer step2Check8;

    private Integer step2Check9;

    private Long step2UserId;

    private Date step3Time;

    private String step3Name;

    private String step3Sign;

    private Long step3UserId;

    private Date step4Time;

    /**
     * Step four keeps only two checks.
     */
    private Integer step4Check1;

    private Integer step4Check2;

    private Long step4UserId;

    private String step5Name;

    private String step5Sign;

    private Date step5Time;

    private Long step5UserId;


}
