/*
 * Extends the body camera device record with person, unit and department display fields and a
 * position; Lombok generates accessors, and equals and hashCode also compare the inherited fields.
 */
package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.SafetyBodyCameraDevice;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 执法仪设备表对象
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SafetyBodyCameraDeviceVo extends SafetyBodyCameraDevice {
    /**
     * 用户姓名
     */
    private String personName;

    /**
     * 英文名称
     */
    private String personEnName;

    /**
     * 公司
     */
    private String unitName;

    /**
     * Numeric unit id held next to the unit name.
     */
    private Long unitId;

    /**
     * 部门
     */
    private String departmentName;

    /**
     * 手机号
     */
    private String tel;

    /**
     * 统一编码
     */
    private String stcNo;

    /**
     * 外部唯一id
     */
    private String wrcNo;

    /**
     * 执法仪定位数据
     */
    private Double lat;

    /**
     * Longitude paired with lat; both are boxed Double, so either may be null.
     */
    private Double lng;
}
