package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.EngTowerAlarm;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 塔吊报警 Vo
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class EngTowerAlarmVo extends EngTowerAlarm {

    /** 报警类型名称 */
    private String typeName;

    /** 处理人员姓名 */
    private String userName;
}
