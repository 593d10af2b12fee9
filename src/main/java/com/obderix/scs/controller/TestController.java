/*
 * Exposes maintenance and demo HTTP endpoints under /test that work directly on the database
 * through injected MyBatis-Plus services. One group rebuilds reference data: it syncs the scanned
 * endpoint list into the API table and regenerates an enterprise's menu links. Another passes file
 * and SMS requests straight to utility beans. The setSimulate* endpoints each return at once
 * unless the simulate flag is on, then write fake access records, alarms, environment readings and
 * device snapshots for the configured simulate project. The controller keeps no state between
 * calls: every request reads current rows and writes new ones.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.obderix.scs.config.ProjectConfig;
import com.obderix.scs.domain.AccessPersonRecord;
import com.obderix.scs.domain.AiAlarm;
import com.obderix.scs.domain.AiAlarmTypeLevel;
import com.obderix.scs.domain.AiCamera;
import com.obderix.scs.domain.EngHoistAlarm;
import com.obderix.scs.domain.EngHoistBase;
import com.obderix.scs.domain.EngHoistNewest;
import com.obderix.scs.domain.EngHoistReal;
import com.obderix.scs.domain.EngTowerAlarm;
import com.obderix.scs.domain.EngTowerBase;
import com.obderix.scs.domain.EngTowerNewest;
import com.obderix.scs.domain.EngTowerReal;
import com.obderix.scs.domain.EngUnloadingNewest;
import com.obderix.scs.domain.EngUnloadingReal;
import com.obderix.scs.domain.EngVehicle;
import com.obderix.scs.domain.EngVehicleRecord;
import com.obderix.scs.domain.EnvAlarm;
import com.obderix.scs.domain.EnvDevice;
import com.obderix.scs.domain.EnvHistoryRecord;
import com.obderix.scs.domain.EnvNewestRecord;
import com.obderix.scs.domain.HazFixedAlarm;
import com.obderix.scs.domain.HazFixedDevice;
import com.obderix.scs.domain.LaborPerson;
import com.obderix.scs.domain.SafetyBodyCameraAlarmHistory;
import com.obderix.scs.domain.SafetyBodyCameraDevice;
import com.obderix.scs.domain.StatHazFixedAlarmHourCount;
import com.obderix.scs.domain.SysApi;
import com.obderix.scs.domain.SysMenu;
import com.obderix.scs.domain.SysMenuEnterpriseRef;
import com.obderix.scs.domain.TraceHelmetAlarmHistory;
import com.obderix.scs.domain.TraceHelmetDevice;
import com.obderix.scs.domain.TraceHelmetHistoryRecord;
import com.obderix.scs.domain.TraceHelmetNewestRecord;
import com.obderix.scs.domain.TraceWatchesAlarmHistory;
import com.obderix.scs.domain.TraceWatchesDevice;
import com.obderix.scs.domain.dto.AccessPersonRecordDto;
import com.obderix.scs.domain.dto.EngVehicleRecordDto;
import com.obderix.scs.domain.dto.ModulePurchaseDto;
import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.enums.SmsEnum;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.service.AccessPersonRecordService;
import com.obderix.scs.service.AiAlarmService;
import com.obderix.scs.service.AiAlarmTypeLevelService;
import com.obderix.scs.service.AiAreaService;
import com.obderix.scs.service.AiCameraService;
import com.obderix.scs.service.EngHoistAlarmService;
import com.obderix.scs.service.EngHoistBaseService;
import com.obderix.scs.service.EngHoistNewestService;
import com.obderix.scs.service.EngHoistRealService;
import com.obderix.scs.service.EngTowerAlarmService;
import com.obderix.scs.service.EngTowerBaseService;
import com.obderix.scs.service.EngTowerNewestService;
import com.obderix.scs.service.EngTowerRealService;
import com.obderix.scs.service.EngUnloadingAlarmService;
import com.obderix.scs.service.EngUnloadingBaseService;
import com.obderix.scs.service.EngUnloadingNewestService;
import com.obderix.scs.service.EngUnloadingRealService;
import com.obderix.scs.service.EngVehicleRecordService;
import com.obderix.scs.service.EngVehicleService;
import com.obderix.scs.service.EnvAlarmService;
import com.obderix.scs.service.EnvDeviceService;
import com.obderix.scs.service.EnvHistoryRecordService;
import com.obderix.scs.service.EnvNewestRecordService;
import com.obderix.scs.service.HazFixedAlarmService;
import com.obderix.scs.service.HazFixedDeviceService;
import com.obderix.scs.service.LaborPersonService;
import com.obderix.scs.service.MessageAlarmCarouselService;
import com.obderix.scs.service.SafetyBodyCameraAlarmHistoryService;
import com.obderix.scs.service.SafetyBodyCameraDeviceService;
import com.obderix.scs.service.SafetyBodyCameraFileHistoryService;
import com.obderix.scs.service.StatHazFixedAlarmHourCountService;
import com.obderix.scs.service.StatLaborPersonFlowMonthService;
import com.obderix.scs.service.SysApiService;
import com.obderix.scs.service.SysMenuEnterpriseRefService;
import com.obderix.scs.service.SysMenuService;
import com.obderix.scs.service.SysProjectService;
import com.obderix.scs.service.TraceHelmetAlarmHistoryService;
import com.obderix.scs.service.TraceHelmetDeviceService;
import com.obderix.scs.service.TraceHelmetHistoryRecordService;
import com.obderix.scs.service.TraceHelmetNewestRecordService;
import com.obderix.scs.service.TraceWatchesAlarmHistoryService;
import com.obderix.scs.service.TraceWatchesDeviceService;
import com.obderix.scs.utils.ControllerUtils;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.OssFileUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;
import com.obderix.scs.utils.SmsGlobleUtils;
import com.obderix.scs.utils.TransformUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * Every field is an injected bean and none is reassigned after injection, so handlers share
 * nothing but the database.
 */
