package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.EngVehicleNoNum;
import com.obderix.scs.domain.vo.EngVehicleNoNumVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * 无牌车登记表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface EngVehicleNoNumMapper extends BaseMapper<EngVehicleNoNum> {

    /**
     * 功能描述：分页查询
     *
     * @param projectId
     * @param vehicleTypeId
     * @param vehicleNum
     * @return : java.util.List<com.obderix.scs.domain.vo.EngVehicleNoNumVo>
     */
    List<EngVehicleNoNumVo> pagelist(@Param("projectId") Long projectId, @Param("vehicleTypeId") Long vehicleTypeId
            , @Param("vehicleNum") String vehicleNum);

    /**
     * 功能描述：获取无牌车进出info
     *
     * @param projectId
     * @param name
     * @param vehicleNum
     * @param inOut
     * @param vehicleTypeId
     * @return : java.util.List<com.obderix.scs.domain.vo.EngVehicleNoNumVo>
     */
    List<EngVehicleNoNumVo> pageInOut(@Param("projectId") Long projectId, @Param("name") String name, @Param("vehicleNum") String vehicleNum
            , @Param("inOut") Integer inOut, @Param("vehicleTypeId") Long vehicleTypeId);
}
