package com.obderix.scs.domain.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 批量删除
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RemoveIdsDto {
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * id集合
     */
    private List<Long> ids;
}
