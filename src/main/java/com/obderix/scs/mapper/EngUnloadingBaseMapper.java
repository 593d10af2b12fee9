package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngUnloadingBase;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 泥车【基本信息更新】历史数据表 Mapper 接口
 * </p>
 */
@Repository
public interface EngUnloadingBaseMapper extends BaseMapper<EngUnloadingBase> {
}
