package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngUnloadingNewest;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 泥车最新【运行】数据表 Mapper 接口
 * </p>
 */
@Repository
public interface EngUnloadingNewestMapper extends BaseMapper<EngUnloadingNewest> {
}
