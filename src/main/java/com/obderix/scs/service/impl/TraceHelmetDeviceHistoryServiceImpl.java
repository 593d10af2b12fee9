/*
 * Serves the device history table. getList forwards a device code to the mapper's custom query and
 * returns its view objects, and generic CRUD comes from the MyBatis-Plus ServiceImpl base class.
 * The mapper is supplied through the constructor and kept in a final field.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.TraceHelmetDeviceHistory;
import com.obderix.scs.domain.vo.TraceHelmetDeviceHistoryVo;
import com.obderix.scs.mapper.TraceHelmetDeviceHistoryMapper;
import com.obderix.scs.service.TraceHelmetDeviceHistoryService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 安全帽历史设备表 服务实现类
 * </p>
 *
*/
@Service
public class TraceHelmetDeviceHistoryServiceImpl extends ServiceImpl<TraceHelmetDeviceHistoryMapper, TraceHelmetDeviceHistory> implements TraceHelmetDeviceHistoryService {

    private final TraceHelmetDeviceHistoryMapper traceHelmetDeviceHistoryMapper;

    /**
     * Constructor injection makes the mapper a required dependency fixed when the bean is created.
     */
    public TraceHelmetDeviceHistoryServiceImpl(TraceHelmetDeviceHistoryMapper traceHelmetDeviceHistoryMapper) {
        this.traceHelmetDeviceHistoryMapper = traceHelmetDeviceHistoryMapper;
    }

    /**
     * 按设备编号查询历史设备列表
     * @param code 设备编号
     * @return 历史设备列表
     */
    @Override
    public List<TraceHelmetDeviceHistoryVo> getList(String code) {
        // The code is passed unchanged, so whether it matches exactly or partly depends on the
        // mapper's query.
        return traceHelmetDeviceHistoryMapper.getList(code);
    }
}
