package com.obderix.scs.domain.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 名称-数值
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class NameValue {
    /**
     * 名称
     */
    private String name;
    /**
     * 数值
     */
    private Integer value;
}
