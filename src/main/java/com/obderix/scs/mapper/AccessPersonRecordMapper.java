/*
 * Persistence for worker entry registrations: BaseMapper supplies generic CRUD, pagelist returns
 * filtered registration rows for a project or unit, and getAttendance returns the attendance rows
 * of one registration.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.AccessPersonRecord;
import com.obderix.scs.domain.vo.AccessPersonRecordVo;
import com.obderix.scs.domain.vo.AttendanceVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 人员入职登记(scs_access_person_record)，持久层
 *
 */
@Repository
public interface AccessPersonRecordMapper extends BaseMapper<AccessPersonRecord> {

    /**
     *
     * @param projectId 有就传，没有就悄拉倒
     * @param unitId
     * @param flag  1：在场  2：离场
     * @param name
     * @param workerTypeId
     * @param startTime
     * @param endTime
     * @return
     */
    List<AccessPersonRecordVo> pagelist(@Param("projectId")  Long projectId, @Param("unitId")  Long unitId, @Param("flag")  Integer flag, @Param("name")  String name,
                                        @Param("workerTypeId")  Long workerTypeId, @Param("startTime") String startTime, @Param("endTime") String endTime);
    List<AttendanceVo> getAttendance(Long personRecordId);
}
