package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngUnloadingReal;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 泥车【实时】数据表 Mapper 接口
 * </p>
 */
@Repository
public interface EngUnloadingRealMapper extends BaseMapper<EngUnloadingReal> {
}
