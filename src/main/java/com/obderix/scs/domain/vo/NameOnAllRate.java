package com.obderix.scs.domain.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 名称-在场数-总数-在场率
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class NameOnAllRate {
    /**
     * 名称
     */
    private String name;
    /**
     * 在场人数
     */
    private Integer countOn;
    /**
     * 总人数
     */
    private Integer countAll;
    /**
     * 在场率
     */
    private Double rate;
}
