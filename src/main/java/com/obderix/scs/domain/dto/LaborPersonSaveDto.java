package com.obderix.scs.domain.dto;

import com.obderix.scs.domain.LaborPerson;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 人员信息保存dto
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class LaborPersonSaveDto extends LaborPerson {
    /**
     * 工种id
     */
    private List<Long> workerTypeIdList;
}
