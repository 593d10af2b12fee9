/*
 * Manages labor personnel and turns raw access-card events into attendance data. Most methods
 * forward their filters unchanged to LaborPersonMapper, and nameCountTop5 condenses a count list,
 * such as the classify queries return, for display. personRecord is the write path: it resolves
 * the card's id number to an active person, stores the raw event, opens or closes that person's
 * work session, upserts one latest-record row per person and ensures one attendance row per person
 * per day. These steps run in that order through five other services, and a failed person lookup
 * stops before any of them.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.AccessDateAttendanceData;
import com.obderix.scs.domain.AccessLatestRecord;
import com.obderix.scs.domain.AccessPersonRecord;
import com.obderix.scs.domain.AccessTaskTime;
import com.obderix.scs.domain.LaborPerson;
import com.obderix.scs.domain.LaborUnit;
import com.obderix.scs.domain.dto.AccessPersonRecordDto;
import com.obderix.scs.domain.vo.AgeVO;
import com.obderix.scs.domain.vo.LaborPersonDueVo;
import com.obderix.scs.domain.vo.LaborPersonExportVo;
import com.obderix.scs.domain.vo.LaborPersonPageVo;
import com.obderix.scs.domain.vo.NameCountVo;
import com.obderix.scs.domain.vo.NameOnAllRate;
import com.obderix.scs.domain.vo.SexVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.mapper.LaborPersonMapper;
import com.obderix.scs.service.AccessDateAttendanceDataService;
import com.obderix.scs.service.AccessLatestRecordService;
import com.obderix.scs.service.AccessPersonRecordService;
import com.obderix.scs.service.AccessTaskTimeService;
import com.obderix.scs.service.LaborPersonService;
import com.obderix.scs.service.LaborUnitService;
import com.obderix.scs.utils.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LaborPersonServiceImpl extends ServiceImpl<LaborPersonMapper, LaborPerson> implements LaborPersonService {

    /**
     * Runs the custom queries; the generic selectOne in personRecord also goes through it.
     */
    @Autowired
    private LaborPersonMapper laborPersonMapper;
    /**
     * Stores every raw entry or exit event for a resolved person.
     */
    @Autowired
    private AccessPersonRecordService personRecordService;
    /**
     * Holds work sessions: a row is opened by an entry and closed by setting its out time.
     */
    @Autowired
    private AccessTaskTimeService taskTimeService;
    /**
     * Read only, to fetch the unit's abbreviated name for the latest-record and attendance rows.
     */
    @Autowired
    private LaborUnitService unitService;
    /**
     * personRecord keeps this table at one row per person by updating the existing row when there
     * is one.
     */
    @Autowired
    private AccessLatestRecordService latestRecordService;
    /**
     * personRecord inserts at most one row per person per day here and never updates it.
     */
    @Autowired
    private AccessDateAttendanceDataService dateAttendanceDataService;

    @Override
    public List<LaborPersonPageVo> pagelist(Long projectId, Long unitId, Long departmentId, String name, Long workerTypeId, String startDate, String endDate) {
        return laborPersonMapper.pagelist(projectId, unitId, departmentId, name, workerTypeId, startDate, endDate);
    }
    @Override
    public List<LaborPersonExportVo> exportPage(Long projectId, Long unitId, Long departmentId, String name, Long workerTypeId, String startDate, String endDate) {
        return laborPersonMapper.exportPage(projectId, unitId, departmentId, name, workerTypeId, startDate, endDate);
    }


    @Override
    public Integer gettotalNumberOn(Long projectId) {
        return laborPersonMapper.gettotalNumberOn(projectId);
    }

    @Override
    public Integer gettotalNumberToday(Long projectId) {
        return laborPersonMapper.gettotalNumberToday(projectId);
    }

    /**
     * dayAfter and now come from the caller and are passed through; this method derives no dates.
     */
    @Override
    public List<LaborPersonDueVo> dueList(Long projectId, String dueDate, String dueNo, Integer due, Date dayAfter, Date now) {
        return laborPersonMapper.dueList(projectId, dueDate, dueNo, due, dayAfter, now);
    }

    @Override
    public List<NameCountVo> unitClassify(Long projectId) {
        return laborPersonMapper.unitClassify(projectId);
    }

    @Override
    public List<NameCountVo> genderClassify(Long projectId) {
        return laborPersonMapper.genderClassify(projectId);
    }

    @Override
    public List<NameCountVo> workerTypeClassify(Long projectId) {
        return laborPersonMapper.workerTypeClassify(projectId);
    }

    @Override
    public List<NameCountVo> typeClassify(Long projectId) {
        return laborPersonMapper.typeClassify(projectId);
    }

    /**
     * Keeps the first four entries in the order given and folds all the rest into one "Other"
     * entry with id 0, so the result never has more than five entries. It does not sort, so
     * callers must pass the list already ranked. Example: counts 10, 8, 6, 4, 3, 2, 1 become 10,
     * 8, 6, 4 and Other 6.
     */
    @Override
    public List<NameCountVo> nameCountTop5(List<NameCountVo> list) {
        int top = 5;

        // A null input is returned as null, not as an empty list.
        if (list == null) {
            return null;
        }

        // Lists of up to four entries are returned as the same instance. A list of exactly five
        // still takes the else branch, so its fifth entry is replaced by an Other entry with the
        // same count.
        if (list.size() < top) {
            return list;
        } else {
            List<NameCountVo> result = new ArrayList<>();
            for (int i = 0; i < top - 1; i++) {
                result.add(list.get(i));
            }

            int count = 0;
            // The loop starts at index 4, the first entry the loop above did not keep, so each
            // count is summed exactly once.
            for (int i = top - 1; i < list.size(); i++) {
                count += list.get(i).getCount();
            }

            NameCountVo vo = new NameCountVo();
            vo.setCount(count);
            vo.setName("Other");
            vo.setId(0L);
            result.add(vo);

            return result;
        }
    }

    /**
     * Records one card event. A null dto does nothing. If the id number matches no row with state
     * 1 and deleted 0, the method only prints a message, so nothing is written for unknown cards.
     */
    @Override
    public void personRecord(AccessPersonRecordDto personRecord) {
        if (null != personRecord) {
            // The lookup expects at most one active, undeleted person per id number.
            LaborPerson laborPerson = laborPersonMapper.selectOne(new QueryWrapper<LaborPerson>().eq("id_card", personRecord.getIdcard()).eq("state",1).eq("deleted",0));
            // The exception is thrown and caught locally and never reaches the caller; the method
            // simply returns.
            try {
                if (laborPerson==null) {
                    throw new CustomException(CustomExceptionType.PERSON_NOT_FIND_ERROR);
                }
            }catch (CustomException e) {
                System.out.println("未查找到idCard为 " + personRecord.getIdcard() + " 的人员！");
                return;
            }
            AccessPersonRecord record = new AccessPersonRecord();
            record.setFlag(personRecord.getFlag());
            record.setIdcard(personRecord.getIdcard());
            record.setTime(personRecord.getTime());
            record.setPersonId(laborPerson.getId());
            record.setPersonName(laborPerson.getName());
            record.setProjectId(laborPerson.getProjectId());
            record.setUnitId(laborPerson.getUnitId());
            record.setWorkerTypeId(laborPerson.getWorkerTypeId());
            //添加一线人员进出场记录
            personRecordService.save(record);
            // Flag 0 is an entry. If the person already has an open session (no out time), the
            // newest one by in time gets its in time moved to this event, so no second open
            // session is created.
            if (personRecord.getFlag()!=null &&personRecord.getFlag() == 0) {
                List<AccessTaskTime> list = taskTimeService.list(Wrappers.<AccessTaskTime>lambdaQuery()
                        .eq(AccessTaskTime::getPersonId, laborPerson.getId())
                        .isNull(AccessTaskTime::getOutTime).orderByDesc(AccessTaskTime::getInTime));
                if (list.size() > 0) {
                    //存在入场但是无出场数据
                    AccessTaskTime taskTime = list.get(0);
                    taskTime.setInTime(personRecord.getTime());
                    taskTimeService.updateById(taskTime);
                } else {
                    //添加一线人员出人场信息
                    AccessTaskTime taskTime = new AccessTaskTime();
                    taskTime.setPersonId(laborPerson.getId());
                    taskTime.setProjectId(laborPerson.getProjectId());
                    taskTime.setIdcard(personRecord.getIdcard());
                    taskTime.setInTime(personRecord.getTime());
                    taskTime.setUnitId(laborPerson.getUnitId());
                    taskTime.setWorkerTypeId(laborPerson.getWorkerTypeId());
                    taskTimeService.save(taskTime);
                }
            } else if (personRecord.getFlag()!=null &&personRecord.getFlag() == 1) {
                List<AccessTaskTime> list = taskTimeService.list(Wrappers.<AccessTaskTime>lambdaQuery()
                        .eq(AccessTaskTime::getPersonId, laborPerson.getId())
                        .isNull(AccessTaskTime::getOutTime).orderByDesc(AccessTaskTime::getInTime));
                // Flag 1 is an exit. It closes the newest open session only when the event's
                // calendar day, formatted with DateUtils.YMD, equals the server's current day, so
                // an exit dated yesterday but processed today leaves the session open. Any other
                // flag, including null, changes no session.
                if (list.size() > 0 && DateUtils.YMD.format(personRecord.getTime()).equals(DateUtils.YMD.format(new Date()))) {
                    AccessTaskTime taskTime = list.get(0);
                    taskTime.setOutTime(personRecord.getTime());
                    // Hours come from DateUtils.getWorkHours; a negative result, such as an out
                    // time earlier than the in time, is stored as 0.
                    double workHours = DateUtils.getWorkHours(taskTime.getInTime(), taskTime.getOutTime());
                    taskTime.setWorkingHours(BigDecimal.valueOf(workHours>0?workHours:0));
                    taskTimeService.updateById(taskTime);
                }
            }
            // Defaults to an empty string, so a person with no unit, or whose unit has no
            // abbreviation, still gets a non-null unit name.
            String unitName = "";
            if(laborPerson.getUnitId()!=null) {
                LaborUnit unit = unitService.getById(laborPerson.getUnitId());
                if(unit!=null&&unit.getAbbrName()!=null) {
                    unitName = unit.getAbbrName();
                }
            }
            // 添加或修改最新人员一卡通进出记录
            AccessLatestRecord lr = new AccessLatestRecord();
            lr.setIdcard(personRecord.getIdcard());
            lr.setUnitName(unitName);
            lr.setRecordTime(personRecord.getTime());
            lr.setRecordType(personRecord.getFlag());
            lr.setPersonId(laborPerson.getId());
            lr.setProjectId(laborPerson.getProjectId());
            lr.setUnitId(laborPerson.getUnitId());
            lr.setWorkerTypeId(laborPerson.getWorkerTypeId());
            // Looks up the existing row by person_id; reusing its id turns the save into an
            // update, which keeps one latest row per person.
            AccessLatestRecord latestRecord = latestRecordService.getOne(Wrappers.<AccessLatestRecord>query().eq("person_id", laborPerson.getId()));
            if (latestRecord!=null&&latestRecord.getId() != null) {
                lr.setId(latestRecord.getId());
                latestRecordService.updateById(lr);
            } else {
                latestRecordService.save(lr);
            }

            //统计日考勤数据表
            String date = DateUtils.getDateString(new Date());
            // The date key is the server's current date, not the event time. An existing row is
            // left untouched, so the first event processed each day creates the row with that
            // day's unit name.
            int count = dateAttendanceDataService.count(Wrappers.<AccessDateAttendanceData>lambdaQuery().eq(AccessDateAttendanceData::getDate, date)
                    .eq(AccessDateAttendanceData::getPersonId, laborPerson.getId()));
            if (count==0) {
                AccessDateAttendanceData da = new AccessDateAttendanceData();
                da.setUnitName(unitName);
                da.setIdcard(personRecord.getIdcard());
                da.setDate(date);
                da.setPersonId(laborPerson.getId());
                da.setProjectId(laborPerson.getProjectId());
                da.setUnitId(laborPerson.getUnitId());
                dateAttendanceDataService.save(da);
            }
        }
    }

    /**
     * getInfoById and getInfoByIdCard return the same view type, looked up by primary key or by id
     * number.
     */
    @Override
    public LaborPersonPageVo getInfoById(Long id) {
        return laborPersonMapper.getInfoById(id);
    }

    @Override
    public LaborPersonPageVo getInfoByIdCard(String idCard) {
        return laborPersonMapper.getInfoByIdCard(idCard);
    }

    @Override
    public List<LaborPersonPageVo> getLatestRecord(Long projectId) {
        return laborPersonMapper.getLatestRecord(projectId);
    }

    @Override
    public List<NameOnAllRate> getDashPostClassify(Long projectId) {
        return laborPersonMapper.getDashPostClassify(projectId);
    }

    @Override
    public List<NameOnAllRate> getDashCompanyClassify(Long projectId) {
        return laborPersonMapper.getDashCompanyClassify(projectId);
    }

    /**
     * The All and On variants of the age and sex classifications differ only in which mapper query
     * they call; this class adds no filtering of its own.
     */
    @Override
    public List<AgeVO> ageClassifyAll(Long projectId) {
        return laborPersonMapper.ageClassifyAll(projectId);
    }

    @Override
    public List<AgeVO> ageClassifyOn(Long projectId) {
        return laborPersonMapper.ageClassifyOn(projectId);
    }

    @Override
    public List<SexVo> sexClassifyAll(Long projectId) {
        return laborPersonMapper.sexClassifyAll(projectId);
    }

    @Override
    public List<SexVo> sexClassifyOn(Long projectId) {
        return laborPersonMapper.sexClassifyOn(projectId);
    }
}
