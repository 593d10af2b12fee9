package com.obderix.scs.domain.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 年龄段人数统计
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AgeVO {
    /**
     * 年龄段，如"20-29"
     */
    private String age;
    /**
     * 人数
     */
    private Integer count;
    /**
     * 统计类型 0:总人数 1:在场人数
     */
    private Integer type;
}
