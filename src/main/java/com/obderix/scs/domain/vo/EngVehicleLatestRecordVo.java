package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.EngVehicleLatestRecord;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 在场车辆Vo
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class EngVehicleLatestRecordVo extends EngVehicleLatestRecord {
    /**
     * 车主姓名
     */
    private String name;
}
