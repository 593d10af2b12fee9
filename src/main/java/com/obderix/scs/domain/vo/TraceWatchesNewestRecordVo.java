package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.TraceWatchesNewestRecord;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 智能手表最新一条数据关联信息Vo
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TraceWatchesNewestRecordVo extends TraceWatchesNewestRecord {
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
     * 电话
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
}
