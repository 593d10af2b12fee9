/*
 * Keeps the set of users bound to a project for fixed-hazardous-area pushes, stored as
 * HazFixedUserRef rows of project id and user id. binding replaces the whole set in one
 * transaction, and removeBindingUser deletes chosen users. Both then call countUser, which copies
 * the number of bound rows into the receiver field of the project's event setting of type
 * "固定危险区域". getBindingUser reads the bound users through userService using the table name.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.EventSetUp;
import com.obderix.scs.domain.HazFixedUserRef;
import com.obderix.scs.domain.dto.RequestParamInfo;
import com.obderix.scs.domain.vo.UserBriefVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.EventSetUpService;
import com.obderix.scs.service.HazFixedUserRefService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.R;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "hazFixedUserRefService", name = "固定危险区域-绑定推送用户")
public class HazFixedUserRefController {


    @Autowired
    private SysUserService userService;

    @Autowired
    private HazFixedUserRefService hazFixedUserRefService;

    @Autowired
    private EventSetUpService eventSetUpService;

    @Autowired
    private TransactionTemplate transactionTemplate;


    /**
     * A null projectId returns INPUT_NULL_ERROR. Otherwise permission is checked, and the users
     * are listed through the table name "haz_fixed_user_ref" together with the project.
     */
    @GetMapping(value = "getBindingUser", name = "查询绑定推送安全负责人")
    private R getBindingUser(Long projectId) {

        if (projectId != null) {
            userService.hasProjectPermission(projectId);
        } else {
            try {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            } catch (CustomException e) {
                return R.Err(e);
            }
        }

        List<UserBriefVo> list = userService.getPersonListByModuleRef("haz_fixed_user_ref", projectId);

        return R.isNotBlank(list);
    }

    @PostMapping(value = "binding", name = "绑定推送安全负责人")
    private R binding(@RequestBody RequestParamInfo requestParamInfo) {

        try {
            if (requestParamInfo == null || requestParamInfo.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(requestParamInfo.getProjectId());
        } catch (CustomException e) {
            return R.Err(e);
        }

        // One row is built per id in the request. Repeated ids are not merged, so they produce
        // repeated rows.
        List<HazFixedUserRef> list = new ArrayList<>();
        if (requestParamInfo.getIds() != null) {
            for (Long userId : requestParamInfo.getIds()) {
                list.add(new HazFixedUserRef(null, requestParamInfo.getProjectId(), userId));
            }
        }

        // Inside the transaction the project's old bindings are deleted first, then the new list
        // is saved, so a failing saveBatch also rolls back the delete. With null or empty ids the
        // delete still commits but the callback returns false. The response is then R.no() even
        // though the bindings were cleared. Boolean.TRUE.equals also turns a null result into
        // false.
        boolean b = Boolean.TRUE.equals(transactionTemplate.execute(status -> {
            hazFixedUserRefService.remove(Wrappers.<HazFixedUserRef>lambdaQuery().eq(HazFixedUserRef::getProjectId, requestParamInfo.getProjectId()));

            List<Long> ids = requestParamInfo.getIds();
            if (ids != null && ids.size() > 0) {
                return hazFixedUserRefService.saveBatch(list);
            }
            return false;
        }));

        // countUser runs after the transaction has finished, so it counts the committed rows.
        countUser(requestParamInfo.getProjectId());
        return b ? R.ok() : R.no();
    }


    @PostMapping(value = "removeBindingUser", name = "删除绑定推送安全负责人")
    private R removeBindingUser(@RequestBody RequestParamInfo requestParamInfo) {

        try {
            if (requestParamInfo == null || requestParamInfo.getProjectId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            userService.hasProjectPermission(requestParamInfo.getProjectId());

            List<Long> ids = requestParamInfo.getIds();
            // An empty id list is refused here, so the delete below never runs with an empty
            // in-clause.
            if (ids == null || ids.isEmpty()) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }

        // Only rows matching both the project and one of the listed users are removed. Ids not
        // bound to the project are ignored, and the result is R.no() when nothing matched.
        boolean b = hazFixedUserRefService.remove(Wrappers.<HazFixedUserRef>lambdaQuery()
                .eq(HazFixedUserRef::getProjectId, requestParamInfo.getProjectId())
                .in(HazFixedUserRef::getUserId, requestParamInfo.getIds()));

        countUser(requestParamInfo.getProjectId());
        return b ? R.ok() : R.no();
    }

    // Updates the receiver count of the project's event setting to the number of bound users
    private void countUser(Long projectId) {
        List<EventSetUp> helmet = eventSetUpService.list(Wrappers.<EventSetUp>lambdaQuery(EventSetUp.class)
                .eq(EventSetUp::getProjectId, projectId).eq(EventSetUp::getType, "固定危险区域"));

        // Only the first matching event setting is updated, and if the project has none nothing
        // happens. Binding users 7, 8 and 9 sets receiver to 3.
        if (helmet != null && !helmet.isEmpty()) {
            EventSetUp eventSetUp = helmet.get(0);
            eventSetUp.setReceiver(hazFixedUserRefService.count(
                    Wrappers.<HazFixedUserRef>lambdaQuery(HazFixedUserRef.class).eq(HazFixedUserRef::getProjectId, projectId)));
            eventSetUpService.updateById(eventSetUp);
        }
    }
}
