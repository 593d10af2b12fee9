package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EnvAlarm;
import com.obderix.scs.domain.vo.EnvAlarmVo;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * 环境报警列表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface EnvAlarmMapper extends BaseMapper<EnvAlarm> {

    /**
     * 功能描述：环境报警分页查询
     *
     * @param projectId
     * @param devid
     * @param name
     * @param type
     * @param startTime
     * @param endTime
     * @param state
     * @param level
     * @param exceptionId
     * @return : java.util.List<com.obderix.scs.domain.vo.EnvAlarmVo>
     */
    List<EnvAlarmVo> getList(@Param("projectId") Long projectId, @Param("devid") String devid, @Param("name") String name
            , @Param("type") Integer type, @Param("startTime") Date startTime, @Param("endTime") Date endTime
            , @Param("state") Integer state, @Param("level") Integer level, @Param("exceptionId") Long exceptionId);

    /**
     * 功能描述：当日每个小时环境报警统计
     *
     * @return : java.util.List<com.obderix.scs.domain.vo.NameCountDate>
     */
    List<NameCountDate> getEnvAlarmHourCount();

    /**
     * 功能描述：根据id查询信息
     *
     * @param id
     * @return : com.obderix.scs.domain.vo.EnvAlarmVo
     */
    EnvAlarmVo getInfoById(Long id);

    /**
     * 功能描述：获取环境监控报警统计
     *
     * @param projectId
     * @return : java.util.List<com.obderix.scs.domain.vo.NameCountDate>
     */
    List<NameCountDate> getEnvAlarmCount(Long projectId);
}
