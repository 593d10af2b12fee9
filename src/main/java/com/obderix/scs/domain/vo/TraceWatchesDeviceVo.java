/*
 * Device record widened with its wearer's personal, company and department details, plus device
 * type, last coordinates, wearing and missing status, and the allowed call list. It has no logic
 * of its own; Lombok generates the accessors, both constructors, and equality that also compares
 * the inherited device fields.
 */
package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.TraceWatchesDevice;
import com.obderix.scs.domain.TraceWatchesPhoneWhitelist;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.util.Date;
import java.util.List;

/**
 * 追踪表电子设备Vo
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class TraceWatchesDeviceVo extends TraceWatchesDevice {

    /**
     * These joined fields sit beside the inherited device columns and are filled by whatever
     * builds this view.
     */
    private String personName;
    private String personEnName;
    private String unitName;
    private String unitId;
    private String departmentName;
    private String tel;
    private String stcNo;

    private String wrcNo;

    private Integer alarm;

    /**
     * 设备类型
     */
    private String typeId;
    /**
     * The type's display name is kept alongside typeId, so no separate lookup is needed when
     * showing the device.
     */
    private String typeName;
    /**
     * 纬度
     */
    private Double lat;
    /**
     * 经度
     */
    private Double lng;

    /**
     * 是否佩戴
     */
    private Integer isWearing;
    /**
     * 是否失踪
     */
    private Integer isMiss;
    /**
     * 失踪时间
     */
    private Date missTime;

    /**
     * 打电话白名单列表
     */
    private List<TraceWatchesPhoneWhitelist> watchesPhoneWhitelists;
}
