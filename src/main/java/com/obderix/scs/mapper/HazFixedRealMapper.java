package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.HazFixedReal;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 基坑区【实时】数据表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface HazFixedRealMapper extends BaseMapper<HazFixedReal> {
}
