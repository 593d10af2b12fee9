package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.HazFixedAlarm;
import com.obderix.scs.domain.vo.HazFixedAlarmVo;
import com.obderix.scs.domain.vo.NameCountDate;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * 基坑区报警类表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface HazFixedAlarmMapper extends BaseMapper<HazFixedAlarm> {
    /**
     * 功能描述：分页查询
     *
     * @param projectId
     * @param devid
     * @param deviceName
     * @param startDate
     * @param endDate
     * @param state
     * @param level
     * @param areaId
     * @param exceptionId
     * @return : java.util.List<com.obderix.scs.domain.vo.HazFixedAlarmVo>
     */
    List<HazFixedAlarmVo> pagelist(@Param("projectId") Long projectId, @Param("devid") String devid, @Param("deviceName") String deviceName
            , @Param("startDate") Date startDate, @Param("endDate") Date endDate, @Param("state") Integer state
            , @Param("level") Integer level, @Param("areaId") Long areaId, @Param("exceptionId") Long exceptionId);

    /**
     * 功能描述：获得24小时报警统计
     *
     * @return : java.util.List<com.obderix.scs.domain.vo.NameCountDate>
     */
    List<NameCountDate> getStatHourCount();

    /**
     * 功能描述：获取基坑区域报警统计
     *
     * @param projectId
     * @return : java.util.List<com.obderix.scs.domain.vo.NameCountDate>
     */
    List<NameCountDate> getHazFixedAlarmCount(Long projectId);
}
