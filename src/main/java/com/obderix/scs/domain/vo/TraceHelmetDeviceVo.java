/*
 * Extends the helmet-binding record with the bound person's, enterprise's and department's names
 * and contact details. Equality includes the inherited fields, but toString prints only the fields
 * declared here.
 */
package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.TraceHelmetDevice;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 安全帽绑定关系表(TraceHelmetDevice)关联信息表报文
 */
@EqualsAndHashCode(callSuper = true)
@Data
@ToString
public class TraceHelmetDeviceVo extends TraceHelmetDevice {
    //人员名称
    private String personName;
    //英语名称
    private String personEnName;
    //企业名称
    private String unitName;
    //企业id
    private Long unitId;
    //单位名称
    private String departmentName;
    //电话
    private String tel;
    //唯一编号
    private String stcNo;
    //无源编号
    private String wrcNo;
    //经纬度
    private Double lat;
    /**
     * Longitude paired with lat above; both are boxed, so callers must check for null before
     * unboxing.
     */
    private Double lng;

}
