package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.TraceHelmetDeviceHistory;
import com.obderix.scs.domain.vo.TraceHelmetDeviceHistoryVo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 智能安全帽设备信息历史 Mapper 接口
 *
 */
@Repository
public interface TraceHelmetDeviceHistoryMapper extends BaseMapper<TraceHelmetDeviceHistory> {
    /**
     * 多条件分页查询
     *
     * @param deviceCode 设备id
     * @return
     */
    List<TraceHelmetDeviceHistoryVo> getList(String deviceCode);
}
