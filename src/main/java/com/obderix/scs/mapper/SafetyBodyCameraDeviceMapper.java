/*
 * Reads body-camera devices and their bindings. BaseMapper supplies generic CRUD on
 * SafetyBodyCameraDevice, and the interface adds lookups that return SafetyBodyCameraDeviceVo
 * views by id, by filter, by fence id and by unit ids. It also provides a per-project user–device
 * list, a total count and an export query. The filtered list and the export take the same six
 * @Param-named filters and differ only in the row type they return.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.SafetyBodyCameraDevice;
import com.obderix.scs.domain.vo.SafetyBodyCameraDeviceExport;
import com.obderix.scs.domain.vo.SafetyBodyCameraDeviceVo;
import com.obderix.scs.domain.vo.UserDeviceVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface SafetyBodyCameraDeviceMapper extends BaseMapper<SafetyBodyCameraDevice> {

    /**
     * Returns null when no row matches, and MyBatis throws TooManyResultsException if several rows
     * come back.
     */
    SafetyBodyCameraDeviceVo getInfoById(Long id);

    List<SafetyBodyCameraDeviceVo> getList(@Param("projectId") Long projectId,
                                           @Param("unitId") Long unitId,
                                           @Param("personName") String personName,
                                           @Param("state") Integer state,
                                           @Param("inOutState") Integer inOutState,
                                           @Param("bindingState") Integer bindingState);

    /**
     * With a single unannotated argument, the statement can refer to the id by any name. No
     * matches yields an empty list.
     */
    List<SafetyBodyCameraDeviceVo> getListByFenceId(Long id);

    List<SafetyBodyCameraDeviceVo> getListByUnitIds(Long projectId, List<Long> unitIds);

    List<UserDeviceVo> userDeviceList(Long projectId);

    /**
     * 获取所有数据
     *
     * @param projectId
     * @return
     */
    Integer getAllCount(Long projectId);

    /**
     * 根据条件导出人员设备信息
     *
     * @param projectId
     * @param unitId
     * @param personName
     * @param state
     * @param inOutState
     * @param bindingState
     * @return
     */
    List<SafetyBodyCameraDeviceExport> exportDeviceList(@Param("projectId") Long projectId,
                                                        @Param("unitId") Long unitId,
                                                        @Param("personName") String personName,
                                                        @Param("state") Integer state,
                                                        @Param("inOutState") Integer inOutState,
                                                        @Param("bindingState") Integer bindingState);
}
