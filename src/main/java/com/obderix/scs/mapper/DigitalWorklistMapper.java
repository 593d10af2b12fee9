package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.DigitalWorklist;
import com.obderix.scs.domain.vo.DigitalWorklistVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 数字化交底 (scs_digital_worklist)，持久层
 *
 */
@Repository
public interface DigitalWorklistMapper extends BaseMapper<DigitalWorklist> {

    /**
     * 分页列表
     */
    List<DigitalWorklistVo> pagelist(@Param("projectId") Long projectId, @Param("typeId") Long typeId, @Param("state") Integer state,
                                     @Param("name") String name, @Param("startDate") Date startDate, @Param("endDate") Date endDate,
                                     @Param("validState") Integer validState, @Param("worklistId") Long worklistId,
                                     @Param("isEnd") Integer isEnd, @Param("createdPerson") Long createdPerson,
                                     @Param("approvePerson") Long approvePerson, @Param("allPerson") Long allPerson);
}
