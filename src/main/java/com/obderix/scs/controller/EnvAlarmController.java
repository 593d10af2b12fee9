/*
 * Serves REST endpoints that let a user view, page through, chart and handle environment alarms
 * for one project, and list alarm types. Most endpoints first require a project id and check the
 * current user's permission on that project, and turn any CustomException from these checks into
 * an error response. The chart endpoints fill fixed hour or date axes with zeros and copy in the
 * counts returned by the hourly or daily statistics services. Handling an alarm changes its state
 * from 1 to 0 and is limited to users linked to the project through EnvUserRef rows.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;
import com.obderix.scs.domain.EnvAlarm;
import com.obderix.scs.domain.EnvAlarmType;
import com.obderix.scs.domain.EnvUserRef;
import com.obderix.scs.domain.StatEnvAlarmDayCount;
import com.obderix.scs.domain.vo.EnvAlarmVo;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.domain.vo.StatData;
import com.obderix.scs.domain.vo.StatNameCount;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.EnvAlarmService;
import com.obderix.scs.service.EnvAlarmTypeService;
import com.obderix.scs.service.EnvUserRefService;
import com.obderix.scs.service.StatEnvAlarmDayCountService;
import com.obderix.scs.service.StatEnvAlarmHourCountService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "envAlarm",  name = "环境报警层")
public class EnvAlarmController {
    /**
     * Reads single alarms, paged alarm lists, and applies handling updates.
     */
    private final EnvAlarmService envAlarmService;
    /**
     * Supplies the current user's id and checks the user's project permission.
     */
    private final SysUserService userService;
    private final StatEnvAlarmDayCountService statEnvAlarmDayCountService;
    private final StatEnvAlarmHourCountService statEnvAlarmHourCountService;
    /**
     * Links users to projects; a user may handle alarms only on projects where such a row exists.
     */
    private final EnvUserRefService envUserRefService;
    private final EnvAlarmTypeService envAlarmTypeService;

    /**
     * All dependencies are passed in through the constructor, so each field is final and set once.
     */
    public EnvAlarmController(EnvAlarmService envAlarmService, SysUserService userService,StatEnvAlarmDayCountService statEnvAlarmDayCountService,StatEnvAlarmHourCountService statEnvAlarmHourCountService,EnvUserRefService envUserRefService,EnvAlarmTypeService envAlarmTypeService) {
        this.envAlarmService = envAlarmService;
        this.userService = userService;
        this.statEnvAlarmDayCountService = statEnvAlarmDayCountService;
        this.statEnvAlarmHourCountService = statEnvAlarmHourCountService;
        this.envUserRefService = envUserRefService;
        this.envAlarmTypeService = envAlarmTypeService;
    }

    /**
     * Returns one alarm view by id, but only after checking that the caller has permission on the
     * alarm's project.
     */
    @GetMapping(value = "getById",name = "通过id获取对象")
    public R getById(Long id){
        if (null ==id){
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        }
        EnvAlarmVo byId = envAlarmService.getInfoById(id);
        if (null != byId){
            try {
                // An alarm with no project id is rejected as bad input, because the permission
                // check below needs a project.
                if (byId.getProjectId()==null) {
                    throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
                }
                userService.hasProjectPermission(byId.getProjectId());
            } catch (CustomException e) {
                return R.Err(e);
            }
            return R.ok().data(byId);
        }
        return R.no(CustomExceptionType.NOT_FIND_ERROR);
    }





    /**
     * Pages alarms for one project, with optional filters for device, name, type, time range,
     * state, level and exception id.
     */
    @GetMapping(value = "page", name = "分页查询对象")
    public R page(Integer pageNum, Integer pageSize, Long projectId, String devid, String name, Integer type,
                  Long startTime, Long endTime, Integer state, Integer level, Long exceptionId) {
        try {
            if(projectId==null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);

            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }

        // A missing or non-positive page number or size resets both values, so pageNum=0 with
        // pageSize=20 becomes page 1 of 5.
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            // 默认值
            pageNum = 1;
            pageSize = 5;
        }
        // Times arrive as epoch milliseconds; a null bound stays null and is passed on as null.
        Date startDate = null;
        Date endDate = null;
        if (startTime != null) {
            startDate = new Date(startTime);
        }
        if (endTime != null) {
            endDate = new Date(endTime);
        }
        // PageHelper binds this paging to the next query on the same thread, so startPage must
        // come right before getList with no other query in between.
        Page<EnvAlarmVo> page = PageMethod.startPage(pageNum, pageSize);
        // The returned list is not used; the query results are collected into the Page object
        // started above.
        envAlarmService.getList(projectId, devid, name, type, startDate, endDate, state, level, exceptionId);
        PageUtils<EnvAlarmVo> pageUtils = new PageUtils<>(page);
        // An empty page gives R.no() rather than an empty success result.
        return !pageUtils.getList().isEmpty() ? R.ok().data(pageUtils) : R.no();
    }

    /**
     * Builds a one-series hourly chart of one alarm type for one device on one day (today if date
     * is null).
     */
    @GetMapping(value = "getEnvAlarmHourCountStat", name = "获取日期小时对应的环境报警统计图")
    public R getEnvAlarmHourCountStat(Long date,String devId,Long projectId,String type) {
        List<Integer> hours;
        List<String> hoursStr;
        try {
            // projectId, devId and type are all required here; a missing one ends the call through
            // the catch below.
            RequestParamUtils.hasEmptyField(projectId, devId,type);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        Date dateTime = date != null ? new Date(date) : new Date();
        // Days are compared as YMD-formatted strings. Today uses DateUtils.getHourTimes and
        // getHourStringTimes, and any other day uses the get24Hour lists.
        if (DateUtils.YMD.format(new Date()).equals(DateUtils.YMD.format(dateTime))) {
            hours = DateUtils.getHourTimes();
            hoursStr=DateUtils.getHourStringTimes();
        }else{
            hours = DateUtils.get24HourTimesForInteger();
            hoursStr=DateUtils.get24HourTimesString();
        }
        List<Integer> list = new ArrayList<Integer>();
        List<NameCountDate> nameCountDates = statEnvAlarmHourCountService.getEnvAlarmHourCountStat(dateTime, projectId, devId, type);
        // Each hour slot starts at 0 and takes the count of a record whose date string equals that
        // hour's number as text; for example, hour 9 matches a record dated "9". If several
        // records match, the last one wins.
        for (int i = 0; i < hours.size(); i++) {
            list.add(0);
            for (NameCountDate nameCountDate : nameCountDates) {
                if (hours.get(i).toString().equals(nameCountDate.getDate())) {
                    list.set(i, nameCountDate.getCount());
                }
            }
        }
        // The axis labels are hoursStr, while the matching above used the integer hours, so both
        // lists are expected to line up index by index.
        StatData<String,Integer> statData=new StatData<>(hoursStr, Collections.singletonList(type),  Collections.singletonList(new StatNameCount<>(type,list)));
        return R.ok().data(statData);
    }

    /**
     * Builds a one-series daily chart of one type for one device. When no range is given, it runs
     * from DateUtils.getIntDate(-7) to now.
     */
    @GetMapping(value = "getEnvAlarmDayCountStat",name = "获取时间范围对应的报警统计数据")
    public R getEnvAlarmDayCountStat(Long startTime, Long endTime,String devId,Long projectId,String type) {
        try {
            RequestParamUtils.hasEmptyField(projectId, devId,type);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        Date startDate;
        if (startTime != null) {
            startDate = new Date(startTime);
        } else {
            startDate = DateUtils.getIntDate(-7);
        }
        Date endDate;
        if (endTime != null) {
            endDate = new Date(endTime);
        } else {
            endDate = new Date();
        }
        // One axis entry is made per date string from getDateTimes. Days missing from the
        // statistics stay at 0 because of the fill loop below.
        List<String> dateTimes = DateUtils.getDateTimes(startDate, endDate);
        List<Integer> list = new ArrayList<Integer>();
        List<NameCountDate> nameCountDates = statEnvAlarmDayCountService.getStatEnvAlarmDayCount(startDate, endDate, projectId, devId,type);
        for (int i = 0; i < dateTimes.size(); i++) {
            list.add(0);
            for (NameCountDate nameCountDate : nameCountDates) {
                // Matching is by exact string, so the statistics service must format dates the
                // same way getDateTimes does.
                if (dateTimes.get(i).equals(nameCountDate.getDate())) {
                    list.set(i, nameCountDate.getCount());
                }
            }
        }
        StatData<String,Integer> statData=new StatData<>(dateTimes, Collections.singletonList(type),  Collections.singletonList(new StatNameCount<>(type,list)));
        return R.ok().data(statData);
    }


    /*
    * 验证当前用户所属角色是否可以处理当前环境报警
    * */
    @GetMapping(value = "verify",name = "验证当前用户是否可以处理")
    public R verify(Long projectId){
        // Answers whether the current user has an EnvUserRef row for the project, with true or
        // false inside a success result.
        try {
            if(projectId==null)
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
        } catch (CustomException e) {
            return R.Err(e);
        }
        //验证当前用户所属角色是否可以处理当前环境报警
        Long userIdFromCurrentUser = userService.getUserIdFromCurrentUser();
        List<EnvUserRef> list = envUserRefService.list(Wrappers.lambdaQuery(EnvUserRef.class)
                .eq(EnvUserRef::getUserId, userIdFromCurrentUser)
                .eq(EnvUserRef::getProjectId, projectId));
        // A null or empty result means no link, so the answer is false.
        if(list==null||list.isEmpty())
            return R.ok().data(false);
        else
            return R.ok().data(true);
    }

    /*
     * 处理环境报警
     * */
    @PostMapping(value = "handle",name = "处理环境报警")
    public R handle(@RequestBody EnvAlarm envAlarm){
        //验证当前用户所属角色是否可以处理当前环境报警
        Long userIdFromCurrentUser=userService.getUserIdFromCurrentUser();
        // Runs the checks in order: the input has an id, the alarm exists, its state is 1, the
        // user has project permission, and the user is linked to the project.
        try {
            if(envAlarm==null||envAlarm.getId()==null)
                throw  new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            // The stored alarm is loaded, so its state and project come from the database and not
            // from the request body.
            EnvAlarm byId = envAlarmService.getById(envAlarm.getId());
            if (byId == null) {
                throw new CustomException(CustomExceptionType.NOT_FIND_ERROR);
            }
            //只有状态为1的报警才能处理
            if(byId.getState()!=1){
                throw new CustomException(CustomExceptionType.HANDLE_ERROR);
            }

            userService.hasProjectPermission(byId.getProjectId());
            // All EnvUserRef rows for the alarm's project are loaded; the current user must appear
            // among their user ids, or ROLE_DATA_ERROR is returned.
            List<EnvUserRef> list = envUserRefService.list(Wrappers.lambdaQuery(EnvUserRef.class).eq(EnvUserRef::getProjectId, byId.getProjectId()));
            List<Long> collect = list.stream().map(EnvUserRef::getUserId).collect(Collectors.toList());
            if(!collect.contains(userIdFromCurrentUser))
                throw  new CustomException(CustomExceptionType.ROLE_DATA_ERROR);

        } catch (CustomException e) {
            return R.Err(e);
        }


        // A new object carries only the id, the processing content, the current time, the handler
        // and state 0, so other fields in the request body are not copied into the update.
        EnvAlarm alarm = new EnvAlarm();
        alarm.setId(envAlarm.getId());
        alarm.setProcessingContent(envAlarm.getProcessingContent());
        alarm.setProcessingTime(new Date());
        alarm.setUserId(userIdFromCurrentUser);
        alarm.setState(0);
        // R.isTrue turns whether the update succeeded into the response.
        boolean updated = envAlarmService.updateById(alarm);
        return R.isTrue(updated);
    }

    /**
     * Lists alarm types, filtered by state only when state is given.
     */
    @GetMapping(value = "getTypeList",name = "获取报警类型集合")
    public R getTypeList(Integer state){
        LambdaQueryWrapper<EnvAlarmType> wrappers = new LambdaQueryWrapper();
        if (state != null) {
            wrappers.eq(EnvAlarmType::getState,state);
        }
        List<EnvAlarmType> list = envAlarmTypeService.list(wrappers);
        return R.isNotBlank(list);
    }

    /**
     * Builds an hourly chart for one day with one series per alarm type found. devId is optional
     * here and is passed on as given.
     */
    @GetMapping(value = "getEnvAlarmAllHourCountStat", name = "当天环境报警统计图")
    public R getEnvAlarmAllHourCountStat(Long date,Long projectId,String devId){
        List<Integer> hours;
        List<String> hoursStr;
        try {
            RequestParamUtils.hasEmptyField(projectId);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        Date dateTime = date != null ? new Date(date) : new Date();
        if (DateUtils.YMD.format(new Date()).equals(DateUtils.YMD.format(dateTime))) {
            hours = DateUtils.getHourTimes();
            hoursStr=DateUtils.getHourStringTimes();
        }else{
            hours = DateUtils.get24HourTimesForInteger();
            hoursStr=DateUtils.get24HourTimesString();
        }
        List<NameCountDate> list = statEnvAlarmHourCountService.getEnvAlarmAllHourCountStat(dateTime, projectId, devId);
        // Types are taken in the order they first appear in the statistics, without duplicates,
        // and each one becomes a series and a legend entry.
        List<String> stringList = list.stream().map(c -> c.getType()).distinct().collect(Collectors.toList());
        List<StatNameCount<Integer>> statNameCountList =new ArrayList<>();
        for (String s : stringList) {
            // Each series starts with null data and gets its hour list in the loop below, matched
            // by the same index i.
            statNameCountList.add(new StatNameCount(s,null));
        }
        for (int i = 0; i < stringList.size(); i++) {
            List<Integer> li=new ArrayList<Integer>();
            for (int j = 0; j < hours.size(); j++) {
                li.add(0);
                for (NameCountDate nameCountDate : list) {
                    // A slot gets a count only when both the hour text and the type match. For
                    // example, record (type "smoke", date "14", count 2) fills series "smoke" at
                    // the index of hour 14.
                    if (hours.get(j).toString().equals(nameCountDate.getDate()) && stringList.get(i).equals(nameCountDate.getType())) {
                        li.set(j, nameCountDate.getCount());
                    }
                }
            }
            statNameCountList.get(i).setData(li);
        }
        StatData<String,Integer> statData=new StatData<>(hoursStr, stringList, statNameCountList);
        return R.ok().data(statData);
    }

    /**
     * Builds a daily chart with one series per alarm type over a range, which defaults to
     * getIntDate(-7) through now.
     */
    @GetMapping(value = "getEnvAlarmAllDayCountStat", name = "近14天环境报警统计图")
    public R getEnvAlarmAllDayCountStat(Long startTime, Long endTime,String devId,Long projectId){
        try {
            RequestParamUtils.hasEmptyField(projectId);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        Date startDate;
        if (startTime != null) {
            startDate = new Date(startTime);
        } else {
            startDate = DateUtils.getIntDate(-7);
        }
        Date endDate;
        if (endTime != null) {
            endDate = new Date(endTime);
        } else {
            endDate = new Date();
        }
        List<String> dateTimes = DateUtils.getDateTimes(startDate, endDate);
        List<NameCountDate> list = statEnvAlarmDayCountService.getStatEnvAlarmAllDayCount(startDate, endDate, projectId, devId);
        // As in the hourly version, series follow the first-seen order of types in the daily
        // statistics, and each type's list has one slot per date, starting at 0.
        List<String> stringList = list.stream().map(c -> c.getType()).distinct().collect(Collectors.toList());
        List<StatNameCount<Integer>> statNameCountList =new ArrayList<>();
        for (String s : stringList) {
            statNameCountList.add(new StatNameCount(s,null));
        }
        for (int i = 0; i < stringList.size(); i++) {
            List<Integer> li=new ArrayList<Integer>();
            for (int j = 0; j < dateTimes.size(); j++) {
                li.add(0);
                for (NameCountDate nameCountDate : list) {
                    if (dateTimes.get(j).equals(nameCountDate.getDate()) && stringList.get(i).equals(nameCountDate.getType())) {
                        li.set(j, nameCountDate.getCount());
                    }
                }
            }
            statNameCountList.get(i).setData(li);
        }

        // Chart output has the dates as the axis, the type names as the legend, and the per-type
        // count lists as the series.
        StatData<String,Integer> statData=new StatData<>(dateTimes, stringList, statNameCountList);
        return R.ok().data(statData);
    }

    /**
     * Lists per-type counts for one day from the daily statistics table (today if date is null),
     * each tagged with its alarm type id.
     */
    @GetMapping(value = "getEnvAlarmAllHourCount",name = "当天环境报警统计数量")
    public R getEnvAlarmAllHourCount(Long date,Long projectId,String devId) {
        try {
            RequestParamUtils.hasEmptyField(projectId);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        Date dateTime = date != null ? new Date(date) : new Date();
        // The date column is compared to the YMD-formatted day. The device condition applies only
        // when devId is non-empty; otherwise rows for all devices come back, one entry per row,
        // not summed.
        List<StatEnvAlarmDayCount> list = statEnvAlarmDayCountService.list(Wrappers.lambdaQuery(StatEnvAlarmDayCount.class)
                .eq(StatEnvAlarmDayCount::getProjectId, projectId)
                .eq(StatEnvAlarmDayCount::getDate, DateUtils.YMD.format(dateTime))
                .eq(devId!=null&&!devId.isEmpty(),StatEnvAlarmDayCount::getDevid,devId));
        List<NameCountDate> data=new ArrayList<>();
        // All alarm types are loaded once and searched for each row, to map a type name to its id.
        List<EnvAlarmType> typeList = envAlarmTypeService.list();
        for (StatEnvAlarmDayCount statEnvAlarmDayCount : list) {
            NameCountDate nameCountDate=new NameCountDate();
            nameCountDate.setName(statEnvAlarmDayCount.getType());
            nameCountDate.setCount(statEnvAlarmDayCount.getCount());
            for (EnvAlarmType envAlarmType : typeList) {
                // The first alarm type whose type equals the row's type supplies its id as a
                // string. If none matches, the entry's type stays unset.
                if(nameCountDate.getName().equals(envAlarmType.getType())){
                    nameCountDate.setType(envAlarmType.getId().toString());
                    break;
                }
            }
            data.add(nameCountDate);
        }
        return R.ok().data(data);
    }

    /**
     * Totals counts per alarm type across a date range, which defaults to getIntDate(-7) through
     * now.
     */
    @GetMapping(value = "getEnvAlarmAllDayCount", name="近14天环境报警统计数量")
    public R getEnvAlarmAllDayCount(Long startTime, Long endTime,String devId,Long projectId) {
        try {
            RequestParamUtils.hasEmptyField(projectId);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        Date startDate;
        if (startTime != null) {
            startDate = new Date(startTime);
        } else {
            startDate = DateUtils.getIntDate(-7);
        }
        Date endDate;
        if (endTime != null) {
            endDate = new Date(endTime);
        } else {
            endDate = new Date();
        }
        // Rows are filtered by project, by YMD date strings between the start and end days
        // inclusive, and by device only when devId is non-empty.
        List<StatEnvAlarmDayCount> list = statEnvAlarmDayCountService.list(Wrappers.lambdaQuery(StatEnvAlarmDayCount.class)
                .eq(StatEnvAlarmDayCount::getProjectId, projectId)
                .between(StatEnvAlarmDayCount::getDate, DateUtils.YMD.format(startDate), DateUtils.YMD.format(endDate))
                .eq(devId!=null&&!devId.isEmpty(),StatEnvAlarmDayCount::getDevid,devId));
        // One result entry is made for each distinct type, starting at count 0 and tagged with the
        // matching alarm type id when there is one.
        List<String> stringList = list.stream().map(c -> c.getType()).distinct().collect(Collectors.toList());
        List<EnvAlarmType> typeList = envAlarmTypeService.list();
        List<NameCountDate> data=new ArrayList<>();
        for (String s : stringList) {
            NameCountDate nameCountDate=new NameCountDate();
            nameCountDate.setName(s);
            nameCountDate.setCount(0);
            for (EnvAlarmType envAlarmType : typeList) {
                if(nameCountDate.getName().equals(envAlarmType.getType())){
                    nameCountDate.setType(envAlarmType.getId().toString());
                    break;
                }
            }
            data.add(nameCountDate);
        }
        // Each row adds its count to the entry with the same type name. Objects.equals also lets a
        // null type match its own entry. For example, rows (A,2), (A,3) and (B,1) give A=5 and
        // B=1.
        for (StatEnvAlarmDayCount statEnvAlarmDayCount : list) {
            for (NameCountDate nameCountDate : data) {
                if(Objects.equals(statEnvAlarmDayCount.getType(),nameCountDate.getName())){
                    nameCountDate.setCount(nameCountDate.getCount()+statEnvAlarmDayCount.getCount());
                    break;
                }
            }
        }
        // Entries keep the first-seen order of types in the queried rows.
        return R.ok().data(data);
    }



}
