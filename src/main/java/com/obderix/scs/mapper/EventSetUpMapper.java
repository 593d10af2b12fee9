package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EventSetUp;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 事件设置表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface EventSetUpMapper extends BaseMapper<EventSetUp> {

}
