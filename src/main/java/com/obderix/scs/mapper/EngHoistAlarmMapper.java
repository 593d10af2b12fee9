package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngHoistAlarm;
import com.obderix.scs.domain.vo.EngHoistAlarmVo;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 智慧工地-施工升降机-告警记录，持久层
 *
 */
@Repository
public interface EngHoistAlarmMapper extends BaseMapper<EngHoistAlarm> {
    /**
     * 根据输入条件获得告警记录信息
     *
     * @param projectId   项目ID
     * @param deviceSn    设备编号
     * @param deviceName  设备名称
     * @param type        类型
     * @param startDate   开始时间
     * @param endDate     结束时间
     * @param state       告警状态
     * @param level       告警级别
     * @param exceptionId
     * @return
     */
    List<EngHoistAlarm> pagelist(@Param("projectId") Long projectId, @Param("deviceSn") String deviceSn, @Param("deviceName") String deviceName, @Param("type") Integer type, @Param("startDate") Date startDate,
                                 @Param("endDate") Date endDate, @Param("state") Integer state, @Param("level") Integer level, @Param("exceptionId") Long exceptionId);

    EngHoistAlarmVo getInfoById(Long id);

    /**
     * 定时统计告警数
     */
    List<NameCountDate> getStatHourCount();

    /**
     * 获取施工升降机告警情况
     */
    List<NameCountDate> getEngHoistAlarmCount(Long hoistId);

}
