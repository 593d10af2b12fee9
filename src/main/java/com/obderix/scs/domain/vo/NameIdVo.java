package com.obderix.scs.domain.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 名称与id
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class NameIdVo {
    /**
     * id
     */
    private Long id;
    /**
     * 名称
     */
    private String name;
}
