/*
 * Database access for LaborTeam rows: BaseMapper's generic CRUD plus two custom statements that
 * MyBatis binds to these methods by name.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.LaborTeam;
import com.obderix.scs.domain.vo.LaborTeamPageVo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface LaborTeamMapper extends BaseMapper<LaborTeam> {

    List<LaborTeamPageVo> pagelist(Long projectId);

    /**
     * The boolean return makes MyBatis report true when one or more rows were affected and false
     * when none were.
     */
    boolean setNullTeamLeaderId(Long id);
}
