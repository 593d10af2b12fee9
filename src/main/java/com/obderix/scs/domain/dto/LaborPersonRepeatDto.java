package com.obderix.scs.domain.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 劳务人员重复校验dto
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class LaborPersonRepeatDto {
    /**
     * 身份证号
     */
    private String idCard;
    /**
     * 项目ID
     */
    private Long projectId;
}
