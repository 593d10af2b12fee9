package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.HazFixedDevice;
import com.obderix.scs.domain.vo.HazFixedDeviceVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * 基坑区域设备表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface HazFixedDeviceMapper extends BaseMapper<HazFixedDevice> {

    /**
     * 功能描述：分页查询
     *
     * @param projectId
     * @param devName
     * @param devid
     * @return : java.util.List<com.obderix.scs.domain.vo.HazFixedDeviceVo>
     */
    List<HazFixedDeviceVo> pagelist(@Param("projectId") Long projectId, @Param("devName") String devName, @Param("devid") String devid);

    /**
     * 功能描述：通过id查询数据
     *
     * @param id
     * @return : com.obderix.scs.domain.vo.HazFixedDeviceVo
     */
    HazFixedDeviceVo getInfoById(Long id);

}
