package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.EngHoistAlarm;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 施工升降机报警 Vo
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class EngHoistAlarmVo extends EngHoistAlarm {

    /** 报警类型名称 */
    private String typeName;

    /** 处理人员姓名 */
    private String userName;
}