@RestController
@RequestMapping(value = "/test", name = "测试层")
public class TestController {
	/**
	 * Source of the scanned endpoint list that getPaths compares against the stored API rows.
	 */
	@Autowired
	private ControllerUtils controllerUtils;
	@Autowired
	private SysApiService apiService;
	@Autowired
	private SysMenuService menuService;
	@Autowired
	private SysMenuEnterpriseRefService menuEnterpriseRefService;
	@Autowired
	private LaborPersonService personService;
	@Autowired
	private StatLaborPersonFlowMonthService personFlowMonthService;
	@Autowired
	private SysProjectService projectService;
	
	@Autowired
	private SafetyBodyCameraFileHistoryService safetyBodyCameraFileHistoryService;

	@Autowired
	private OssFileUtils ossFileUtils;

	/**
	 * Supplies the simulate flag and the simulate project id that each setSimulate* handler checks
	 * and stamps on the rows it writes.
	 */
	@Autowired
	private ProjectConfig projectConfig;

	@Autowired
	private AccessPersonRecordService personRecordService;

	@Autowired
	private HazFixedAlarmService hazFixedAlarmService;
	@Autowired
	private HazFixedDeviceService hazFixedDeviceService;
	@Autowired
	private AiCameraService aiCameraService;
	@Autowired
	private AiAlarmService aiAlarmService;
	@Autowired
	private AiAlarmTypeLevelService aiAlarmTypeLevelService;
	@Autowired
	private AiAreaService aiAreaService;
	@Autowired
	private EnvHistoryRecordService envHistoryRecordService;
	@Autowired
	private EnvDeviceService envDeviceService;
	@Autowired
	private EnvNewestRecordService envNewestRecordService;
	@Autowired
	private EnvAlarmService envAlarmService;
	@Autowired
	private TraceHelmetNewestRecordService traceHelmetNewestRecordService;
	@Autowired
	private TraceHelmetHistoryRecordService traceHelmetHistoryRecordService;
	@Autowired
	private EngTowerNewestService engTowerNewestService;
	@Autowired
	private EngTowerRealService engTowerRealService;
	@Autowired
	private EngHoistNewestService engHoistNewestService;
	@Autowired
	private EngHoistRealService engHoistRealService;
	@Autowired
	private EngUnloadingNewestService engUnloadingNewestService;
	@Autowired
	private EngUnloadingRealService engUnloadingRealService;
	@Autowired
	private TraceHelmetDeviceService traceHelmetDeviceService;
	@Autowired
	private TraceHelmetAlarmHistoryService traceHelmetAlarmHistoryService;
	@Autowired
	private EngTowerBaseService engTowerBaseService;
	@Autowired
	private EngTowerAlarmService engTowerAlarmService;
	@Autowired
	private EngHoistBaseService engHoistBaseService;
	@Autowired
	private EngHoistAlarmService engHoistAlarmService;
	@Autowired
	private EngUnloadingBaseService engUnloadingBaseService;
	@Autowired
	private EngUnloadingAlarmService engUnloadingAlarmService;
	@Autowired
	private EngVehicleService engVehicleService;
	@Autowired
	private EngVehicleRecordService engVehicleRecordService;
	@Autowired
	private StatHazFixedAlarmHourCountService statHazFixedAlarmHourCountService;
	@Autowired
	private SmsGlobleUtils smsGlobleUtils;
	@Autowired
	private MessageAlarmCarouselService messageAlarmCarouselService;
	@Autowired
	private SafetyBodyCameraDeviceService safetyBodyCameraDeviceService;
	@Autowired
	private SafetyBodyCameraAlarmHistoryService safetyBodyCameraAlarmHistoryService;
	@Autowired
	private TraceWatchesDeviceService traceWatchesDeviceService;
	@Autowired
	private TraceWatchesAlarmHistoryService traceWatchesAlarmHistoryService;

