/*
 * Serves project rows, adding four read queries on top of the generic CRUD. They come in two
 * pairs: full project views and lightweight name-id lists. In each pair, one query is scoped to a
 * user and one is not, and every query delegates straight to the injected mapper.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.SysProject;
import com.obderix.scs.domain.vo.NameIdVo;
import com.obderix.scs.domain.vo.SysProjectVo;
import com.obderix.scs.mapper.SysProjectMapper;
import com.obderix.scs.service.SysProjectService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 工程项目表 服务实现类
 * </p>
 */
@Service
public class SysProjectServiceImpl extends ServiceImpl<SysProjectMapper, SysProject> implements SysProjectService {

    /**
     * Shared by all four query methods below.
     */
    @Autowired
    private SysProjectMapper sysProjectMapper;

    /**
     * Lists project views for an enterprise, optionally narrowed by name in the mapper SQL; no
     * user scope is applied.
     */
    @Override
    public List<SysProjectVo> pagelist(Long enterpriseId, String name) {
        return sysProjectMapper.pagelist(enterpriseId, name);
    }

    /**
     * Same as pagelist but with a userId passed on, so the mapper can narrow the projects to those
     * tied to that user.
     */
    @Override
    public List<SysProjectVo> pagelistByUserId(Long enterpriseId, String name, Long userId) {
        return sysProjectMapper.pagelistByUserId(enterpriseId, name, userId);
    }

    /**
     * Name-id pairs scoped by both enterprise and user; the mapper query decides what a null
     * userId does.
     */
    @Override
    public List<NameIdVo> namelist(Long enterpriseId, Long userId) {
        return sysProjectMapper.namelist(enterpriseId, userId);
    }

    /**
     * Name-id pairs for the whole enterprise, with no user filter, unlike namelist.
     */
    @Override
    public List<NameIdVo> namelistAll(Long enterpriseId) {
        return sysProjectMapper.namelistAll(enterpriseId);
    }

}
