package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.AiAlarmTypeLevel;
import com.obderix.scs.domain.vo.AiAlarmTypeLevelVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * AI告警类型等级(scs_ai_alarm_type_level)，持久层
 *
 */
@Repository
public interface AiAlarmTypeLevelMapper extends BaseMapper<AiAlarmTypeLevel> {
    /**
     * 获取告警类型等级列表
     * @param projectId 项目id
     */
    List<AiAlarmTypeLevel> getList(Long projectId);

    /**
     * 根据算法类型查询对应等级
     * @param algoName 算法类型编号
     */
    AiAlarmTypeLevelVo getInfoByTypeName(@Param("projectId") Long projectId,@Param("algoName") String algoName);

}
