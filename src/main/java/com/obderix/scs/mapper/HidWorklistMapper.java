package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.HidWorklist;
import com.obderix.scs.domain.vo.HidWorklistVo;
import com.obderix.scs.domain.vo.NameValue;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * 隐患工单表 Mapper 接口
 * </p>
 */
@Repository
public interface HidWorklistMapper extends BaseMapper<HidWorklist> {

    /**
     * 功能描述：分页查询
     *
     * @param projectId
     * @param type
     * @param state
     * @param isEnd
     * @param overtime
     * @param startDate
     * @param endDate
     * @param createdPerson
     * @param rectificationPerson
     * @param approvePerson
     * @param allPerson
     * @param worklistId
     * @return : java.util.List<com.obderix.scs.domain.vo.HidWorklistVo>
     */
    List<HidWorklistVo> pagelist(@Param("projectId") Long projectId, @Param("type") Integer type, @Param("state") Integer state,
                                 @Param("isEnd") Integer isEnd, @Param("overtime") Integer overtime, @Param("startDate") Date startDate,
                                 @Param("endDate") Date endDate, @Param("createdPerson") Long createdPerson, @Param("rectificationPerson") Long rectificationPerson,
                                 @Param("approvePerson") Long approvePerson, @Param("allPerson") Long allPerson, @Param("worklistId") Long worklistId);

    /**
     * 功能描述：返回问题分类统计
     *
     * @param startDate
     * @param endDate
     * @param projectId
     * @return : java.util.List<com.obderix.scs.domain.vo.NameValue>
     */
    List<NameValue> groupType(@Param("startDate") String startDate, @Param("endDate") String endDate, @Param("projectId") Long projectId);

    /**
     * 功能描述：根据工单ID获取所有整改人
     *
     * @param worklistId
     * @return : java.util.List<java.lang.Long>
     */
    List<Long> getRectificationIds(Long worklistId);
}
