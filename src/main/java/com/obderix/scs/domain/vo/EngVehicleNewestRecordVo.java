package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.EngVehicleNewestRecord;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 车辆定位最新数据Vo
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class EngVehicleNewestRecordVo extends EngVehicleNewestRecord {
    /**
     * 车牌号
     */
    private String plateNo;
    /**
     * 人员姓名
     */
    private String personName;
    /**
     * 公司名称
     */
    private String unitName;
}
