package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.HazFixedAlarm;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 固定危险区域报警Vo
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class HazFixedAlarmVo extends HazFixedAlarm {

    /** 报警类型名称 */
    private String typeName;

    /** 区域名称 */
    private String areaName;

    /** 处理人姓名 */
    private String realName;

}
