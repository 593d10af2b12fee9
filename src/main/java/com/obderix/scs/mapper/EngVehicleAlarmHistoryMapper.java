package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngVehicleAlarmHistory;
import com.obderix.scs.domain.vo.EngVehicleAlarmHistoryVo;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * 车辆报警历史表 Mapper 接口
 * </p>
 */
@Repository
public interface EngVehicleAlarmHistoryMapper extends BaseMapper<EngVehicleAlarmHistory> {

    /**
     * 功能描述：当月车辆报警统计
     *
     * @param projectId
     * @return : java.util.List<com.obderix.scs.domain.EngVehicleAlarmHistory>
     */
    List<EngVehicleAlarmHistory> getAlarmDayCount(Long projectId);

    /**
     * 功能描述：车辆报警列表查询
     *
     * @param projectId
     * @param unitId
     * @param personName
     * @param startDate
     * @param endDate
     * @param alarmType
     * @param state
     * @param level
     * @param deviceCode
     * @param exceptionId
     * @return : java.util.List<com.obderix.scs.domain.vo.EngVehicleAlarmHistoryVo>
     */
    List<EngVehicleAlarmHistoryVo> getAlarmList(@Param("projectId") Long projectId, @Param("unitId") Long unitId, @Param("personName") String personName
            , @Param("startDate") Date startDate, @Param("endDate") Date endDate, @Param("alarmType") Integer alarmType
            , @Param("state") Integer state, @Param("level") Integer level, @Param("deviceCode") String deviceCode, @Param("exceptionId") Long exceptionId);

    /**
     * 功能描述：根据id查询信息
     *
     * @param id
     * @return : com.obderix.scs.domain.vo.EngVehicleAlarmHistoryVo
     */
    EngVehicleAlarmHistoryVo getInfoById(Long id);

    /**
     * 功能描述：获得24小时报警统计
     *
     * @return : java.util.List<com.obderix.scs.domain.vo.NameCountDate>
     */
    List<NameCountDate> getStatHourCount();

    /**
     * 功能描述：获取车辆报警统计
     *
     * @param projectId
     * @return : java.util.List<com.obderix.scs.domain.vo.NameCountDate>
     */
    List<NameCountDate> getEngVehicleAlarmCount(Long projectId);
}
