/*
 * Declares the service for SysApiMenuRef rows, adding to the inherited MyBatis-Plus CRUD a lookup
 * that returns SysApiMenuRefVo views for one menu id.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SysApiMenuRef;
import com.obderix.scs.domain.vo.SysApiMenuRefVo;

import java.util.List;

/**
 * Api与Menu引用（功能权限）(SysApiMenuRef)表服务接口
 */
public interface SysApiMenuRefService extends IService<SysApiMenuRef> {

    List<SysApiMenuRefVo> refList(Long menuId);

}
