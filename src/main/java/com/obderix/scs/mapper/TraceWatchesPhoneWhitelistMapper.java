/*
 * Persists TraceWatchesPhoneWhitelist rows through BaseMapper CRUD, plus getList, a name-keyed
 * query.
 */
package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.TraceWatchesPhoneWhitelist;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 手机白名单(TraceWatchesPhoneWhitelist)表数据库持久层
 */
@Repository
public interface TraceWatchesPhoneWhitelistMapper extends BaseMapper<TraceWatchesPhoneWhitelist> {

    /**
     * Returns whitelist entities directly; name is the only parameter.
     */
    List<TraceWatchesPhoneWhitelist> getList(String name);
}