	/**
	 * Reconciles the stored API table with the endpoints found at runtime and returns the scanned
	 * list as saved.
	 */
	@GetMapping(value = "getPaths", name = "获取路径接口并同步到数据库")
	public R getPaths() {

		List<SysApi> newApiList = controllerUtils.getAllEndpointsWithComments();

		// Stored rows are matched to scanned entries by URL alone, in a nested loop over both
		// lists.
		List<SysApi> apiList = apiService.list();
		List<SysApi> deletedApiList = new ArrayList<>();
		for (SysApi api : apiList) {
			boolean isDeleted = true;
			for (SysApi newApi : newApiList) {
				if (api.getUrl().equals(newApi.getUrl())) {
					// Copying the stored id makes saveOrUpdateBatch update that row rather than
					// insert a duplicate. Copying the whitelist flag keeps a manually set value,
					// because the scan does not know it.
					newApi.setId(api.getId());
					newApi.setIsWhitelist(api.getIsWhitelist());
					isDeleted = false;
					break;
				}
			}
			// Example: stored /a and /b, scanned /a and /c. /b is removed, /a is updated with its
			// old id and whitelist flag, and /c has a null id and is inserted. If two stored rows
			// share a URL, both match the same scanned entry, and the later one's id wins.
			if (isDeleted) {
				deletedApiList.add(api);
			}
		}
		// Stale rows are removed before the upsert, so the table ends up holding exactly the
		// scanned URLs.
		apiService.removeByIds(deletedApiList.stream().map(SysApi::getId).collect(Collectors.toCollection(ArrayList::new)));
		apiService.saveOrUpdateBatch(newApiList);

		return R.ok().data(newApiList);
	}

	@GetMapping(value = "initMenuEnterpriseRef", name = "初始化企业菜单")
	public R initMenuEnterpriseRef(Long enterpriseId) {
		try {
			// hasEmptyField reports a missing id by throwing CustomException, which is turned into
			// an error response before any database work.
			RequestParamUtils.hasEmptyField(enterpriseId);
		} catch (CustomException e) {
			return R.Err(e);
		}
		List<SysMenu> list = menuService.list();
		List<SysMenuEnterpriseRef> refList = new ArrayList<>();
		for (SysMenu sysMenu : list) {
			// Each link copies the menu's order, admin, dashboard, module and alarm attributes,
			// with the fifth constructor argument fixed at 1 for every menu.
			SysMenuEnterpriseRef ref = new SysMenuEnterpriseRef(null, sysMenu.getId(), enterpriseId, sysMenu.getOrderNum(), 1, sysMenu.getIsAdmin(), sysMenu.getIsEnDashboard(), sysMenu.getModuleId(), sysMenu.getIsAlarm());
			refList.add(ref);
		}
		// Deleting the enterprise's existing links first keeps a repeat call from doubling them.
		// The response reflects only whether the batch insert succeeded.
		boolean remove = menuEnterpriseRefService.remove(Wrappers.<SysMenuEnterpriseRef>query().eq("enterprise_id", enterpriseId));
		boolean b = menuEnterpriseRefService.saveBatch(refList);
		return R.isTrue(b);
	}

