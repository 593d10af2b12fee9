package com.obderix.scs.domain.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * id与名称
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class IdName {
    /**
     * id
     */
    private Long id;
    /**
     * 名称
     */
    private String name;
}
