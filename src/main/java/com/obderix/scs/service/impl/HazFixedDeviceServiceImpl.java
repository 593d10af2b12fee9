/*
 * Fixed hazard device service adding a filtered device list and a single-device detail lookup to
 * the inherited CRUD methods.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.HazFixedDevice;
import com.obderix.scs.domain.vo.HazFixedDeviceVo;
import com.obderix.scs.mapper.HazFixedDeviceMapper;
import com.obderix.scs.service.HazFixedDeviceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HazFixedDeviceServiceImpl extends ServiceImpl<HazFixedDeviceMapper, HazFixedDevice> implements HazFixedDeviceService {

    @Autowired
    private HazFixedDeviceMapper hazFixedDeviceMapper;

    @Override
    public List<HazFixedDeviceVo> pagelist(Long projectId, String devName, String devid) {
        // Project, device name and device id filters pass through to the mapper in that order.
        return hazFixedDeviceMapper.pagelist(projectId,devName,devid);
    }

    @Override
    public HazFixedDeviceVo getInfoById(Long id) {
        // Looks up one device view by primary key and returns whatever the mapper gives, null
        // included, with no not-found check here.
        return hazFixedDeviceMapper.getInfoById(id);
    }

}