	@GetMapping(value = "initEnterprisePurchase", name = "通过购买模块批量初始化企业菜单")
	public R initMenuEnterpriseRef(ModulePurchaseDto dto) {
		try {
			RequestParamUtils.hasEmptyField(dto);
		} catch (CustomException e) {
			return R.Err(e);
		}
		List<SysMenu> list = menuService.list(Wrappers.<SysMenu>query().in("module_id", dto.getModuleIdList()));
		// When isEnterpriseLevel is 0, admin menus (isAdmin == 1) are dropped. Example: modules
		// [3, 5] with menus A (admin) and B (non-admin) yield only B. Any other value keeps both.
		if (dto.getIsEnterpriseLevel() == 0) {
			list.removeIf(menu -> menu.getIsAdmin() == 1);
		}
		List<SysMenuEnterpriseRef> refList = new ArrayList<>();
		for (SysMenu sysMenu : list) {
			SysMenuEnterpriseRef ref = new SysMenuEnterpriseRef(null, sysMenu.getId(), dto.getEnterpriseId(), sysMenu.getOrderNum(), 1, sysMenu.getIsAdmin(), sysMenu.getIsEnDashboard(), sysMenu.getModuleId(), sysMenu.getIsAlarm());
			refList.add(ref);
		}
		// The delete matches on enterprise_id only, so links to modules outside
		// dto.getModuleIdList() are removed as well and not recreated.
		boolean remove = menuEnterpriseRefService.remove(Wrappers.<SysMenuEnterpriseRef>query().eq("enterprise_id", dto.getEnterpriseId()));
		boolean b = menuEnterpriseRefService.saveBatch(refList);
		return R.isTrue(b);
	}

	@PostMapping(value = "oss/upload", name = "oss上传文件测试")
	private R upload(MultipartFile file) {
		// Stores the upload under the fixed "file/laborPerson/" prefix and returns the string
		// array that fileUpload produces.
		String[] upload = ossFileUtils.fileUpload(file, "file/laborPerson/");
		return R.ok().data(upload);
	}

	@GetMapping(value = "oss/download", name = "oss下载文件测试")
	private void download(String filePath, HttpServletResponse response) {
		// The utility writes the file into the servlet response itself, so this handler returns
		// nothing.
		ossFileUtils.download(filePath, response);
	}

	@PostMapping(value = "oss/deleted", name = "oss删除文件测试")
	private R deleted(String urlName) {
		// Maps the utility's boolean to a success or failure response.
		return ossFileUtils.deleted(urlName) ? R.ok() : R.no();
	}

	@GetMapping(value = "setSimulatePersonRecord", name = "人员模拟进出")
	public void setSimulatePersonRecord() {
		if (!projectConfig.getSimulateFlag()) return;
		if (DateUtils.getNowHour() >= 5 && DateUtils.getNowHour() < 20) {
			Random random = new Random();
			// randomNumber is 1 to 45, so the offset is 0 to 44 in id order among non-deleted
			// workers. The fetched person is used without a null check, so the project must have
			// at least randomNumber such workers.
			int randomNumber = random.nextInt(45) + 1;
			LaborPerson person = personService.getOne(Wrappers.<LaborPerson>query()
					.eq("project_id", projectConfig.getSimulateId())
					.eq("deleted", 0)
					.orderByAsc("id")
					.last("limit 1 offset " + (randomNumber - 1)));

			// Looks up the worker's latest access record by time to decide the direction of the
			// new one.
			AccessPersonRecord one = personRecordService.getOne(Wrappers.<AccessPersonRecord>query()
					.eq("idcard", person.getIdCard())
					.orderByDesc("time")
					.last("limit 1"));

			// Alternates direction. No history gives a random 0 or 1, a last flag of 1 gives 0,
			// and any other last flag gives 1. Example: last record flag 0, so the new record gets
			// flag 1.
			int flag;
			if (one == null) {
				flag = random.nextInt(2);
			} else {
				if (one.getFlag() == 1) {
					flag = 0;
				} else {
					flag = 1;
				}
			}

			AccessPersonRecordDto testRecord = new AccessPersonRecordDto();
			testRecord.setIdcard(person.getIdCard());
			testRecord.setTime(new Date());
			testRecord.setFlag(flag);
			// Goes through personService.personRecord instead of saving the DTO directly, so the
			// same handling as a real access event is applied.
			personService.personRecord(testRecord);
		}
	}

	@GetMapping(value = "setSimulateVehicleRecord", name = "车辆模拟进出")
	public void setSimulateVehicleRecord() {
		if (!projectConfig.getSimulateFlag()) return;
		if (DateUtils.getNowHour() >= 5 && DateUtils.getNowHour() < 20) {
			Random random = new Random();
			// Picks offset 0 to 19 in id order among the simulate project's vehicles whose deleted
			// column equals 1. The result is then dereferenced without a null check.
			int randomNumber = random.nextInt(20) + 1;
			EngVehicle vehicle = engVehicleService.getOne(Wrappers.<EngVehicle>query()
					.eq("project_id", projectConfig.getSimulateId())
					.eq("deleted", 1)
					.orderByAsc("id")
					.last("limit 1 offset " + (randomNumber - 1)));

			// The latest record for the vehicle is ordered by record_time, and its flag decides
			// inOutType for the new record.
			EngVehicleRecord one = engVehicleRecordService.getOne(Wrappers.<EngVehicleRecord>query()
					.eq("vehicle_id", vehicle.getId())
					.orderByDesc("record_time")
					.last("limit 1"));

			int flag;
			if (one == null) {
				flag = random.nextInt(2);
			} else {
				if (one.getFlag() == 1) {
					flag = 0;
				} else {
					flag = 1;
				}
			}

			EngVehicleRecordDto testRecord = new EngVehicleRecordDto();
			testRecord.setPlateNo(vehicle.getPlateNo());
			testRecord.setTime(new Date());
			testRecord.setInOutType(flag);
			// The record is keyed by plate number and handed to vehicleRecord, not saved directly.
			engVehicleService.vehicleRecord(testRecord);
		}
	}

