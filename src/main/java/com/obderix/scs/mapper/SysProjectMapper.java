package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.SysProject;
import com.obderix.scs.domain.vo.NameIdVo;
import com.obderix.scs.domain.vo.SysProjectVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 项目表 Mapper 接口
 *
 */
@Repository
public interface SysProjectMapper extends BaseMapper<SysProject> {
    /**
     * 条件分页查询(超级管理员)
     *
     * @param enterpriseId 企业Id
     * @param name 项目名称
     * @return 符合条件项目
     */
    List<SysProjectVo> pagelist(@Param("enterpriseId") Long enterpriseId, @Param("name") String name);

    /**
     * 条件分页查询(企业管理员及以下)
     *
     * @param enterpriseId 企业Id
     * @param name 项目名称
     * @param userId 用户Id
     * @return 符合条件项目
     */
    List<SysProjectVo> pagelistByUserId(@Param("enterpriseId") Long enterpriseId, @Param("name") String name, @Param("userId") Long userId);

    /**
     * 项目下拉列表(企业管理员及以下)
     *
     * @param enterpriseId 企业Id
     * @param userId 用户Id
     * @return 符合条件项目
     */
    List<NameIdVo> namelist(@Param("enterpriseId") Long enterpriseId, @Param("userId") Long userId);

    /**
     * 项目下拉列表(超级管理员)
     *
     * @param enterpriseId 企业Id
     * @return 符合条件项目
     */
    List<NameIdVo> namelistAll(Long enterpriseId);
}
