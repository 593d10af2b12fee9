package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EnvDevice;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * 环境监测设备表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface EnvDeviceMapper extends BaseMapper<EnvDevice> {

    /**
     * 功能描述：环境监测设备分页查询
     *
     * @param projectId
     * @param devid
     * @param name
     * @param startTime
     * @param endTime
     * @param state
     * @param inOutState
     * @return : java.util.List<com.obderix.scs.domain.EnvDevice>
     */
    List<EnvDevice> getList(@Param("projectId") Long projectId, @Param("devid") String devid, @Param("name") String name
            , @Param("startTime") Date startTime, @Param("endTime") Date endTime, @Param("state") Integer state, @Param("inOutState") Integer inOutState);

}
