package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.EngVehicleAlarmHistory;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 车辆报警记录Vo
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class EngVehicleAlarmHistoryVo extends EngVehicleAlarmHistory {
    /**
     * 人员姓名
     */
    private String personName;
    /**
     * 公司名称
     */
    private String unitName;
    /**
     * 报警类型名称
     */
    private String typeName;
}
