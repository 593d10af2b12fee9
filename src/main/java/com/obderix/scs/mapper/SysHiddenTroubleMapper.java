package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.SysHiddenTrouble;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 隐患排查表 Mapper 接口
 *
 */
@Repository
public interface SysHiddenTroubleMapper extends BaseMapper<SysHiddenTrouble> {
    /**
     * 多条件分页查询
     *
     * @param item              检查分项(0：综合检查 1：综合单项 2：专项检查)
     * @param type              类型(0：自查 1：监督 2：其他)
     * @param updateUser      更新用户
     * @param state             状态(0：禁用 1：启用)
     * @param startTime         开始更新时间
     * @param endTime           结束更新时间
     * @return
     */
    List<SysHiddenTrouble> pagelist(@Param("item") Integer item, @Param("type") Integer type,
                                    @Param("updateUser") String updateUser, @Param("state") Integer state,
                                    @Param("startTime") String startTime, @Param("endTime") String endTime);
}
