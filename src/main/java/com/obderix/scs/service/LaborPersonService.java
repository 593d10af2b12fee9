/*
 * Declares the LaborPerson service, the largest of these interfaces. It adds page and export
 * lists, per-project counts, a due list, several classifications, and lookups by id or id card. It
 * also adds a void personRecord operation that takes an AccessPersonRecordDto.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.LaborPerson;
import com.obderix.scs.domain.dto.AccessPersonRecordDto;
import com.obderix.scs.domain.vo.AgeVO;
import com.obderix.scs.domain.vo.LaborPersonDueVo;
import com.obderix.scs.domain.vo.LaborPersonExportVo;
import com.obderix.scs.domain.vo.LaborPersonPageVo;
import com.obderix.scs.domain.vo.NameCountVo;
import com.obderix.scs.domain.vo.NameOnAllRate;
import com.obderix.scs.domain.vo.SexVo;

import java.util.Date;
import java.util.List;

/**
 * <p>
 * 人员信息表 服务类
 * </p>
 *
 */
public interface LaborPersonService extends IService<LaborPerson> {

    List<LaborPersonPageVo> pagelist(Long projectId, Long unitId, Long teamId, String deptName, Long departmentId, String startTime, String endTime);

    /**
     * Takes exactly the same parameters as pagelist but returns LaborPersonExportVo rows.
     */
    List<LaborPersonExportVo> exportPage(Long projectId, Long unitId, Long teamId, String deptName, Long departmentId, String startTime, String endTime);

    Integer gettotalNumberOn(Long projectId);

    Integer gettotalNumberToday(Long projectId);

    List<LaborPersonDueVo> dueList(Long projectId, String idcard, String companyName, Integer type, Date startTime, Date endTime);

    List<NameCountVo> unitClassify(Long projectId );

    List<NameCountVo> genderClassify(Long projectId );

    List<NameCountVo> workerTypeClassify(Long projectId );

    List<NameCountVo> typeClassify(Long projectId );

    /**
     * Takes a list of NameCountVo, not a project id. The classify methods above return that same
     * element type, so their results can be passed in directly.
     */
    List<NameCountVo> nameCountTop5(List<NameCountVo> nvs);

    void personRecord(AccessPersonRecordDto dto);

    LaborPersonPageVo getInfoById(Long id);

    /**
     * Returns the same LaborPersonPageVo type as getInfoById, but the key is an id card string.
     */
    LaborPersonPageVo getInfoByIdCard(String idCard);

    List<LaborPersonPageVo> getLatestRecord(Long projectId);

    List<NameOnAllRate> getDashPostClassify(Long projectId);

    List<NameOnAllRate> getDashCompanyClassify(Long projectId );

    /**
     * Paired with ageClassifyOn; both take only a project id and return AgeVO lists.
     */
    List<AgeVO> ageClassifyAll(Long projectId);

    List<AgeVO> ageClassifyOn(Long projectId);

    /**
     * Paired with sexClassifyOn in the same way, returning SexVo lists.
     */
    List<SexVo> sexClassifyAll(Long projectId);

    List<SexVo> sexClassifyOn(Long projectId);

}
