package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.EngUnloadingAlarm;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 卸料平台报警 Vo
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class EngUnloadingAlarmVo extends EngUnloadingAlarm {

    /** 报警类型名称 */
    private String typeName;

    /** 处理人员姓名 */
    private String userName;
}
