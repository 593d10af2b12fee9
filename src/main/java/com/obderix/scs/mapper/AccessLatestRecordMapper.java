package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.AccessLatestRecord;
import com.obderix.scs.domain.vo.AccessLatestRecordVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 用工类型记排工最新表(scs_access_latest_record)，持久层
 *
 */
@Repository
public interface AccessLatestRecordMapper extends BaseMapper<AccessLatestRecord> {

    /**
     * 用工单位记排工点名分页列表
     * @param projectId 项目id
     * @param unitId 用工单位id
     * @param name 姓名
     * @param workerTypeId 工种
     * @param startDate 日期
     * @param endDate 日期
     * @return
     */
    List<AccessLatestRecordVo> pagelist(@Param("projectId") Long projectId, @Param("unitId") Long unitId, @Param("name") String name, @Param("workerTypeId") Long workerTypeId,
                                        @Param("startDate") String startDate, @Param("endDate") String endDate);

}
