/*
 * Serves a paged "current statistics" list for one project, where each row also gets the hours
 * elapsed since that person's latest record. Paging arguments are normalised first, then the
 * project ID is required and the caller's permission on it is checked, with any CustomException
 * turned into an error response. Only then does the paged query run, after which each row's hour
 * field is filled in from its record time and the current clock.
 */
package com.obderix.scs.controller;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.obderix.scs.domain.vo.AccessLatestRecordVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.service.AccessLatestRecordService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "accessLatestRecord", name = "进出管理-当前统计")
public class AccessLatestRecordController {

  @Autowired
  private AccessLatestRecordService latestRecordService;

  @Autowired
  private SysUserService userService;

  /**
   * 当前统计分页查询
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
  @GetMapping(value = "/page", name = "当前统计分页查询")
  public R page(Integer pageNum, Integer pageSize, Long projectId, Long unitId, String name, Long workerTypeId, Long startTime, Long endTime) {
    // If either paging value is missing or not positive, both are reset together, so pageNum=3
    // with pageSize=0 becomes page 1 of size 5.
    if (null == pageNum || null == pageSize || 0 >= pageNum || 0 >= pageSize) {
      pageNum = 1;
      pageSize = 5;
    }
    try {
      // Both checks run before any query, so a missing or unauthorised projectId never reaches the
      // service layer.
      RequestParamUtils.hasEmptyField(projectId);
      userService.hasProjectPermission(projectId);
    } catch (CustomException e) {
      return R.Err(e);
    }
    String startDate = null, endDate = null;
    if (startTime != null) {
      startDate = DateUtils.getDateString(new Date(startTime));
    }
    if (endTime != null) {
      endDate = DateUtils.getDateString(new Date(endTime));
    }
    // PageHelper pages the next query run on this thread, so startPage must sit directly before
    // pagelist; the returned Page is filled by that query and wrapped for the response.
    Page<AccessLatestRecordVo> accessLatestRecordVoPage = PageHelper.startPage(pageNum, pageSize);
    List<AccessLatestRecordVo> list = latestRecordService.pagelist(projectId, unitId, name, workerTypeId, startDate, endDate);
    PageUtils<AccessLatestRecordVo> pageUtils = new PageUtils<>(accessLatestRecordVoPage);

    // 距最近记录的时长（小时），保留两位小数；无记录时为0
    for (AccessLatestRecordVo person : list) {
      if (null !=person.getRecordTime()) {
        float hour = DateUtils.getHourTimeDiff(person.getRecordTime(), new Date());
        // Rounds to two decimals by scaling: 3.14159 hours becomes 314.159, which Math.round turns
        // into 314, and dividing by 100 gives 3.14.
        person.setHour(Math.round(hour * 100) / (float) 100);
      }else{
        person.setHour(0F);
      }
    }
    // An empty page yields R.no() rather than an empty success body.
    return pageUtils.getList().size() > 0 ? R.ok().data(pageUtils) : R.no();
  }
}
