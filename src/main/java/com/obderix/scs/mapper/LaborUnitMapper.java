/*
 * Database access for LaborUnit rows: BaseMapper's generic CRUD plus one list query that returns
 * LaborUnitVo views for a project.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.LaborUnit;
import com.obderix.scs.domain.vo.LaborUnitVo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface LaborUnitMapper extends BaseMapper<LaborUnit> {

    List<LaborUnitVo> orderList(Long projectId);
}
