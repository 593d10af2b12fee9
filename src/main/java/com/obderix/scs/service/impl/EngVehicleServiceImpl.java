/*
 * Handles vehicles: pass-through list and count queries, plus turning an incoming plate sighting
 * into stored history. vehicleRecord first looks up the registered vehicle by plate. It then
 * appends a row through the record service and upserts that vehicle's single latest-record row
 * through the latest-record service, so both tables get the same time and in/out type. An unknown
 * plate is printed to the console and dropped before anything is written.
 */
package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.EngVehicle;
import com.obderix.scs.domain.EngVehicleLatestRecord;
import com.obderix.scs.domain.EngVehicleRecord;
import com.obderix.scs.domain.dto.EngVehicleRecordDto;
import com.obderix.scs.domain.vo.EngVehicleVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.mapper.EngVehicleMapper;
import com.obderix.scs.service.EngVehicleLatestRecordService;
import com.obderix.scs.service.EngVehicleRecordService;
import com.obderix.scs.service.EngVehicleService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EngVehicleServiceImpl extends ServiceImpl<EngVehicleMapper, EngVehicle> implements EngVehicleService {

    @Autowired
    private EngVehicleMapper engVehicleMapper;

    /**
     * Used only by vehicleRecord, which appends one history row per call.
     */
    @Autowired
    private EngVehicleRecordService vehicleRecordService;

    /**
     * Holds at most one row per vehicle id, kept current by the lookup-then-insert-or-update in
     * vehicleRecord.
     */
    @Autowired
    private EngVehicleLatestRecordService vehicleLatestRecordService;

    @Override
    public List<EngVehicle> pagelist(Long projectId, Integer vehicleType, String plateNo) {
        return engVehicleMapper.pagelist(projectId,vehicleType,plateNo);
    }

    @Override
    public void vehicleRecord(EngVehicleRecordDto vehicleRecord) {
        // A null DTO is ignored silently, with no exception and no write.
        if (null != vehicleRecord) {
            // The match is on plate with state and deleted both equal to 1. selectOne expects at
            // most one such row, and MyBatis-Plus raises an error if several match.
            EngVehicle vehicle = engVehicleMapper.selectOne(Wrappers.<EngVehicle>query().eq("plate_no", vehicleRecord.getPlateNo()).eq("state",1).eq("deleted",1));
            // The exception is thrown and caught in the same place, so a missing vehicle never
            // reaches the caller; the method just returns before either save.
            try {
                if (vehicle == null){
                    throw new CustomException(CustomExceptionType.PERSON_NOT_FIND_ERROR);
                }
            }catch (CustomException e) {
                System.out.println("未查找到plateNo为 " + vehicleRecord.getPlateNo() + " 的车辆！");
                return;
            }

            EngVehicleRecord record = new EngVehicleRecord();
            // Every record created here gets flag 1.
            record.setFlag((1));
            record.setPlateNo(vehicleRecord.getPlateNo());
            record.setRecordTime(vehicleRecord.getTime());
            // Vehicle id, person name, project and phone come from the stored vehicle, not from
            // the incoming DTO.
            record.setVehicleId(vehicle.getId());
            record.setPersonName(vehicle.getName());
            record.setProjectId(vehicle.getProjectId());
            record.setInOutType(vehicleRecord.getInOutType());
            record.setTel(vehicle.getPhone());
            vehicleRecordService.save(record);

            EngVehicleLatestRecord lr = new EngVehicleLatestRecord();
            lr.setPlateNo(vehicleRecord.getPlateNo());
            lr.setRecordTime(vehicleRecord.getTime());
            lr.setInOutType(vehicleRecord.getInOutType());
            lr.setVehicleId(vehicle.getId());
            lr.setProjectId(vehicle.getProjectId());
            // The lookup is by vehicle id only, and it runs after the history row is saved.
            EngVehicleLatestRecord latestRecord = vehicleLatestRecordService.getOne(Wrappers.<EngVehicleLatestRecord>query().eq("vehicle_id",vehicle.getId()));
            // With no existing row, lr is inserted. Otherwise the found id is copied onto lr, so
            // updateById overwrites that row instead of adding a second one.
            if (latestRecord == null || latestRecord.getId() == null) {
                vehicleLatestRecordService.save(lr);
            }else {
                lr.setId(latestRecord.getId());
                vehicleLatestRecordService.updateById(lr);
            }
        }
    }

    @Override
    public List<EngVehicleVo> getList(Long projectId, Long unitId, String personName, String plateNo, Integer state) {
        return engVehicleMapper.getList(projectId,unitId,personName,plateNo,state);
    }

    @Override
    public Integer gettotalNumberOn(Long projectId) {
        return engVehicleMapper.gettotalNumberOn(projectId);
    }
}
