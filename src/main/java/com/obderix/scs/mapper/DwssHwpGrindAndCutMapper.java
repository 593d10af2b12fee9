/*
 * Declares the MyBatis-Plus mapper for grind-and-cut work records. It inherits generic CRUD from
 * BaseMapper and adds three list queries, each run by the mapped statement that matches its method
 * name.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.DwssHwpGrindAndCut;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 危险作业-高处作业-打磨与切割作业(scs_dwss_hwp_grind_and_cut)，持久层
 *
 */
@Repository
public interface DwssHwpGrindAndCutMapper extends BaseMapper<DwssHwpGrindAndCut> {
    List<DwssHwpGrindAndCut> unResolvedpage(@Param("projectId") Long projectId, @Param("startDate") Date startDate, @Param("endDate") Date endDate,
                                                  @Param("readId") Long readId, @Param("userId") Long userId);

    List<DwssHwpGrindAndCut> myResolvedpage( @Param("projectId") Long projectId,@Param("startDate") Date startDate, @Param("endDate") Date endDate,
                                                   @Param("readId") Long readId,@Param("userId") Long userId);


    /**
     * Takes the same five filters as the two queries above plus isOver, whose Integer type lets
     * callers pass null.
     */
    List<DwssHwpGrindAndCut> getMyWoklistPage(@Param("projectId") Long projectId,@Param("startDate") Date startDate, @Param("endDate") Date endDate,
                                                   @Param("readId") Long readId,@Param("userId") Long userId,@Param("isOver") Integer isOver);
}
