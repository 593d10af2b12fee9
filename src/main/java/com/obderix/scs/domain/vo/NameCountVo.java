package com.obderix.scs.domain.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 名称-数量 统计
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class NameCountVo {
    /**
     * id
     */
    private Long id;
    /**
     * 名称
     */
    private String name;
    /**
     * 数量
     */
    private Integer count;
}
