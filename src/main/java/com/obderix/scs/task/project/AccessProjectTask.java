/*
 * Records on-site headcounts over time and triggers checks of each project's latest access
 * records. Every five minutes getNumRegularly writes, for each project, one trend row with the
 * project total plus one row per unit returned by the attendance query, all stamped with the same
 * second-precision time. Every ten minutes checkLatestRecord hands each project id to the
 * latest-record service. Both jobs read the project list from SysProjectService and share no state
 * beyond the injected services.
 */
package com.obderix.scs.task.project;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.domain.AccessNumberTrend;
import com.obderix.scs.domain.SysProject;
import com.obderix.scs.domain.vo.AttendanceVo;
import com.obderix.scs.service.AccessLatestRecordService;
import com.obderix.scs.service.AccessNumberTrendService;
import com.obderix.scs.service.AccessPersonRecordService;
import com.obderix.scs.service.LaborPersonService;
import com.obderix.scs.service.SysProjectService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
/**
 * 一卡通定时任务
 * 定时记录现在进场人数，进场趋势，检查最近记录
 */
public class AccessProjectTask {
    @Autowired
    private AccessNumberTrendService numberTrendService;
    //获得现在的人数
    @Autowired
    private LaborPersonService personService;
    //获得每个分包商的人数
    @Autowired
    private AccessPersonRecordService personRecordService;
    @Autowired
    private SysProjectService projectService;
    //检查最近记录
    @Autowired
    private AccessLatestRecordService latestRecordService;

    /**
     * 每5分钟执行一次，
     */
    @Scheduled(cron = "0 0/5 * * * ?")
    public void getNumRegularly() throws ParseException {
        //格式化后再解析，得到精确到秒的当前时刻
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date= sdf.format(new Date());
        // Parsing the formatted string drops the milliseconds, so the duplicate check and every
        // row of this run use one whole-second value, such as 10:05:00.
        Date date1=sdf.parse(date);
        int count=numberTrendService.count(Wrappers.<AccessNumberTrend>query()
                .eq("time", date1));
        //判断是否有该时间内的记录，有则停止执行
        if (count != 0 ) {
            // A row already stored for that exact second means this slot was written, so the run
            // saves nothing rather than adding duplicates.
            return;
        }
        List<AccessNumberTrend> saves=new ArrayList<>();
        //查询现在进场人数时间，根据每个项目分别获取插入数据
        List<SysProject> projectList=projectService.list();
        for (SysProject project : projectList) {
            //查询项目下现在进场人数，每个分包商下进场人数
            Integer number=personService.gettotalNumberOn(project.getId());
            List<AttendanceVo> list=personRecordService.getAttendance(project.getId());
            // Unit id -1 marks the project-wide total, setting it apart from the per-unit rows
            // added next; the id is left null for the insert to fill.
            saves.add(new AccessNumberTrend(null, date1, number, -1L, project.getId()));
            for (AttendanceVo attendanceVO : list) {
                saves.add(new AccessNumberTrend(null, date1, attendanceVO.getNowCount(), attendanceVO.getUnitId(), project.getId()));
            }
        }
        // One batch insert after the loop, so an exception from any project's queries ends the run
        // before anything is saved.
        numberTrendService.saveBatch(saves);
    }

    /**
     * 每10分钟检查每个项目的最近记录
     */
    @Scheduled(cron="0 0/10 * * * ?")
    public void checkLatestRecord(){
        // Projects are checked one after another; an exception from one check stops the loop for
        // the projects after it.
        List<SysProject> projectList=projectService.list();
        for (SysProject project : projectList) {
            latestRecordService.checkLatestRecord(project.getId());
        }
    }
}
