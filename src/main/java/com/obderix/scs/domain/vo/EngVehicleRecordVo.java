package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.EngVehicleRecord;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 车辆进出记录Vo
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class EngVehicleRecordVo extends EngVehicleRecord {
}
