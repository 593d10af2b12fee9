/*
 * Attendance endpoints for one project: a paged record list, per-group attendance rates, a
 * headcount summary, a one-day trend array and a per-day trend over a date range. Every endpoint
 * first requires projectId and checks the caller's permission on it. On a CustomException it
 * returns R.Err before touching any service. The two trend endpoints fill a fixed set of slots or
 * dates with zeros and then overlay whatever counts the trend service returns, so gaps in the data
 * show up as 0.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.obderix.scs.domain.AccessNumberTrend;
import com.obderix.scs.domain.vo.AccessPersonRecordVo;
import com.obderix.scs.domain.vo.AttendanceVo;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.domain.vo.PresentDataVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.service.AccessNumberTrendService;
import com.obderix.scs.service.AccessPersonRecordService;
import com.obderix.scs.service.LaborPersonService;
import com.obderix.scs.service.SaeVrRecordService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 考勤记录
 */
@RestController
@RequestMapping(value = "accessPersonRecord", name = "进出管理-考勤记录")
public class AccessPersonRecordController {

  @Autowired
  private AccessPersonRecordService personRecordService;
  @Autowired
  private SysUserService userService;
  @Autowired
  private LaborPersonService personService;
  @Autowired
  private AccessNumberTrendService numberTrendService;
  @Autowired
  private SaeVrRecordService saeVrRecordService;

