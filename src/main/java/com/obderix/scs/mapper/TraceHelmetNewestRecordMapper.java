package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.TraceHelmetNewestRecord;
import com.obderix.scs.domain.vo.TraceHelmetNewestRecordVo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 智能安全帽最新一条记录 Mapper 接口
 *
 */
@Repository
public interface TraceHelmetNewestRecordMapper extends BaseMapper<TraceHelmetNewestRecord> {
    /**
     * 获取所有智能安全帽最新一条记录列表
     *
     * @param projectId
     * @return
     */
    List<TraceHelmetNewestRecordVo> getHelmetNewestList(Long projectId);

    /**
     * 获取 项目 智能安全帽 在线数
     *
     * @return
     */
    Integer getOnLineCount(Long projectId);


    /**
     * 获取项目下智能安全帽列表
     *
     * @param projectId
     * @return
     */
    List<TraceHelmetNewestRecord> getHelmetList(Long projectId);
}
