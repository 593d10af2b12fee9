/*
 * Serves a paged working-hours statistics list for one project, filtered by unit, name, worker
 * type and an optional time window. Paging arguments are normalised, projectId presence and the
 * caller's permission are checked, and the epoch-millisecond bounds are turned into date strings.
 * The query then runs under PageHelper paging, and the filled page is returned, or R.no() when it
 * is empty.
 */
package com.obderix.scs.controller;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.obderix.scs.domain.vo.AccessTaskTimeVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.service.AccessTaskTimeService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "accessTaskTime", name = "进出管理-工时统计")
public class AccessTaskTimeController {

  @Autowired
  private AccessTaskTimeService taskTimeService;

  @Autowired
  private SysUserService userService;

  /**
   * 工时统计分页查询
   *
   * @param pageNum      当前页数
   * @param pageSize     分页大小
   * @param projectId    项目ID
   * @param unitId       单位Id
   * @param name         姓名（模糊查询）
   * @param workerTypeId 工种
   * @param startTime    开始时间
   * @param endTime      结束时间
   * @return
   */
  @GetMapping(value = "/page", name = "工时统计分页查询")
  public R fuzzyPage(Integer pageNum, Integer pageSize, Long projectId,Long unitId, String name, Long workerTypeId, Long startTime, Long endTime) {

    // A missing or non-positive pageNum or pageSize resets both to page 1 of size 5.
    if (null == pageNum || null == pageSize || 0 >= pageNum || 0 >= pageSize) {
      pageNum = 1;
      pageSize = 5;
    }

    // Any CustomException from the presence or permission check is returned as an error before the
    // query runs.
    try {
      RequestParamUtils.hasEmptyField(projectId);
      userService.hasProjectPermission(projectId);
    } catch (CustomException e) {
      return R.Err(e);
    }
    // Each bound is converted only when given, so a missing startTime or endTime reaches the
    // service as null.
    String startDate = null, endDate = null;
    if (startTime != null) {
      startDate = DateUtils.getDateString(new Date(startTime));
    }
    if (endTime != null) {
      endDate = DateUtils.getDateString(new Date(endTime));
    }
    // Must precede pagelist directly, because PageHelper pages the next query on this thread. The
    // pagelist return value is unused since the rows land in fuzzyPage.
    Page<AccessTaskTimeVo> fuzzyPage = PageHelper.startPage(pageNum, pageSize);
    taskTimeService.pagelist(projectId, unitId, name, workerTypeId, startDate, endDate);
    PageUtils<AccessTaskTimeVo> pageUtils = new PageUtils<>(fuzzyPage);

    // An empty result page yields R.no() rather than an empty success body.
    return pageUtils.getList().size() > 0 ? R.ok().data(pageUtils) : R.no();
  }
}
