package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.SysApi;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 接口 Mapper 接口
 *
 */
@Repository
public interface SysApiMapper extends BaseMapper<SysApi> {

    /**
     * 接口多条件分页获取
     *
     * @param isWhitelist    是否为白名单：0、否 1、是
     * @param url             请求路径
     * @param methodName   方法名称
     * @param controllerName 控制器名称
     * @return
     */
    List<SysApi> innerPage(@Param("isWhitelist") Integer isWhitelist, @Param("url") String url,
                           @Param("methodName") String methodName, @Param("controllerName") String controllerName);
}
