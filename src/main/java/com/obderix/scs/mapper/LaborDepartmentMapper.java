package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.LaborDepartment;
import com.obderix.scs.domain.vo.LaborDepartmentVo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 劳务部表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface LaborDepartmentMapper extends BaseMapper<LaborDepartment> {

    /**
     * 功能描述：部门列表树集合查询
     *
     * @param projectId
     * @param unitId
     * @return : java.util.List<com.obderix.scs.domain.vo.LaborDepartmentVo>
     */
    List<LaborDepartmentVo> orderList(Long projectId, Long unitId);
}
