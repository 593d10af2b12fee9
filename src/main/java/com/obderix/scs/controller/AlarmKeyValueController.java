/*
 * Returns the alarm key-value entries for one device. The device parameter is required: a missing
 * value yields an error response built from the input-null exception type. Otherwise the service
 * is queried for rows whose device column equals the given value.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.AlarmKeyValue;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.AlarmKeyValueService;
import com.obderix.scs.utils.R;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 告警键值对
 */
@RestController
@RequestMapping(value = "alarmKeyValue", name = "告警类别键值对")
public class AlarmKeyValueController {

    @Autowired
    private AlarmKeyValueService alarmKeyValueService;

    /**
     * 列表
     *
     * @param device 设备
     * @return R
     */
    @GetMapping(value = "list", name = "列表")
    public R list(Integer device) {
        try {
            if (device == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<AlarmKeyValue> list = alarmKeyValueService.list(Wrappers.<AlarmKeyValue>lambdaQuery(AlarmKeyValue.class)
                .eq(AlarmKeyValue::getDevice, device));
        // An empty result is answered with R.no() rather than an ok response holding an empty
        // list, so callers must treat "no entries" as a separate outcome.
        return !list.isEmpty() ? R.ok().data(list) : R.no();
    }

}
