package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngVehicleNewestRecord;
import com.obderix.scs.domain.vo.EngVehicleNewestRecordVo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 车辆最新【位置】数据表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface EngVehicleNewestRecordMapper extends BaseMapper<EngVehicleNewestRecord> {
    /**
     * 功能描述：查询车辆最新数据
     *
     * @param projectId
     * @return : java.util.List<com.obderix.scs.domain.vo.EngVehicleNewestRecordVo>
     */
    List<EngVehicleNewestRecordVo> getVehicleNewestList(Long projectId);

    /**
     * 功能描述：查询车辆在线数量
     *
     * @param projectId
     * @return : java.lang.Integer
     */
    Integer getOnLineCount(Long projectId);
}
