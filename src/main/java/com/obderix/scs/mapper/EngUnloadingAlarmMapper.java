package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngUnloadingAlarm;
import com.obderix.scs.domain.vo.EngUnloadingAlarmVo;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * 泥车报警历史表 Mapper 接口
 * </p>
 */
@Repository
public interface EngUnloadingAlarmMapper extends BaseMapper<EngUnloadingAlarm> {

    /**
     * 功能描述：分页查询
     *
     * @param projectId
     * @param deviceSn
     * @param deviceName
     * @param startDate
     * @param endDate
     * @param state
     * @param type
     * @param level
     * @param exceptionId
     * @return : java.util.List<com.obderix.scs.domain.EngUnloadingAlarm>
     */
    List<EngUnloadingAlarm> pagelist(@Param("projectId") Long projectId, @Param("deviceSn") String deviceSn, @Param("deviceName") String deviceName
            , @Param("startDate") Date startDate, @Param("endDate") Date endDate
            , @Param("state") Integer state, @Param("type") Integer type, @Param("level") Integer level, @Param("exceptionId") Long exceptionId);

    /**
     * 功能描述：通过id查询信息
     *
     * @param id
     * @return : com.obderix.scs.domain.vo.EngUnloadingAlarmVo
     */
    EngUnloadingAlarmVo getInfoById(Long id);

    /**
     * 功能描述：获得24小时报警统计
     *
     * @return : java.util.List<com.obderix.scs.domain.vo.NameCountDate>
     */
    List<NameCountDate> getStatHourCount();

    /**
     * 功能描述：获取报警统计
     *
     * @param projectId
     * @return : java.util.List<com.obderix.scs.domain.vo.NameCountDate>
     */
    List<NameCountDate> getEngUnloadingAlarmCount(Long projectId);
}