	@GetMapping(value = "setSimulateFixAreaAlarm", name = "固定区域报警模拟")
	public void setSimulateFixAreaAlarm() {
		if (!projectConfig.getSimulateFlag()) return;
		Date now = new Date();
		List<HazFixedDevice> deviceList = hazFixedDeviceService.list(Wrappers.<HazFixedDevice>query().eq("project_id", projectConfig.getSimulateId()));
		if (deviceList.size() == 0) return;

		HazFixedAlarm alarm = new HazFixedAlarm();
		alarm.setTime(now);
		alarm.setTypeId(1L);
		alarm.setDevid(deviceList.get(0).getDevid());
		alarm.setProjectId(projectConfig.getSimulateId());
		alarm.setDeviceName(deviceList.get(0).getDevName());
		alarm.setLevel(2);
		alarm.setState(1);
		hazFixedAlarmService.save(alarm);
	}

	@GetMapping(value = "setSimulateAIAlarm", name = "AI报警模拟")
	public void setSimulateAIAlarm() {
		if (!projectConfig.getSimulateFlag()) return;
		Date now = new Date();
		List<AiCamera> deviceList = aiCameraService.list(Wrappers.<AiCamera>query().eq("project_id", projectConfig.getSimulateId()));
		if (deviceList.size() == 0) return;

		Random random = new Random();
		int alarmType = random.nextInt(5) + 1;

		AiAlarm alarm = new AiAlarm();
		alarm.setAlarmTime(now);
		alarm.setReceiptTime(now);
		alarm.setTypeId((long) alarmType);
		alarm.setCameraId(deviceList.get(0).getId());
		alarm.setProjectId(projectConfig.getSimulateId());

		// The level comes from the project's per-type level setting. If no setting exists, or its
		// level is null, the level defaults to 1.
		AiAlarmTypeLevel alarmTypeLevel = aiAlarmTypeLevelService.getOne(Wrappers.<AiAlarmTypeLevel>query()
				.eq("project_id", projectConfig.getSimulateId())
				.eq("type_id", alarmType));
		if (alarmTypeLevel == null || alarmTypeLevel.getLevel() == null) {
			alarm.setAlarmLevel(1);
		} else {
			alarm.setAlarmLevel(alarmTypeLevel.getLevel());
		}
		alarm.setCameraName(deviceList.get(0).getName());
		alarm.setState(1);

		// The area name is read from the camera's area row, which must exist because getById's
		// result is dereferenced directly.
		alarm.setAreaName(aiAreaService.getById(deviceList.get(0).getAreaId()).getName());

		aiAlarmService.save(alarm);
	}

	@GetMapping(value = "setSimulateEnvData", name = "环境数据模拟")
	public void setSimulateEnvData() {
		if (!projectConfig.getSimulateFlag()) return;
		EnvHistoryRecord environment = new EnvHistoryRecord();
		Random random = new Random();
		Date now = new Date();
		List<EnvDevice> deviceList = envDeviceService.list(Wrappers.<EnvDevice>query().eq("project_id", projectConfig.getSimulateId()));
		if (deviceList.size() == 0) return;

		environment.setDevid(deviceList.get(0).getDevid());
		environment.setProjectId(projectConfig.getSimulateId());
		environment.setTimer(now);
		// nextInt(n) + k gives k to k+n-1. pm25 is 30–119, pm10 and tsp are 50–179, tmp is 10–49,
		// rh is 25–94, wd is 0–359, ws is 0–24, wp is 2–6, pa is 30–119 and zs is 1–75.
		environment.setPm25((double) (random.nextInt(90) + 30));
		environment.setPm10(random.nextInt(130) + 50.0);
		environment.setTsp(random.nextInt(130) + 50.0);
		environment.setTmp(random.nextInt(40) + 10.0);
		environment.setRh(random.nextInt(70) + 25.0);
		environment.setWd((double) random.nextInt(360));
		environment.setWs((double) random.nextInt(25));
		environment.setWp(random.nextInt(5) + 2.0);
		environment.setPa(random.nextInt(90) + 30.0);
		environment.setZs(random.nextInt(75) + 1.0);

		envHistoryRecordService.save(environment);

		// With a wrapper, saveOrUpdate updates the rows matching devid and inserts only when none
		// matched, so each device keeps a single newest row.
		EnvNewestRecord enr = TransformUtils.convertJSON(environment, EnvNewestRecord.class);
		envNewestRecordService.saveOrUpdate(enr, Wrappers.lambdaUpdate(EnvNewestRecord.class).eq(EnvNewestRecord::getDevid, enr.getDevid()));
	}

