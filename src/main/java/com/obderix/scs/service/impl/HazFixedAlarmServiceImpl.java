/*
 * Fixed hazard alarm service: inherited CRUD plus a filtered alarm list and two count queries,
 * each forwarded as is to the mapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.HazFixedAlarm;
import com.obderix.scs.domain.vo.HazFixedAlarmVo;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.mapper.HazFixedAlarmMapper;
import com.obderix.scs.service.HazFixedAlarmService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HazFixedAlarmServiceImpl extends ServiceImpl<HazFixedAlarmMapper, HazFixedAlarm> implements HazFixedAlarmService {

    /**
     * Field-injected by Spring; ServiceImpl also keeps its own mapper reference as baseMapper.
     */
    @Autowired
    private HazFixedAlarmMapper hazFixedAlarmMapper;

    @Override
    public List<HazFixedAlarmVo> pagelist(Long projectId, String devid, String deviceName, Date startDate, Date endDate, Integer state, Integer level, Long areaId, Long exceptionId) {
        // Nine filters, among them a date range, an area and an exception id, go to the mapper in
        // their declared order, and any null handling lives in its query.
        return hazFixedAlarmMapper.pagelist(projectId,devid,deviceName,startDate,endDate,state,level,areaId,exceptionId);
    }

    @Override
    public List<NameCountDate> getStatHourCount() {
        // Takes no project argument, unlike getHazFixedAlarmCount, so these hourly figures are not
        // narrowed by project here.
        return hazFixedAlarmMapper.getStatHourCount();
    }

    @Override
    public List<NameCountDate> getHazFixedAlarmCount(Long projectId) {
        // Project-scoped counts, returned as name/count/date rows straight from the mapper.
        return hazFixedAlarmMapper.getHazFixedAlarmCount(projectId);
    }

}
