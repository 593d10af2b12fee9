/*
 * Declares the phone whitelist service, adding a lookup of whitelist entities by a code string to
 * the inherited CRUD methods.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.TraceWatchesPhoneWhitelist;

import java.util.List;

/**
 * (TraceWatchesPhoneWhitelist)表服务接口
 */
public interface TraceWatchesPhoneWhitelistService extends IService<TraceWatchesPhoneWhitelist> {

    List<TraceWatchesPhoneWhitelist>  getList(String code);
}
