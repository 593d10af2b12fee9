package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.TraceHelmetNewestRecord;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 安全帽记录表最后一条(TraceHelmetNewestRecord)关联信息表报文
 */
@EqualsAndHashCode(callSuper = true)
@Data
@ToString
public class TraceHelmetNewestRecordVo extends TraceHelmetNewestRecord {
    //人员名称
    private String personName;
    //英语名称
    private String personEnName;
    //企业名称
    private String unitName;
    //电话
    private String tel;
    //唯一编号
    private String stcNo;
    //无源编号
    private String wrcNo;
    //颜色
    private String color;
}