	@GetMapping(value = "setSimulateEnvAlarm", name = "环境报警模拟")
	public void setSimulateEnvAlarm() {
		if (!projectConfig.getSimulateFlag()) return;
		Date now = new Date();
		Random random = new Random();
		int alarmType = random.nextInt(7) + 1;
		List<EnvDevice> deviceList = envDeviceService.list(Wrappers.<EnvDevice>query().eq("project_id", projectConfig.getSimulateId()));
		if (deviceList.size() == 0) return;

		EnvAlarm alarm = new EnvAlarm();
		alarm.setTimer(now);
		alarm.setTypeId((long) alarmType);
		alarm.setDevid(deviceList.get(0).getDevid());
		alarm.setProjectId(projectConfig.getSimulateId());
		// Each type gets a fixed sample value. Types 1 and 5 get 102, 2 gets 180, 3 gets 320, 4
		// gets 32 and 6 gets 15. Type 7 leaves the value unset.
		if (alarmType == 1 || alarmType == 5) {
			alarm.setValue(102.0);
		} else if (alarmType == 2) {
			alarm.setValue(180.0);
		} else if (alarmType == 3) {
			alarm.setValue(320.0);
		} else if (alarmType == 4) {
			alarm.setValue(32.0);
		} else if (alarmType == 6) {
			alarm.setValue(15.0);
		}
		alarm.setLevel(2);
		alarm.setState(1);

		envAlarmService.save(alarm);
	}

	@GetMapping(value = "setSimulateNewestData", name = "头盔、三种机械更新数据模拟")
	public void setSimulateNewestData() {
		if (!projectConfig.getSimulateFlag()) return;
		Date now = new Date();

		// getOne's result is used without a null check, so each of the four fixed-code rows must
		// already exist.
		TraceHelmetNewestRecord helmetNewest = traceHelmetNewestRecordService.getOne(Wrappers.<TraceHelmetNewestRecord>query().eq("device_code", "456"));
		helmetNewest.setReceiptTime(now);
		helmetNewest.setTestTime(now);
		// Each snapshot is updated before it is copied, so the history row carries the new
		// timestamp.
		traceHelmetNewestRecordService.saveOrUpdate(helmetNewest);

		TraceHelmetHistoryRecord helmetHistroy = TransformUtils.convertJSON(helmetNewest, TraceHelmetHistoryRecord.class);
		// The id copied from the snapshot is cleared so that save inserts a fresh history row
		// instead of reusing the snapshot's id.
		helmetHistroy.setId(null);
		traceHelmetHistoryRecordService.save(helmetHistroy);

		EngTowerNewest towerNewest = engTowerNewestService.getOne(Wrappers.<EngTowerNewest>query().eq("device_sn", "565"));
		towerNewest.setCraneTime(now);
		engTowerNewestService.saveOrUpdate(towerNewest);

		EngTowerReal towerReal = TransformUtils.convertJSON(towerNewest, EngTowerReal.class);
		towerReal.setId(null);
		engTowerRealService.save(towerReal);

		EngHoistNewest hoistNewest = engHoistNewestService.getOne(Wrappers.<EngHoistNewest>query().eq("device_sn", "546"));
		hoistNewest.setHoistTime(now);
		engHoistNewestService.saveOrUpdate(hoistNewest);

		EngHoistReal hoistReal = TransformUtils.convertJSON(hoistNewest, EngHoistReal.class);
		hoistReal.setId(null);
		engHoistRealService.save(hoistReal);

		EngUnloadingNewest unloadingNewest = engUnloadingNewestService.getOne(Wrappers.<EngUnloadingNewest>query().eq("device_sn", "657"));
		unloadingNewest.setTime(now);
		engUnloadingNewestService.saveOrUpdate(unloadingNewest);

		EngUnloadingReal unloadingReal = TransformUtils.convertJSON(unloadingNewest, EngUnloadingReal.class);
		unloadingReal.setId(null);
		engUnloadingRealService.save(unloadingReal);
	}

