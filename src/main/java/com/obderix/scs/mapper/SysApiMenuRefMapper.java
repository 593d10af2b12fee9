package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.SysApiMenuRef;
import com.obderix.scs.domain.vo.SysApiMenuRefVo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 接口和菜单关联表 Mapper 接口
 *
 */
@Repository
public interface SysApiMenuRefMapper extends BaseMapper<SysApiMenuRef> {
    /**
     * 根据接口Id查询关联的菜单
     *
     * @param apiId
     * @return
     */
    List<SysApiMenuRefVo> refList(Long apiId);
}
