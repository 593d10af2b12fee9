/*
 * Declares the HidWorklist service. It adds a filtered list, a NameValue grouping and a query for
 * a list of ids, each scoped by project.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.HidWorklist;
import com.obderix.scs.domain.vo.HidWorklistVo;
import com.obderix.scs.domain.vo.NameValue;

import java.util.Date;
import java.util.List;

/**
 * <p>
 * 工单表 服务类
 * </p>
 *
 */
public interface HidWorklistService extends IService<HidWorklist> {

    /**
     * Most filters are boxed numbers and the range is a pair of Date values.
     */
    List<HidWorklistVo> pagelist(Long projectId, Integer status, Integer level, Integer source, Integer typeId, Date startDate, Date endDate, Long unitId, Long teamId,Long registerId,Long alarmType,Long alarmForm);

    /**
     * Unlike pagelist, this takes its time range as String values, not Date.
     */
    List<NameValue> groupType(String startTime,String endTime,Long projectId);

    List<Long> getRectificationIds(Long projectId);

}
