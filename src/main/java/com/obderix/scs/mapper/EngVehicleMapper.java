package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngVehicle;
import com.obderix.scs.domain.vo.EngVehicleVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * 车辆基本信息表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface EngVehicleMapper extends BaseMapper<EngVehicle> {

    /**
     * 功能描述：分页查询
     *
     * @param projectId
     * @param vehicleType
     * @param plateNo
     * @return : java.util.List<com.obderix.scs.domain.EngVehicle>
     */
    List<EngVehicle> pagelist(@Param("projectId") Long projectId, @Param("vehicleType") Integer vehicleType
            , @Param("plateNo") String plateNo);

    /**
     * 功能描述：车辆列表查询
     *
     * @param projectId
     * @param unitId
     * @param personName
     * @param plateNo
     * @param state
     * @return : java.util.List<com.obderix.scs.domain.vo.EngVehicleVo>
     */
    List<EngVehicleVo> getList(@Param("projectId") Long projectId, @Param("unitId") Long unitId, @Param("personName") String personName
            , @Param("plateNo") String plateNo, @Param("state") Integer state);

    /**
     * 功能描述：获取项目车辆个数
     *
     * @param projectId
     * @return : java.lang.Integer
     */
    Integer gettotalNumberOn(Long projectId);
}
