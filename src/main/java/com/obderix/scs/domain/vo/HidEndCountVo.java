/*
 * Holds two integer counts for hazard rectification: ended and not ended.
 */
package com.obderix.scs.domain.vo;

import lombok.Data;
import lombok.ToString;

/**
 * 隐患整改隐患数量vo
 *
 */
@Data
@ToString
public class HidEndCountVo {

    private Integer endCount;

    private Integer notEndCount;

}
