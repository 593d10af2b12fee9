/*
 * Declares the SafetyBodyCameraFileHistory service. It adds a no-argument void fetch and a
 * conversion from MingDuFileDto to the entity; both may throw ParseException.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.SafetyBodyCameraFileHistory;
import com.obderix.scs.domain.dto.MingDuFileDto;

import java.text.ParseException;

/**
 * <p>
 * 5G执法仪录音录像历史记录表 服务类
 * </p>
 *
 */
public interface SafetyBodyCameraFileHistoryService extends IService<SafetyBodyCameraFileHistory> {

    void getMingDuFilePage() throws ParseException;

    /**
     * Converts one MingDuFileDto into a SafetyBodyCameraFileHistory.
     */
    SafetyBodyCameraFileHistory mingDuFileTransform(MingDuFileDto schoolFile) throws ParseException;
}
