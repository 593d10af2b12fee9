/*
 * Adds a leader name and a registered-person count to the team entity.
 */
package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.LaborTeam;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor sets only these two fields, not the inherited ones.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LaborTeamPageVo extends LaborTeam {
    /**
     * 姓名
     * */
    private String teamLeaderName;

    /**
     * 已实名制登记人数
     * */
    private Integer registerCount;
}