	@GetMapping(value = "setSimulateHelmetAlarm", name = "头盔报警模拟")
	public void setSimulateHelmetAlarm() {
		if (!projectConfig.getSimulateFlag()) return;
		Date now = new Date();
		Random random = new Random();
		int alarmType = random.nextInt(4) + 1;
		List<TraceHelmetDevice> deviceList = traceHelmetDeviceService.list(Wrappers.<TraceHelmetDevice>query().eq("project_id", projectConfig.getSimulateId()));
		if (deviceList.size() == 0) return;

		TraceHelmetAlarmHistory alarm = new TraceHelmetAlarmHistory();
		alarm.setAlarmTime(now);
		alarm.setTypeId((long) alarmType);
		alarm.setDeviceCode(deviceList.get(0).getDeviceCode());
		alarm.setProjectId(projectConfig.getSimulateId());
		if (alarmType == 2) {
			alarm.setAlarmValue(10);
		} else if (alarmType == 4) {
			alarm.setAlarmValue(39);
		}
		alarm.setLevel(2);
		alarm.setState(1);
		traceHelmetAlarmHistoryService.save(alarm);
	}

	@GetMapping(value = "setSimulateTowerAlarm", name = "塔吊报警模拟")
	public void setSimulateTowerAlarm() {
		if (!projectConfig.getSimulateFlag()) return;
		Date now = new Date();
		Random random = new Random();
		int alarmType = random.nextInt(8) + 1;
		List<EngTowerBase> deviceList = engTowerBaseService.list(Wrappers.<EngTowerBase>query().eq("project_id", projectConfig.getSimulateId()));
		if (deviceList.size() == 0) return;

		EngTowerAlarm alarm = new EngTowerAlarm();
		alarm.setCraneTime(now);
		alarm.setAlarmDate(now);
		alarm.setAcceptTime(now);
		alarm.setTypeId((long) alarmType);
		alarm.setDeviceSn(deviceList.get(0).getDeviceSn());
		alarm.setProjectId(projectConfig.getSimulateId());
		alarm.setDeviceName(deviceList.get(0).getDeviceName());
		// Values are fixed strings per type. Types 1–2 get "47", 3 gets "315", 4 gets "0.4", 5
		// gets "2.7", 6 gets "11" and 7 gets "24.6". Type 8 has no value.
		if (alarmType == 1 || alarmType == 2) {
			alarm.setValue("47");
		} else if (alarmType == 3) {
			alarm.setValue("315");
		} else if (alarmType == 4) {
			alarm.setValue("0.4");
		} else if (alarmType == 5) {
			alarm.setValue("2.7");
		} else if (alarmType == 6) {
			alarm.setValue("11");
		} else if (alarmType == 7) {
			alarm.setValue("24.6");
		}
		alarm.setLevel(2);
		alarm.setState(1);
		engTowerAlarmService.save(alarm);
	}

	@GetMapping(value = "setSimulateHoistAlarm", name = "升降机报警模拟")
	public void setSimulateHoistAlarm() {
		if (!projectConfig.getSimulateFlag()) return;
		Date now = new Date();
		Random random = new Random();
		int alarmType = random.nextInt(7) + 1;
		List<EngHoistBase> deviceList = engHoistBaseService.list(Wrappers.<EngHoistBase>query().eq("project_id", projectConfig.getSimulateId()));
		if (deviceList.size() == 0) return;

		EngHoistAlarm alarm = new EngHoistAlarm();
		alarm.setHoistTime(now);
		alarm.setAcceptTime(now);
		alarm.setTypeId((long) alarmType);
		alarm.setDeviceSn(deviceList.get(0).getDeviceSn());
		alarm.setProjectId(projectConfig.getSimulateId());
		alarm.setDeviceName(deviceList.get(0).getDeviceName());
		// Types 1–2 get "2.7", 3 gets "4", 4 gets "0.4" and 7 gets "35". Types 5 and 6 leave the
		// value unset.
		if (alarmType == 1 || alarmType == 2) {
			alarm.setValue("2.7");
		} else if (alarmType == 3) {
			alarm.setValue("4");
		} else if (alarmType == 4) {
			alarm.setValue("0.4");
		} else if (alarmType == 7) {
			alarm.setValue("35");
		}
		alarm.setLevel(2);
		alarm.setState(1);
		engHoistAlarmService.save(alarm);
	}

