package com.obderix.scs.domain.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 绑定安全模块人员
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BindSafetyDto {
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * 模块类型
     */
    private Integer type;
    /**
     * 用户id集合
     */
    private List<Long> ids;
}
