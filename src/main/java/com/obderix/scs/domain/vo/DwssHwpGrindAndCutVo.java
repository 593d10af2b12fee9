/*
 * Adds the child worker records and a list of ids to the grind-and-cut entity.
 */
package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.DwssHwpGrindAndCut;
import com.obderix.scs.domain.DwssHwpGrindAndCutWorker;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;

@EqualsAndHashCode(callSuper = false)
@Data
@ToString
public class DwssHwpGrindAndCutVo extends DwssHwpGrindAndCut {

    /**
     * Equality and hashing use only these two lists, since callSuper is false.
     */
    private List<DwssHwpGrindAndCutWorker> workerList;

    private List<Long> type7IdList;

}