	@GetMapping(value = "setSimulateUnloadingAlarm", name = "卸料平台报警模拟")
	public void hazFixedAlarmHourCount() {
		System.out.println("************************");
		System.out.println("固定区域每个小时报警统计");
		// The target date comes from DateUtils.getIntDate(10, -1). Its hour-of-day from the H
		// format and its day from YMD together form the bucket key.
		Date date = DateUtils.getIntDate(10, -1);
		int hour = Integer.parseInt(DateUtils.H.format(date));
		int count = statHazFixedAlarmHourCountService.count(Wrappers.<StatHazFixedAlarmHourCount>lambdaQuery()
				.eq(StatHazFixedAlarmHourCount::getDate, DateUtils.YMD.format(date))
				.eq(StatHazFixedAlarmHourCount::getHour, hour));
		// If any statistics row already exists for that date and hour, the method exits, so
		// repeated calls in the same hour do not double-count.
		if (count > 0) return;

		List<NameCountDate> list = hazFixedAlarmService.getStatHourCount();
		List<StatHazFixedAlarmHourCount> hourCounts = new ArrayList<>();
		for (NameCountDate nameCountDate : list) {
			StatHazFixedAlarmHourCount hourCount = new StatHazFixedAlarmHourCount();
			// Each aggregate row's name must hold a numeric project id and its type a numeric type
			// id, or parsing throws before anything is saved.
			hourCount.setProjectId(Long.parseLong(nameCountDate.getName()));
			hourCount.setDate(date);
			hourCount.setHour(hour);
			hourCount.setCount(nameCountDate.getCount());
			hourCount.setType(Long.valueOf(nameCountDate.getType()));
			hourCounts.add(hourCount);
		}
		// Saves the whole hour in one batch after the loop. An empty result saves nothing, so a
		// later call for the same hour rebuilds it.
		statHazFixedAlarmHourCountService.saveBatch(hourCounts);
	}

	@GetMapping(value = "smsGlobe", name = "国际短信发送测试")
	private void smsGlobe(String phone, String content) throws ExecutionException, InterruptedException {
		// Passes the number and text straight to the SMS utility. Its checked exceptions propagate
		// to the caller.
		smsGlobleUtils.sendSms(phone, content);
	}

	@GetMapping(value = "person", name = "修改定位设备报警人员绑定")
	private void person(){
		List<SafetyBodyCameraDevice> safetyBodyCameraDevices = safetyBodyCameraDeviceService.list();
		safetyBodyCameraDevices
				.stream()
				.filter(o->o.getPersonId()!=null)
				.forEach(o->
					safetyBodyCameraAlarmHistoryService
							.update(Wrappers.lambdaUpdate(SafetyBodyCameraAlarmHistory.class)
									.set(SafetyBodyCameraAlarmHistory::getPersonId,o.getPersonId())
									.eq(SafetyBodyCameraAlarmHistory::getDeviceCode,o.getDeviceCode()))
				);
		// Each device issues its own update statement. If two devices share a code, the one
		// processed last decides the person.
		List<TraceWatchesDevice> traceWatchesDevices = traceWatchesDeviceService.list();
		traceWatchesDevices
				.stream()
				.filter(o->o.getPersonId()!=null)
				.forEach(o->
					traceWatchesAlarmHistoryService
							.update(Wrappers.lambdaUpdate(TraceWatchesAlarmHistory.class)
									.set(TraceWatchesAlarmHistory::getPersonId,o.getPersonId())
									.eq(TraceWatchesAlarmHistory::getDeviceCode,o.getDeviceCode()))
				);
		List<TraceHelmetDevice> traceHelmetDevices = traceHelmetDeviceService.list();
		traceHelmetDevices
				.stream()
				.filter(o->o.getPersonId()!=null)
				.forEach(o->
					traceHelmetAlarmHistoryService
							.update(Wrappers.lambdaUpdate(TraceHelmetAlarmHistory.class)
									.set(TraceHelmetAlarmHistory::getPersonId,o.getPersonId())
									.eq(TraceHelmetAlarmHistory::getDeviceCode,o.getDeviceCode()))
					);
	}

	@GetMapping(value = "asyncSmsSos", name = "国际短信发送告警测试")
	private void asyncSmsSos(String time,String deviceCode) throws ExecutionException, InterruptedException {
		// Fires the SOS SMS in traditional Chinese for the given time and device code, with the
		// last argument fixed at 2.
		messageAlarmCarouselService.asyncSmsSos(SmsEnum.TRADITIONAL_CHINESE,time,deviceCode,2);
	}

}
