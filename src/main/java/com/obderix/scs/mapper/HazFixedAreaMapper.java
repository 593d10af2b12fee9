package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.HazFixedArea;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 基坑区安全数据表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface HazFixedAreaMapper extends BaseMapper<HazFixedArea> {

    /**
     * 功能描述：获取基坑区监控在线数量
     *
     * @param projectId
     * @return : java.lang.Integer
     */
    Integer getOnLineCount(Long projectId);

    /**
     * 功能描述：获取基坑实时数据
     *
     * @param projectId
     * @param devId
     * @return : java.util.List<com.obderix.scs.domain.HazFixedArea>
     */
    List<HazFixedArea> getOnlineList(Long projectId, String devId);
}
