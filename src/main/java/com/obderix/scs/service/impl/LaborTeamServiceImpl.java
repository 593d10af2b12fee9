/*
 * Manages construction teams through a MyBatis-Plus service over LaborTeamMapper. Besides the
 * inherited CRUD, it adds a listing scoped to one unit and an update, setNullTeamLeaderId, that
 * forwards an id to the mapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.LaborTeam;
import com.obderix.scs.domain.vo.LaborTeamPageVo;
import com.obderix.scs.mapper.LaborTeamMapper;
import com.obderix.scs.service.LaborTeamService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 施工队表 服务实现类
 * </p>
 *
 */
@Service
public class LaborTeamServiceImpl extends ServiceImpl<LaborTeamMapper, LaborTeam> implements LaborTeamService {
    
    @Autowired
    private LaborTeamMapper laborTeamMapper;
        
	/**
	 * Lists the teams for one unit id, forwarded unchanged.
	 */
	@Override
	public List<LaborTeamPageVo> pagelist(Long unitId) {
		return laborTeamMapper.pagelist(unitId);
	}

	/**
	 * Returns the mapper's boolean as it is; which rows the id matches, and when the result is
	 * false, are decided by the mapper statement.
	 */
	@Override
	public boolean setNullTeamLeaderId(Long id) {
		return laborTeamMapper.setNullTeamLeaderId(id);
	}

}
