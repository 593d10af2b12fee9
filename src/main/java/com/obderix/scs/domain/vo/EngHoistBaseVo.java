package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.EngHoistBase;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 起重机械设备表 Vo
 *
 */
@EqualsAndHashCode(callSuper = true)
@Data
@ToString
public class EngHoistBaseVo extends EngHoistBase {

    /**
     * 司机身份证号码
     */
    private String idCardNo;
    /**
     * 司机单位名称
     */
    private String unitName;
    /**
     * 司机姓名
     */
    private String driverName;
    /**
     * 司机所属部门
     */
    private String departmentName;
    /**
     * 司机所属特种作业类别
     */
    private String workerTypeName;

}
