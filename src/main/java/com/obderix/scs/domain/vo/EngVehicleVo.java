package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.EngVehicle;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 定位车辆Vo
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class EngVehicleVo extends EngVehicle {
    /**
     * 人员姓名
     */
    private String personName;
}
