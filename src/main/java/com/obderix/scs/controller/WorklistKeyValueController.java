/*
 * Serves a GET endpoint that returns the worklist key-value rows whose type column matches the
 * requested type. A missing type is rejected before the service is queried. Otherwise the service
 * runs a MyBatis-Plus lambda query, and the result decides between the data response and the
 * R.no() response.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.WorklistKeyValue;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.WorklistKeyValueService;
import com.obderix.scs.utils.R;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * (WorklistKeyValue)表控制层
 */
@RestController
@RequestMapping(value = "worklistKeyValue", name = "工单类别键值对")
public class WorklistKeyValueController {
    @Autowired
    private WorklistKeyValueService worklistKeyValueService;

    @GetMapping(value = "list", name = "列表")
    public R list(Integer type) {
        try {
            // A null type throws and is immediately caught, so the caller gets R.Err built from
            // INPUT_NULL_ERROR and no query runs.
            if (type == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The only filter is equality on type, so every row with that type is returned, in
        // whatever order the database gives.
        List<WorklistKeyValue> list = worklistKeyValueService.list(Wrappers.lambdaQuery(WorklistKeyValue.class).eq(WorklistKeyValue::getType, type));
        // An empty match takes the R.no() branch rather than returning an empty list as data.
        return !list.isEmpty() ? R.ok().data(list) : R.no();
    }
}
