package com.obderix.scs.domain.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 通用请求参数
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RequestParamInfo {
    /**
     * id
     */
    private Long id;
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * id集合
     */
    private List<Long> ids;
}
