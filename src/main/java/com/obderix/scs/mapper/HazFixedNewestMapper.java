package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.HazFixedNewest;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 基坑区最新【开始】数据表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface HazFixedNewestMapper extends BaseMapper<HazFixedNewest> {
}
