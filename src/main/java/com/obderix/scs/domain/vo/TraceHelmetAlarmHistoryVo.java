package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.TraceHelmetAlarmHistory;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 智能安全帽报警记录Vo
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TraceHelmetAlarmHistoryVo extends TraceHelmetAlarmHistory {
    /**
     * 人员名称
     */
    private String personName;
    /**
     * 英文名称
     */
    private String personEnName;
    /**
     * 公司名称
     */
    private String unitName;
    /**
     * 手机号
     */
    private String tel;
    /**
     * 统一编码
     */
    private String stcNo;
    /**
     * 外部唯一id
     */
    private String wrcNo;
    /**
     * 处理人名称
     */
    private String username;
}
