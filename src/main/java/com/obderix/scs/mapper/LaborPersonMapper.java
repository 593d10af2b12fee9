package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.LaborPerson;
import com.obderix.scs.domain.vo.AgeVO;
import com.obderix.scs.domain.vo.LaborPersonDueVo;
import com.obderix.scs.domain.vo.LaborPersonExportVo;
import com.obderix.scs.domain.vo.LaborPersonPageVo;
import com.obderix.scs.domain.vo.NameCountVo;
import com.obderix.scs.domain.vo.NameOnAllRate;
import com.obderix.scs.domain.vo.SexVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface LaborPersonMapper extends BaseMapper<LaborPerson> {

    List<LaborPersonPageVo> pagelist(@Param("projectId") Long projectId,
                                     @Param("unitId") Long unitId,
                                     @Param("departmentId") Long departmentId,
                                     @Param("name") String name,
                                     @Param("workerTypeId") Long workerTypeId,
                                     @Param("startDate") String startDate,
                                     @Param("endDate") String endDate);

    /**
     * 人员导出
     * @param projectId
     * @param unitId
     * @param departmentId
     * @param name
     * @param workerTypeId
     * @param startDate
     * @param endDate
     * @return
     */
    List<LaborPersonExportVo> exportPage(@Param("projectId") Long projectId,
                                         @Param("unitId") Long unitId,
                                         @Param("departmentId") Long departmentId,
                                         @Param("name") String name,
                                         @Param("workerTypeId") Long workerTypeId,
                                         @Param("startDate") String startDate,
                                         @Param("endDate") String endDate);

    /**
     * 获取在场人员数量
     *
     * @param projectId
     * @return
     */
    Integer gettotalNumberOn(Long projectId);

    /**
     * 获取今日到场人员数量
     *
     * @param projectId
     * @return
     */
    Integer gettotalNumberToday(Long projectId);

    /**
     * 即将到期的人员列表
     *
     * @param projectId
     * @param dueDate
     * @param dueNo
     * @param due
     * @param dayAfter
     * @param now
     * @return
     */
    List<LaborPersonDueVo> dueList(@Param("projectId") Long projectId,
                                   @Param("dueDate") String dueDate,
                                   @Param("dueNo") String dueNo,
                                   @Param("due") Integer due,
                                   @Param("dayAfter") Date dayAfter,
                                   @Param("now") Date now);

    /**
     * 获取各单位人员数量
     *
     * @param projectId
     * @return
     */
    List<NameCountVo> unitClassify(Long projectId);

    /**
     * 获取各工种人员数量
     *
     * @param projectId
     * @return
     */
    List<NameCountVo> workerTypeClassify(Long projectId);

    /**
     * 获取各类型人员数量
     *
     * @param projectId
     * @return
     */
    List<NameCountVo> typeClassify(Long projectId);

    /**
     * 根据id获取人员信息
     *
     * @param id
     * @return
     */
    LaborPersonPageVo getInfoById(Long id);

    /**
     * 根据身份证获取人员信息
     *
     * @param idCard
     * @return
     */
    LaborPersonPageVo getInfoByIdCard(String idCard);

    /**
     * 获取最新的记录
     *
     * @param projectId
     * @return
     */
    List<LaborPersonPageVo> getLatestRecord(Long projectId);

    /**
     * 根据工种分类获取各类型人员数量
     *
     * @param projectId
     * @return
     */
    List<NameOnAllRate> getDashPostClassify(Long projectId);

    /**
     * 根据公司分类获取各类型人员数量
     *
     * @param projectId
     * @return
     */
    List<NameOnAllRate> getDashCompanyClassify(Long projectId);

    /**
     * 获取总人员的年龄分布
     *
     * @param projectId
     * @return
     */
    List<AgeVO> ageClassifyAll(Long projectId);

    /**
     * 获取在场人员的年龄分布
     *
     * @param projectId
     * @return
     */
    List<AgeVO> ageClassifyOn(Long projectId);

    /**
     * 获取总人员的性别分布
     *
     * @param projectId
     * @return
     */
    List<SexVo> sexClassifyAll(Long projectId);

    /**
     * 获取在场人员的性别分布
     *
     * @param projectId
     * @return
     */
    List<SexVo> sexClassifyOn(Long projectId);

    /**
     * 获取各性别人员数量
     *
     * @param projectId
     * @return
     */
    List<NameCountVo> genderClassify(Long projectId);


}
