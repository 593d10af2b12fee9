package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.TraceHelmetDevice;
import com.obderix.scs.domain.vo.TraceHelmetDeviceVo;
import com.obderix.scs.domain.vo.UserDeviceVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 智能安全帽设备信息 Mapper 接口
 *
 */
@Repository
public interface TraceHelmetDeviceMapper extends BaseMapper<TraceHelmetDevice> {
    /**
     * 根据id获取智能安全帽设备信息
     *
     * @param id
     * @return
     */
    TraceHelmetDeviceVo getInfoById(Long id);

    /**
     * 多条件分页查询
     *
     * @param projectId 项目Id
     * @param unitId 单位工程id
     * @param personName 人员姓名
     * @param status 状态
     * @return
     */
    List<TraceHelmetDeviceVo> getList(@Param("projectId") Long projectId, @Param("unitId") Long unitId,
                                      @Param("personName") String personName, @Param("state") Integer status);

    /**
     * 根据电子围栏Id 获取安全帽设备列表
     *
     * @param fenceId 电子围栏Id
     * @return 安全帽设备列表
     */
    List<TraceHelmetDeviceVo> getListByFenceId(Long fenceId);

    /**
     * 根据单位工程Id 获取安全帽设备列表
     *
     * @param projectId 项目Id
     * @param unitIds 单位工程Id
     * @return 安全帽设备列表
     */
    List<TraceHelmetDeviceVo> getListByUnitIds(Long projectId, List<Long> unitIds);

    /**
     * 获取 所有项目总共 智能安全帽 总数
     *
     * @return
     */
    Integer getAllCount(Long projectId);

    /**
     * 是否有绑定人员
     *
     * @param userId
     * @return
     */
    List<UserDeviceVo> userDeviceList(Long userId);
}