  /**
   * 分页查询
   *
   * @param pageNum      当前页数
   * @param pageSize     分页大小
   * @param projectId    项目ID
   * @param unitId       单位ID
   * @param flag         进出标识
   * @param name         姓名（模糊查询）
   * @param workerTypeId 工种
   * @param startTime    开始查询时间
   * @param endTime      结束查询时间
   * @return
   */
  @GetMapping(value = "/page", name = "考勤记录分页查询")
  public R page(Integer pageNum, Integer pageSize, Long projectId, Long unitId, Integer flag, String name, Long workerTypeId, Long startTime, Long endTime) {
    // A missing or non-positive value for either paging argument resets both to page 1 and size 5.
    if (null == pageNum || null == pageSize || 0 >= pageNum || 0 >= pageSize) {
      pageNum = 1;
      pageSize = 5;
    }
    try {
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
    // startPage must come directly before pagelist, because PageHelper applies paging to the next
    // query on the thread. The pagelist result is discarded because its rows are read from the
    // filled Page.
    Page<AccessPersonRecordVo> developUsePage = PageHelper.startPage(pageNum, pageSize);
    personRecordService.pagelist(projectId, unitId, flag, name, workerTypeId, startDate, endDate);
    PageUtils<AccessPersonRecordVo> pageUtils = new PageUtils<>(developUsePage);
    return pageUtils.getList().size() > 0 ? R.ok().data(pageUtils) : R.no();
  }

  /**
   * 出勤统计
   *
   * @return
   */
  @GetMapping(value = "/getAttendance", name = "在场统计-出勤统计")
  public R getAttendance(Long projectId) {
    try {
      RequestParamUtils.hasEmptyField(projectId);
      userService.hasProjectPermission(projectId);
    } catch (CustomException e) {
      return R.Err(e);
    }

    List<AttendanceVo> list = personRecordService.getAttendance(projectId);
    for (AttendanceVo attendance : list) {
      // A rate is computed only when both counts are present and non-zero; otherwise it is 0. For
      // example, inCount 7 and totalCount 9 give 7/9 = 0.777…, which is rounded HALF_UP to 2
      // places as 0.78.
      if (null != attendance.getTotalCount() && attendance.getTotalCount() != 0 && null != attendance.getInCount() && attendance.getInCount() != 0) {
        NumberFormat nf = NumberFormat.getInstance();
        // 设置百分数精确度2即保留两位小数
        nf.setMaximumFractionDigits(2);
        attendance.setAttendanceRate(new BigDecimal(attendance.getInCount()).divide(new BigDecimal(attendance.getTotalCount()), 2, BigDecimal.ROUND_HALF_UP).doubleValue());
      } else {
        attendance.setAttendanceRate(0D);
      }
    }
    // 按出勤率降序排序
    list.sort((o1, o2) -> (int) (o2.getAttendanceRate() * 100) - (int) (o1.getAttendanceRate() * 100));
    return list.size() > 0 ? R.ok().data(list) : R.no();
  }

  /**
   * 在场统计-人数统计
   *
   * @return
   */
  @GetMapping(value = "/getPresentData", name = "在场统计-人数统计")
  public R getPresentData(Long projectId) {
    // This projectId check must pass before the counts below, since every count filters on
    // projectId.
    try {
      RequestParamUtils.hasEmptyField(projectId);
      userService.hasProjectPermission(projectId);
    } catch (CustomException e) {
      return R.Err(e);
    }
    //人员总数
    Integer totalnumber = personService.count((Wrapper) Wrappers.query().eq("deleted", 0).eq("state", 1)
        .eq("project_id", projectId));
    //正在进场人数
    Integer totalnumberOn = personService.gettotalNumberOn(projectId);
    //今日进场人数
    Integer totalnumberToday = personService.gettotalNumberToday(projectId);
    //离场人数
    Integer leaveNumber = personService.count((Wrapper) Wrappers.query().eq("deleted", 0).eq("state", 0)
        .eq("project_id", projectId));
    //超龄人数
    Integer overageCount = personService.count((Wrapper) Wrappers.query().eq("deleted", 0).eq("state", 1)
        .eq("project_id", projectId).lt("born_year", DateUtils.yearsAgo(60)));
    //安全教育人数
    Integer safetyTrainedCount = saeVrRecordService.count((Wrapper) Wrappers.query().eq("project_id", projectId));
    // The first five counts come from personService with deleted=0 and the project: state 1 for
    // current staff, state 0 for those who have left, and state 1 plus born_year below
    // DateUtils.yearsAgo(60) for overage. The two "on site" and "today" counts come from dedicated
    // service methods. The safety-training count is the number of saeVrRecordService rows for the
    // project alone.
    PresentDataVo presentDataVO = new PresentDataVo(totalnumber, totalnumberOn, totalnumberToday, leaveNumber, overageCount, safetyTrainedCount);
    return R.ok().data(presentDataVO);
  }

  /**
   * 人员趋势 24小时
   *
   * @param date      yyyy-MM-dd
   * @param unitId    单位id
   * @param projectId 项目Id
   * @return
   */
  @GetMapping(value = "/getTrend", name = "人员趋势-24小时")
  public R getTrend(String date, Long unitId, Long projectId) {
    try {
      RequestParamUtils.hasEmptyField(projectId);
      userService.hasProjectPermission(projectId);
    } catch (CustomException e) {
      return R.Err(e);
    }
    // All 288 slots start at 0, so slots with no trend row are reported as 0 rather than null.
    Integer[] num = new Integer[288];
    for (int i = 0; i < 288; i++) {
      num[i] = 0;
    }
    // Both a missing date and the literal string "null" fall back to today's date in yyyy-MM-dd
    // form.
    if (null == date || "null".equals(date)) {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      date = sdf.format(new Date());
    }
    List<AccessNumberTrend> list = numberTrendService.getTrend(date, unitId, projectId);
    for (AccessNumberTrend numberTrend : list) {
      // Slot indices from DateUtils.getDateToNum outside 0..287 are dropped. If two rows map to
      // the same slot, the later one overwrites the earlier.
      int i = DateUtils.getDateToNum(numberTrend.getTime());
      if (i < 288 && i >= 0) {
        num[i] = numberTrend.getNumber();
      }
    }
    return R.ok().data(num);
  }


  /**
   * 人员趋势       日期
   *
   * @param startDate 开始日期
   * @param endDate   结束日期
   * @param unitId    单位id
   * @param projectId 项目Id
   * @return
   */
  @GetMapping(value = "/getTrendByDate", name = "人员趋势-按日期")
  public R getTrendByDate(Long startDate, Long endDate, Long projectId, Long unitId) {
    try {
      RequestParamUtils.hasEmptyField(projectId);
      userService.hasProjectPermission(projectId);
    } catch (CustomException e) {
      return R.Err(e);
    }
    Date start = null, end = null;
    // Both bounds must be given. If only one is supplied, both are ignored and the range becomes
    // the current moment minus 7 days up to now.
    if (startDate != null && endDate != null) {
      start = new Date(startDate);
      end = new Date(endDate);
    } else {
      //默认返回最近七天的趋势
      Calendar calendar = Calendar.getInstance();
      calendar.add(Calendar.DATE, -7);
      start = calendar.getTime();
      end = new Date();
    }
    List<NameCountDate> list = new ArrayList<>();
    // Each date string produced for the range becomes one output entry, starting at count 0. Days
    // with no trend row are therefore still listed.
    List<String> dateTimes = DateUtils.getDateTimes(start, end);
    List<NameCountDate> nameCounts = numberTrendService.getTrendByDate(start, end, projectId, unitId);
    for (String dateTime : dateTimes) {
      NameCountDate nc = new NameCountDate();
      nc.setDate(dateTime);
      try {
        // The name carries the date's epoch milliseconds as text, parsed back through
        // DateUtils.YMD. On a ParseException the stack trace is printed and the name is left
        // unset.
        nc.setName(DateUtils.YMD.parse(dateTime).getTime() + "");
      } catch (ParseException e) {
        e.printStackTrace();
      }
      nc.setCount(0);
      // Every returned row is scanned for each date, and if several rows share a date the last
      // match sets the count.
      for (NameCountDate nameCount : nameCounts) {
        if (dateTime.equals(nameCount.getDate())) {
          nc.setCount(nameCount.getCount());
        }
      }
      list.add(nc);
    }
    return R.ok().data(list);
  }

}
