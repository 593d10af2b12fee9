/*
 * Declares the LaborTeam service. It adds a list of LaborTeamPageVo and an operation keyed by a
 * member id.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.LaborTeam;
import com.obderix.scs.domain.vo.LaborTeamPageVo;

import java.util.List;

/**
 * <p>
 * 班组表 服务类
 * </p>
 *
 */
public interface LaborTeamService extends IService<LaborTeam> {

    List<LaborTeamPageVo> pagelist(Long projectId);

    /**
     * Returns a boolean, so callers get a success flag instead of an exception or a count.
     */
    boolean setNullTeamLeaderId(Long memberId);
}
