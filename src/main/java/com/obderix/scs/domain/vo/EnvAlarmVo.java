package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.EnvAlarm;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 环境报警Vo
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class EnvAlarmVo extends EnvAlarm {

    /** 设备名称 */
    private String devName;

    /** 报警类型名称 */
    private String typeName;

    /** 处理人姓名 */
    private String realName;
}
