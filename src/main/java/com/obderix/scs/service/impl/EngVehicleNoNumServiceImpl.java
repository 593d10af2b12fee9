/*
 * Service for EngVehicleNoNum registrations. It adds two list queries to the inherited
 * MyBatis-Plus CRUD: a registration list and an in/out list. Both delegate to the mapper with
 * their arguments unchanged.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngVehicleNoNum;
import com.obderix.scs.domain.vo.EngVehicleNoNumVo;
import com.obderix.scs.mapper.EngVehicleNoNumMapper;
import com.obderix.scs.service.EngVehicleNoNumService;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 无牌车登记 服务实现类
 * </p>
 */
@Service
public class EngVehicleNoNumServiceImpl extends ServiceImpl<EngVehicleNoNumMapper, EngVehicleNoNum> implements EngVehicleNoNumService {

    /**
     * Set by Spring field injection after construction.
     */
    @Autowired
    private EngVehicleNoNumMapper engVehicleNoNumMapper;

    @Override
    public List<EngVehicleNoNumVo> pagelist(Long projectId, Long vehicleTypeId, String vehicleNum) {
        return engVehicleNoNumMapper.pagelist(projectId, vehicleTypeId, vehicleNum);
    }

    /**
     * Argument order differs from pagelist: vehicleTypeId comes last here, after name, vehicleNum
     * and inOut.
     */
    @Override
    public List<EngVehicleNoNumVo> pageInOut(Long projectId, String name, String vehicleNum, Integer inOut, Long vehicleTypeId) {
        return engVehicleNoNumMapper.pageInOut(projectId, name, vehicleNum, inOut, vehicleTypeId);
    }
}
