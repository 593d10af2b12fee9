package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.SysWorkerType;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 劳务工种表 Mapper 接口
 *
 */
@Repository
public interface SysWorkerTypeMapper extends BaseMapper<SysWorkerType> {
    /**
     * 多条件分页查询
     *
     * @param name 类型名称
     * @param state 状态(0：禁用 1：启用)
     * @return
     */
    List<SysWorkerType> pagelist(String name, Integer state);
}
