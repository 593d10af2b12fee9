/*
 * Extends the HidWorklist entity with display data: four separate image URL lists, three person
 * names, and the ids and view objects of linked rectification items, so one object carries a work
 * order plus its presentation data.
 */
package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.HidWorklist;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * With callSuper = false, equals and hashCode compare only the fields declared here, so two
 * objects that differ only in inherited HidWorklist fields count as equal.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class HidWorklistVo extends HidWorklist {
    /**
     * 关联单据的图片的url
     */
    private List<String> fileUrlList1;

    /**
     * 整改记录的图片的url
     */
    private List<String> fileUrlList2;
    /**
     * 申请延期的图片的url
     */
    private List<String> fileUrlList3;
    /**
     * 整改酬劳的图片的url
     */
    private List<String> fileUrlList4;
    /**
     * 发起人名称
     */
    private String createdPersonName;
    /**
     * 整改单位负责人名称
     */
    private String rectificationPersonName;
    /**
     * 批准整改完成的管理员名称
     */
    private String approvePersonName;
    /**
     * 隐患点id集合
     */
    private List<Long> rectificationIds;

    /**
     * 隐患点集合实体
     */
    private List<RectificationWorkListVo> rectificationWorkListVos;


}
