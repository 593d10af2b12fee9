/*
 * Lombok data holder pairing one enterprise id with a list of project ids, with empty and
 * all-field constructors.
 */
package com.obderix.scs.domain.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class RemoveProjectIdsDto {

    /**
     * 企业id
     */
    private Long enterpriseId;

    /**
     * 项目ids
     */
    private List<Long> ids;

}
