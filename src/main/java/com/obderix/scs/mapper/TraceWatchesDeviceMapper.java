/*
 * Defines MyBatis-Plus access to watch device records. BaseMapper provides generic single-table
 * operations, and the added methods return device view objects, export rows, a device count and
 * name-id pairs. Calls are independent of each other.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.TraceWatchesDevice;
import com.obderix.scs.domain.vo.NameIdVo;
import com.obderix.scs.domain.vo.TraceWatchesDeviceExport;
import com.obderix.scs.domain.vo.TraceWatchesDeviceVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 手表设备档案表(TraceWatchesDevice)表数据库持久层
 */
@Repository
public interface TraceWatchesDeviceMapper extends BaseMapper<TraceWatchesDevice> {

    List<TraceWatchesDeviceVo> getList(@Param("projectId") Long projectId, @Param("unitId") Long unitId,
                                       @Param("personName") String personName,@Param("state") Integer state,
                                       @Param("inOutState") Integer inOutState,@Param("bindingState") Integer bindingState);

    TraceWatchesDeviceVo getInfoById(Long id);

    List<TraceWatchesDeviceExport> exportDeviceList(@Param("projectId") Long projectId, @Param("unitId") Long unitId,
                                                    @Param("personName") String personName,@Param("state") Integer state,
                                                    @Param("inOutState") Integer inOutState,@Param("bindingState") Integer bindingState);

    /**
     * A boxed Integer can come back null when the statement yields no row, so unboxing it
     * unchecked can throw.
     */
    Integer getAllCount(Long projectId);

    List<NameIdVo> getWatchesUserList(Long projectId);
}
