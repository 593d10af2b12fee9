package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.DtsFanDynamo;

import org.springframework.stereotype.Repository;

/**
 * 风机-风机-现场(scs_dts_fan_dynamo)，持久层
 *
 */
@Repository
public interface DtsFanDynamoMapper extends BaseMapper<DtsFanDynamo> {
}
