package com.obderix.scs.domain.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 性别人数统计
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SexVo {
    /**
     * 性别 1:男 2:女 3:其他
     */
    private Integer gender;
    /**
     * 人数
     */
    private Integer value;
}
