package com.obderix.scs.domain.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 批量启用/禁用
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DisableOrEnableDto {
    /**
     * id集合
     */
    private List<Long> ids;
    /**
     * 状态 0:禁用 1:启用
     */
    private Integer state;
}
