package com.obderix.scs.domain.dto;

import java.util.Date;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 人员打卡数据传输对象
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AccessPersonRecordDto {
    /**身份证号*/
    private String idcard;
    /**打卡时间*/
    private Date time;
    /**进出标识(0进场 1出场)*/
    private Integer flag;
}
