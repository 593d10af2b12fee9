-- 智慧工地平台数据库结构，程序启动时执行

CREATE TABLE IF NOT EXISTS `access_date_attendance_data` (
  `id` BIGINT NOT NULL,
  `date` VARCHAR(255) NULL,
  `idcard` VARCHAR(255) NULL,
  `person_id` BIGINT NULL,
  `project_id` BIGINT NULL,
  `unit_id` BIGINT NULL,
  `unit_name` VARCHAR(255) NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `access_latest_record` (
  `id` BIGINT NOT NULL,
  `idcard` VARCHAR(255) NULL,
  `person_id` BIGINT NULL,
  `project_id` BIGINT NULL,
  `record_time` DATETIME NULL,
  `record_type` INT NULL,
  `unit_id` BIGINT NULL,
  `worker_type_id` BIGINT NULL,
  `unit_name` VARCHAR(255) NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `access_number_trend` (
  `id` BIGINT NOT NULL,
  `time` DATETIME NULL,
  `number` INT NULL,
  `unit_id` BIGINT NULL,
  `project_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `access_person_record` (
  `id` BIGINT NOT NULL,
  `idcard` VARCHAR(255) NULL,
  `flag` INT NULL,
  `time` DATETIME NULL,
  `person_id` BIGINT NULL,
  `person_name` VARCHAR(255) NULL,
  `project_id` BIGINT NULL,
  `unit_id` BIGINT NULL,
  `worker_type_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `access_task_time` (
  `id` BIGINT NOT NULL,
  `idcard` VARCHAR(255) NULL,
  `in_time` DATETIME NULL,
  `out_time` DATETIME NULL,
  `working_hours` DECIMAL(20,6) NULL,
  `person_id` BIGINT NULL,
  `project_id` BIGINT NULL,
  `unit_id` BIGINT NULL,
  `worker_type_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `ai_alarm` (
  `id` BIGINT NOT NULL,
  `alarm_level` INT NULL,
  `alarm_time` DATETIME NULL,
  `img_url` TEXT NULL,
  `camera_name` VARCHAR(255) NULL,
  `state` INT NULL,
  `receipt_time` DATETIME NULL,
  `alarm_content` TEXT NULL,
  `type_id` BIGINT NULL,
  `scene` VARCHAR(255) NULL,
  `localhost_img_url` TEXT NULL,
  `processing_time` DATETIME NULL,
  `camera_id` BIGINT NULL,
  `user_id` BIGINT NULL,
  `processing_content` TEXT NULL,
  `notice_time` DATETIME NULL,
  `area_name` VARCHAR(255) NULL,
  `project_id` BIGINT NULL,
  `camera_code` VARCHAR(255) NULL,
  `img_base64` LONGTEXT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `ai_alarm_type` (
  `id` BIGINT NOT NULL,
  `name` VARCHAR(255) NULL,
  `algo_name` VARCHAR(255) NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
INSERT IGNORE INTO `ai_alarm_type` (`id`, `name`, `algo_name`) VALUES (1, '安全帽', '安全帽识别'), (2, '明火与烟雾', '明火与烟雾检测极光移植'), (3, '反光衣', '反光衣识别极光移植'), (4, '离岗', '离岗识别'), (5, '越界', '越界识别极光移植');

CREATE TABLE IF NOT EXISTS `ai_alarm_type_level` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `type_id` BIGINT NULL,
  `level` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `ai_area` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `name` VARCHAR(255) NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `ai_camera` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `area_id` BIGINT NULL,
  `type_id` BIGINT NULL,
  `name` VARCHAR(255) NULL,
  `code` VARCHAR(255) NULL,
  `state` INT NULL,
  `in_out_state` INT NULL,
  `alarm_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `ai_camera_alarm_type_ref` (
  `id` BIGINT NOT NULL,
  `camera_id` BIGINT NULL,
  `type_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `ai_camera_type` (
  `id` BIGINT NOT NULL,
  `name` VARCHAR(255) NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `ai_text` (
  `id` BIGINT NOT NULL,
  `content` TEXT NULL,
  `create_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `ai_user_ref` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `user_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `alarm_key_value` (
  `id` BIGINT NOT NULL,
  `alarm_key` INT NULL,
  `alarm_value` VARCHAR(255) NULL,
  `device` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `device_inspector_user_ref` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `user_id` BIGINT NULL,
  `type` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `digital_work_type` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `name` VARCHAR(255) NULL,
  `edit_name` VARCHAR(255) NULL,
  `edit_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `digital_worklist` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `type_id` BIGINT NULL,
  `name` VARCHAR(255) NULL,
  `created_date` DATETIME NULL,
  `created_person` BIGINT NULL,
  `created_person_name` VARCHAR(255) NULL,
  `supervisor` BIGINT NULL,
  `work_person` BIGINT NULL,
  `work_person_name` VARCHAR(255) NULL,
  `approve_person` BIGINT NULL,
  `approve_date` DATETIME NULL,
  `start_date` VARCHAR(255) NULL,
  `end_date` VARCHAR(255) NULL,
  `state` INT NULL,
  `valid_state` INT NULL,
  `ispass` INT NULL,
  `is_end` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `digital_worklist_file` (
  `id` BIGINT NOT NULL,
  `worklist_id` BIGINT NULL,
  `file_url` TEXT NULL,
  `created_date` DATETIME NULL,
  `file_type` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `dts_electric_equ_tools` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `type` VARCHAR(255) NULL,
  `model` VARCHAR(255) NULL,
  `serial_no` VARCHAR(255) NULL,
  `maker` VARCHAR(255) NULL,
  `year_of_manufacture` VARCHAR(255) NULL,
  `year_of_quality` VARCHAR(255) NULL,
  `chain_size` VARCHAR(255) NULL,
  `safe_working_load` DOUBLE NULL,
  `radius` DOUBLE NULL,
  `owner` VARCHAR(255) NULL,
  `register_no` VARCHAR(255) NULL,
  `certificate_no` VARCHAR(255) NULL,
  `qpme_id` VARCHAR(255) NULL,
  `site` VARCHAR(255) NULL,
  `site_in` VARCHAR(255) NULL,
  `site_out` VARCHAR(255) NULL,
  `date_of_test` VARCHAR(255) NULL,
  `date_of_expiry` VARCHAR(255) NULL,
  `remark` TEXT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `dts_fan_dynamo` (
  `id` BIGINT NOT NULL,
  `air_pollution_control_permit_no` VARCHAR(255) NULL,
  `project_id` BIGINT NULL,
  `type` VARCHAR(255) NULL,
  `model` VARCHAR(255) NULL,
  `serial_no` VARCHAR(255) NULL,
  `maker` VARCHAR(255) NULL,
  `year_of_manufacture` VARCHAR(255) NULL,
  `year_of_quality` VARCHAR(255) NULL,
  `chain_size` VARCHAR(255) NULL,
  `safe_working_load` DOUBLE NULL,
  `radius` DOUBLE NULL,
  `owner` VARCHAR(255) NULL,
  `register_no` VARCHAR(255) NULL,
  `certificate_no` VARCHAR(255) NULL,
  `qpme_id` VARCHAR(255) NULL,
  `site` VARCHAR(255) NULL,
  `site_in` VARCHAR(255) NULL,
  `site_out` VARCHAR(255) NULL,
  `date_of_test` VARCHAR(255) NULL,
  `date_of_expiry` VARCHAR(255) NULL,
  `remark` TEXT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `dts_ladder` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `type` VARCHAR(255) NULL,
  `model` VARCHAR(255) NULL,
  `serial_no` VARCHAR(255) NULL,
  `maker` VARCHAR(255) NULL,
  `year_of_manufacture` VARCHAR(255) NULL,
  `year_of_quality` VARCHAR(255) NULL,
  `chain_size` VARCHAR(255) NULL,
  `safe_working_load` DOUBLE NULL,
  `radius` DOUBLE NULL,
  `owner` VARCHAR(255) NULL,
  `register_no` VARCHAR(255) NULL,
  `certificate_no` VARCHAR(255) NULL,
  `qpme_id` VARCHAR(255) NULL,
  `site` VARCHAR(255) NULL,
  `site_in` VARCHAR(255) NULL,
  `site_out` VARCHAR(255) NULL,
  `date_of_test` VARCHAR(255) NULL,
  `date_of_expiry` VARCHAR(255) NULL,
  `remark` TEXT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `dts_lifting_appliance` (
  `id` BIGINT NOT NULL,
  `type` VARCHAR(255) NULL,
  `model` VARCHAR(255) NULL,
  `serial_no` VARCHAR(255) NULL,
  `maker` VARCHAR(255) NULL,
  `year_of_manufacture` VARCHAR(255) NULL,
  `year_of_quality` VARCHAR(255) NULL,
  `chain_size` VARCHAR(255) NULL,
  `safe_working_load` DOUBLE NULL,
  `radius` DOUBLE NULL,
  `owner` VARCHAR(255) NULL,
  `register_no` VARCHAR(255) NULL,
  `certificate_no` VARCHAR(255) NULL,
  `qpme_id` VARCHAR(255) NULL,
  `site` VARCHAR(255) NULL,
  `site_in` VARCHAR(255) NULL,
  `site_out` VARCHAR(255) NULL,
  `date_of_test` VARCHAR(255) NULL,
  `date_of_expiry` VARCHAR(255) NULL,
  `project_id` BIGINT NULL,
  `remark` TEXT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `dts_summary_of_lifting_gear` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `type` VARCHAR(255) NULL,
  `model` VARCHAR(255) NULL,
  `serial_no` VARCHAR(255) NULL,
  `maker` VARCHAR(255) NULL,
  `year_of_manufacture` VARCHAR(255) NULL,
  `year_of_quality` VARCHAR(255) NULL,
  `chain_size` VARCHAR(255) NULL,
  `safe_working_load` DOUBLE NULL,
  `radius` DOUBLE NULL,
  `owner` VARCHAR(255) NULL,
  `register_no` VARCHAR(255) NULL,
  `certificate_no` VARCHAR(255) NULL,
  `qpme_id` VARCHAR(255) NULL,
  `site` VARCHAR(255) NULL,
  `site_in` VARCHAR(255) NULL,
  `site_out` VARCHAR(255) NULL,
  `date_of_test` VARCHAR(255) NULL,
  `date_of_expiry` VARCHAR(255) NULL,
  `remark` TEXT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `dwss_hwp_grind_and_cut` (
  `id` BIGINT NOT NULL,
  `state` INT NULL,
  `project_id` BIGINT NULL,
  `is_over` INT NULL,
  `step1_user_id` BIGINT NULL,
  `step1_name` VARCHAR(255) NULL,
  `step1_time` DATETIME NULL,
  `step1_work_date` DATETIME NULL,
  `step1_work_end_date` DATETIME NULL,
  `step1_company` VARCHAR(255) NULL,
  `step1_location` VARCHAR(255) NULL,
  `step2_time` DATETIME NULL,
  `step2_check1` INT NULL,
  `step2_check2` INT NULL,
  `step2_check3` INT NULL,
  `step2_check4` INT NULL,
  `step2_check5` INT NULL,
  `step2_check6` INT NULL,
  `step2_check7` INT NULL,
  `step2_check8` INT NULL,
  `step2_check9` INT NULL,
  `step2_user_id` BIGINT NULL,
  `step3_time` DATETIME NULL,
  `step3_name` VARCHAR(255) NULL,
  `step3_sign` VARCHAR(255) NULL,
  `step3_user_id` BIGINT NULL,
  `step4_time` DATETIME NULL,
  `step4_check1` INT NULL,
  `step4_check2` INT NULL,
  `step4_user_id` BIGINT NULL,
  `step5_name` VARCHAR(255) NULL,
  `step5_sign` VARCHAR(255) NULL,
  `step5_time` DATETIME NULL,
  `step5_user_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `dwss_hwp_grind_and_cut_user_ref` (
  `id` BIGINT NOT NULL,
  `hwp_id` BIGINT NULL,
  `user_id` BIGINT NULL,
  `type` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `dwss_hwp_grind_and_cut_worker` (
  `id` BIGINT NOT NULL,
  `hwp_id` BIGINT NULL,
  `name` VARCHAR(255) NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `eng_hoist_alarm` (
  `id` BIGINT NOT NULL,
  `device_sn` VARCHAR(255) NULL,
  `device_name` VARCHAR(255) NULL,
  `hoist_time` DATETIME NULL,
  `accept_time` DATETIME NULL,
  `type_id` BIGINT NULL,
  `level` INT NULL,
  `value` VARCHAR(255) NULL,
  `state` INT NULL,
  `user_id` BIGINT NULL,
  `processing_time` DATETIME NULL,
  `processing_content` TEXT NULL,
  `project_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `eng_hoist_alarm_type` (
  `id` BIGINT NOT NULL,
  `name` VARCHAR(255) NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
INSERT IGNORE INTO `eng_hoist_alarm_type` (`id`, `name`) VALUES (1, '载重'), (2, '高度'), (3, '人数'), (4, '倾斜'), (5, '前门锁'), (6, '后门锁'), (7, '速度');

CREATE TABLE IF NOT EXISTS `eng_hoist_base` (
  `id` BIGINT NOT NULL,
  `device_sn` VARCHAR(255) NULL,
  `device_name` VARCHAR(255) NULL,
  `max_warning_weight` DOUBLE NULL,
  `max_alarm_weight` DOUBLE NULL,
  `max_rise_height` DOUBLE NULL,
  `max_warning_speed` DOUBLE NULL,
  `max_alarm_speed` DOUBLE NULL,
  `max_people_num` DOUBLE NULL,
  `tilt_warning` DOUBLE NULL,
  `tilt_alarm` DOUBLE NULL,
  `wind_speed_warning` DOUBLE NULL,
  `wind_speed_alarm` DOUBLE NULL,
  `in_time` DATETIME NULL,
  `out_time` DATETIME NULL,
  `in_out_state` INT NULL,
  `state` INT NULL,
  `project_id` BIGINT NULL,
  `phone` VARCHAR(255) NULL,
  `unit_name` VARCHAR(255) NULL,
  `person_id` BIGINT NULL,
  `unit_id` BIGINT NULL,
  `driver_name` VARCHAR(255) NULL,
  `id_card` VARCHAR(255) NULL,
  `lng` DOUBLE NULL,
  `lat` DOUBLE NULL,
  `alarm_level` INT NULL,
  `alarm_time` DATETIME NULL,
  `clock_in_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `eng_hoist_driver` (
  `id` BIGINT NOT NULL,
  `device_sn` VARCHAR(255) NULL,
  `time` DATETIME NULL,
  `id_card_no` VARCHAR(255) NULL,
  `person_id` BIGINT NULL,
  `driver_name` VARCHAR(255) NULL,
  `phone` VARCHAR(255) NULL,
  `unit_name` VARCHAR(255) NULL,
  `department_name` VARCHAR(255) NULL,
  `project_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `eng_hoist_newest` (
  `id` BIGINT NOT NULL,
  `device_sn` VARCHAR(255) NULL,
  `device_name` VARCHAR(255) NULL,
  `hoist_time` DATETIME NULL,
  `weight` DOUBLE NULL,
  `weight_percentage` DOUBLE NULL,
  `people_num` DOUBLE NULL,
  `height` DOUBLE NULL,
  `height_percentage` DOUBLE NULL,
  `speed` DOUBLE NULL,
  `speed_direction` DOUBLE NULL,
  `real_time_gradient1` DOUBLE NULL,
  `real_time_gradient2` DOUBLE NULL,
  `tilt_percentage1` DOUBLE NULL,
  `tilt_percentage2` DOUBLE NULL,
  `weight_alarm` DOUBLE NULL,
  `height_alarm` DOUBLE NULL,
  `speed_alarm` DOUBLE NULL,
  `people_alarm` DOUBLE NULL,
  `tilt_alarm` DOUBLE NULL,
  `front_door_lock` DOUBLE NULL,
  `after_door_lock` DOUBLE NULL,
  `front_door_state` DOUBLE NULL,
  `after_door_state` DOUBLE NULL,
  `project_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `eng_hoist_real` (
  `id` BIGINT NOT NULL,
  `device_sn` VARCHAR(255) NULL,
  `device_name` VARCHAR(255) NULL,
  `hoist_time` DATETIME NULL,
  `weight` DOUBLE NULL,
  `weight_percentage` DOUBLE NULL,
  `people_num` DOUBLE NULL,
  `height` DOUBLE NULL,
  `height_percentage` DOUBLE NULL,
  `speed` DOUBLE NULL,
  `speed_direction` DOUBLE NULL,
  `real_time_gradient1` DOUBLE NULL,
  `real_time_gradient2` DOUBLE NULL,
  `tilt_percentage1` DOUBLE NULL,
  `tilt_percentage2` DOUBLE NULL,
  `weight_alarm` DOUBLE NULL,
  `height_alarm` DOUBLE NULL,
  `speed_alarm` DOUBLE NULL,
  `people_alarm` DOUBLE NULL,
  `tilt_alarm` DOUBLE NULL,
  `front_door_lock` DOUBLE NULL,
  `after_door_lock` DOUBLE NULL,
  `front_door_state` DOUBLE NULL,
  `after_door_state` DOUBLE NULL,
  `project_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `eng_hoist_user_ref` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `user_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `eng_hoist_work` (
  `id` BIGINT NOT NULL,
  `device_sn` VARCHAR(255) NULL,
  `device_name` VARCHAR(255) NULL,
  `time` DATETIME NULL,
  `project_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `eng_tower_alarm` (
  `id` BIGINT NOT NULL,
  `device_sn` VARCHAR(255) NULL,
  `device_name` VARCHAR(255) NULL,
  `crane_time` DATETIME NULL,
  `alarm_date` DATETIME NULL,
  `accept_time` DATETIME NULL,
  `crane_alarm_reason` INT NULL,
  `type_id` BIGINT NULL,
  `level` INT NULL,
  `value` VARCHAR(255) NULL,
  `state` INT NULL,
  `user_id` BIGINT NULL,
  `processing_time` DATETIME NULL,
  `processing_content` TEXT NULL,
  `project_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `eng_tower_alarm_type` (
  `id` BIGINT NOT NULL,
  `name` VARCHAR(255) NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
INSERT IGNORE INTO `eng_tower_alarm_type` (`id`, `name`) VALUES (1, '高度'), (2, '幅度'), (3, '回转'), (4, '重量'), (5, '风速'), (6, '倾斜'), (7, '力矩'), (8, '碰撞');

CREATE TABLE IF NOT EXISTS `eng_tower_base` (
  `id` BIGINT NOT NULL,
  `device_sn` VARCHAR(255) NULL,
  `device_name` VARCHAR(255) NULL,
  `boom_length` DOUBLE NULL,
  `balance_arm_length` DOUBLE NULL,
  `tower_hat_height` DOUBLE NULL,
  `boom_height` DOUBLE NULL,
  `max_weight` DOUBLE NULL,
  `max_torque` DOUBLE NULL,
  `range_limit_starting_value` DOUBLE NULL,
  `range_limit_terminal_value` DOUBLE NULL,
  `height_limit_starting_value` DOUBLE NULL,
  `height_limit_terminal_value` DOUBLE NULL,
  `rotation_limit_starting_value` DOUBLE NULL,
  `rotation_limit_terminal_value` DOUBLE NULL,
  `alarm_range_distance` DOUBLE NULL,
  `alarm_height_distance` DOUBLE NULL,
  `alarm_weight_distance` DOUBLE NULL,
  `alarm_torque` DOUBLE NULL,
  `alarm_wind_speed` DOUBLE NULL,
  `alarm_tilt` DOUBLE NULL,
  `warning_range_distance` DOUBLE NULL,
  `warning_height_distance` DOUBLE NULL,
  `warning_weight_percentage` DOUBLE NULL,
  `warning_torque` DOUBLE NULL,
  `warning_wind_speed` DOUBLE NULL,
  `warning_tilt` DOUBLE NULL,
  `video_url` TEXT NULL,
  `state` INT NULL,
  `project_id` BIGINT NULL,
  `in_time` DATETIME NULL,
  `out_time` DATETIME NULL,
  `in_out_state` INT NULL,
  `phone` VARCHAR(255) NULL,
  `unit_name` VARCHAR(255) NULL,
  `person_id` BIGINT NULL,
  `unit_id` BIGINT NULL,
  `driver_name` VARCHAR(255) NULL,
  `id_card` VARCHAR(255) NULL,
  `lng` DOUBLE NULL,
  `lat` DOUBLE NULL,
  `alarm_level` INT NULL,
  `alarm_time` DATETIME NULL,
  `clock_in_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `eng_tower_driver` (
  `id` BIGINT NOT NULL,
  `device_sn` VARCHAR(255) NULL,
  `time` DATETIME NULL,
  `id_card_no` VARCHAR(255) NULL,
  `person_id` BIGINT NULL,
  `driver_name` VARCHAR(255) NULL,
  `phone` VARCHAR(255) NULL,
  `unit_name` VARCHAR(255) NULL,
  `department_name` VARCHAR(255) NULL,
  `project_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `eng_tower_newest` (
  `id` BIGINT NOT NULL,
  `device_sn` VARCHAR(255) NULL,
  `device_name` VARCHAR(255) NULL,
  `crane_time` DATETIME NULL,
  `crane_height` DOUBLE NULL,
  `crane_range` DOUBLE NULL,
  `crane_rotation` DOUBLE NULL,
  `crane_weight` DOUBLE NULL,
  `crane_wind_speed` DOUBLE NULL,
  `crane_tilt_angle` DOUBLE NULL,
  `crane_weight_percentage` DOUBLE NULL,
  `crane_torque_percentage` DOUBLE NULL,
  `crane_wind_speed_percentage` DOUBLE NULL,
  `crane_tilt_percentage` DOUBLE NULL,
  `project_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `eng_tower_real` (
  `id` BIGINT NOT NULL,
  `device_sn` VARCHAR(255) NULL,
  `device_name` VARCHAR(255) NULL,
  `crane_time` DATETIME NULL,
  `crane_height` DOUBLE NULL,
  `crane_range` DOUBLE NULL,
  `crane_rotation` DOUBLE NULL,
  `crane_weight` DOUBLE NULL,
  `crane_wind_speed` DOUBLE NULL,
  `crane_tilt_angle` DOUBLE NULL,
  `crane_weight_percentage` DOUBLE NULL,
  `crane_torque_percentage` DOUBLE NULL,
  `crane_wind_speed_percentage` DOUBLE NULL,
  `crane_tilt_percentage` DOUBLE NULL,
  `project_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `eng_tower_user_ref` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `user_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `eng_tower_work` (
  `id` BIGINT NOT NULL,
  `device_sn` VARCHAR(255) NULL,
  `device_name` VARCHAR(255) NULL,
  `start_time` DATETIME NULL,
  `end_time` DATETIME NULL,
  `system_time` DATETIME NULL,
  `max_weight` DOUBLE NULL,
  `max_torque` DOUBLE NULL,
  `max_height` DOUBLE NULL,
  `min_height` DOUBLE NULL,
  `max_range` DOUBLE NULL,
  `min_range` DOUBLE NULL,
  `lifting_point_angle` DOUBLE NULL,
  `lifting_point_range` DOUBLE NULL,
  `lifting_point_height` DOUBLE NULL,
  `unloading_point_angle` DOUBLE NULL,
  `unloading_point_range` DOUBLE NULL,
  `unloading_point_height` DOUBLE NULL,
  `project_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `eng_unloading_alarm` (
  `id` BIGINT NOT NULL,
  `device_sn` VARCHAR(255) NULL,
  `device_name` VARCHAR(255) NULL,
  `timer` DATETIME NULL,
  `real_id` BIGINT NULL,
  `accept_time` DATETIME NULL,
  `type_id` BIGINT NULL,
  `level` INT NULL,
  `value` VARCHAR(255) NULL,
  `state` INT NULL,
  `user_id` BIGINT NULL,
  `processing_time` DATETIME NULL,
  `processing_content` TEXT NULL,
  `project_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `eng_unloading_alarm_type` (
  `id` BIGINT NOT NULL,
  `name` VARCHAR(255) NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
INSERT IGNORE INTO `eng_unloading_alarm_type` (`id`, `name`) VALUES (1, '载重'), (2, '横向倾斜'), (3, '纵向倾斜');

CREATE TABLE IF NOT EXISTS `eng_unloading_base` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `person_id` BIGINT NULL,
  `unit_id` BIGINT NULL,
  `rated_load` INT NULL,
  `maximum_tilt_angle` INT NULL,
  `warning_load_value` DOUBLE NULL,
  `alarm_load_value` DOUBLE NULL,
  `driver_name` VARCHAR(255) NULL,
  `id_card` VARCHAR(255) NULL,
  `device_sn` VARCHAR(255) NULL,
  `device_name` VARCHAR(255) NULL,
  `in_time` DATETIME NULL,
  `out_time` DATETIME NULL,
  `in_out_state` INT NULL,
  `state` INT NULL,
  `phone` VARCHAR(255) NULL,
  `unit_name` VARCHAR(255) NULL,
  `lat` DOUBLE NULL,
  `lng` DOUBLE NULL,
  `alarm_level` INT NULL,
  `alarm_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `eng_unloading_newest` (
  `id` BIGINT NOT NULL,
  `device_sn` VARCHAR(255) NULL,
  `device_name` VARCHAR(255) NULL,
  `time` DATETIME NULL,
  `real_load` INT NULL,
  `weight_percentage` INT NULL,
  `inclination_x` INT NULL,
  `inclination_x_percentage` INT NULL,
  `inclination_y` INT NULL,
  `inclination_y_percentage` INT NULL,
  `battery_voltage` INT NULL,
  `weight_status` INT NULL,
  `inclination_x_status` INT NULL,
  `inclination_y_status` INT NULL,
  `project_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `eng_unloading_real` (
  `id` BIGINT NOT NULL,
  `device_sn` VARCHAR(255) NULL,
  `device_name` VARCHAR(255) NULL,
  `time` DATETIME NULL,
  `real_load` INT NULL,
  `weight_percentage` INT NULL,
  `inclination_x` INT NULL,
  `inclination_x_percentage` INT NULL,
  `inclination_y` INT NULL,
  `inclination_y_percentage` INT NULL,
  `battery_voltage` INT NULL,
  `weight_status` INT NULL,
  `inclination_x_status` INT NULL,
  `inclination_y_status` INT NULL,
  `project_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `eng_unloading_user_ref` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `user_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `eng_vehicle` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `plate_no` VARCHAR(255) NULL,
  `device_code` VARCHAR(255) NULL,
  `vehicle_type` INT NULL,
  `name` VARCHAR(255) NULL,
  `phone` VARCHAR(255) NULL,
  `person_id` BIGINT NULL,
  `is_network` INT NULL,
  `is_guest` INT NULL,
  `state` INT NULL,
  `deleted` INT NULL,
  `create_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `eng_vehicle_alarm_history` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `device_code` VARCHAR(255) NULL,
  `type_id` BIGINT NULL,
  `level` INT NULL,
  `state` INT NULL,
  `alarm_time` DATETIME NULL,
  `processing_content` TEXT NULL,
  `processing_time` DATETIME NULL,
  `user_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `eng_vehicle_alarm_type` (
  `id` BIGINT NOT NULL,
  `name` VARCHAR(255) NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
INSERT IGNORE INTO `eng_vehicle_alarm_type` (`id`, `name`) VALUES (1, 'SOS报警'), (2, '超速报警'), (3, '越界报警'), (4, '低电量报警');

CREATE TABLE IF NOT EXISTS `eng_vehicle_data` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `eng_vehicle_history_record` (
  `id` BIGINT NOT NULL,
  `device_code` VARCHAR(255) NULL,
  `lng` DOUBLE NULL,
  `lat` DOUBLE NULL,
  `test_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `eng_vehicle_latest_record` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `vehicle_id` BIGINT NULL,
  `plate_no` VARCHAR(255) NULL,
  `in_out_type` INT NULL,
  `record_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `eng_vehicle_newest_record` (
  `id` BIGINT NOT NULL,
  `device_code` VARCHAR(255) NULL,
  `lng` DOUBLE NULL,
  `lat` DOUBLE NULL,
  `addr` VARCHAR(255) NULL,
  `signal_type` VARCHAR(255) NULL,
  `rssi` INT NULL,
  `state` INT NULL,
  `alarm` INT NULL,
  `type_id` BIGINT NULL,
  `receipt_time` DATETIME NULL,
  `test_time` DATETIME NULL,
  `speed` DOUBLE NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `eng_vehicle_no_num` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `vehicle_type_id` BIGINT NULL,
  `vehicle_num` VARCHAR(255) NULL,
  `name` VARCHAR(255) NULL,
  `in_out` INT NULL,
  `in_date_time` DATETIME NULL,
  `out_date_time` DATETIME NULL,
  `state` INT NULL,
  `deleted` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `eng_vehicle_record` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `vehicle_id` BIGINT NULL,
  `plate_no` VARCHAR(255) NULL,
  `person_name` VARCHAR(255) NULL,
  `tel` VARCHAR(255) NULL,
  `in_out_type` INT NULL,
  `flag` INT NULL,
  `record_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `eng_vehicle_type` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `type` VARCHAR(255) NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `eng_vehicle_user_ref` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `user_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `env_alarm` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `devid` VARCHAR(255) NULL,
  `type_id` BIGINT NULL,
  `value` DOUBLE NULL,
  `level` INT NULL,
  `state` INT NULL,
  `timer` DATETIME NULL,
  `processing_content` TEXT NULL,
  `processing_time` DATETIME NULL,
  `user_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `env_alarm_type` (
  `id` BIGINT NOT NULL,
  `name` VARCHAR(255) NULL,
  `type` VARCHAR(255) NULL,
  `state` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
INSERT INTO `env_alarm_type` (`id`, `name`, `type`, `state`) VALUES (1, 'PM2.5', 'pm25', 1), (2, 'PM10', 'pm10', 1), (3, '总悬浮颗粒物', 'tsp', 1), (4, '温度', 'tmp', 1), (5, '噪声', 'zs', 1), (6, '风速', 'ws', 1), (7, '风向', 'wd', 1), (8, '湿度', 'rh', 1), (9, '气压', 'pa', 1) ON DUPLICATE KEY UPDATE `name` = VALUES(`name`);

CREATE TABLE IF NOT EXISTS `env_device` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `devid` VARCHAR(255) NULL,
  `dev_name` VARCHAR(255) NULL,
  `state` INT NULL,
  `in_time` DATETIME NULL,
  `out_time` DATETIME NULL,
  `in_out_state` INT NULL,
  `location` VARCHAR(255) NULL,
  `lng` DOUBLE NULL,
  `lat` DOUBLE NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `env_history_record` (
  `id` BIGINT NOT NULL,
  `pm25` DOUBLE NULL,
  `pm10` DOUBLE NULL,
  `tsp` DOUBLE NULL,
  `tmp` DOUBLE NULL,
  `rh` DOUBLE NULL,
  `ws` DOUBLE NULL,
  `wd` DOUBLE NULL,
  `wp` DOUBLE NULL,
  `pa` DOUBLE NULL,
  `zs` DOUBLE NULL,
  `devid` VARCHAR(255) NULL,
  `dev_name` VARCHAR(255) NULL,
  `timer` DATETIME NULL,
  `accept_time` DATETIME NULL,
  `project_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `env_newest_record` (
  `id` BIGINT NOT NULL,
  `pm25` DOUBLE NULL,
  `pm10` DOUBLE NULL,
  `tsp` DOUBLE NULL,
  `tmp` DOUBLE NULL,
  `rh` DOUBLE NULL,
  `ws` DOUBLE NULL,
  `wd` DOUBLE NULL,
  `wp` DOUBLE NULL,
  `pa` DOUBLE NULL,
  `zs` DOUBLE NULL,
  `devid` VARCHAR(255) NULL,
  `timer` DATETIME NULL,
  `accept_time` DATETIME NULL,
  `project_id` BIGINT NULL,
  `dev_name` VARCHAR(255) NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `env_threshold` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `type_id` BIGINT NULL,
  `warn_value` DOUBLE NULL,
  `alarm_value` DOUBLE NULL,
  `name` VARCHAR(255) NULL,
  `start_time` TIME NULL,
  `end_time` TIME NULL,
  `week` VARCHAR(255) NULL,
  `is_loop` INT NULL,
  `date` DATE NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `env_user_ref` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `user_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `event_set_up` (
  `id` BIGINT NOT NULL,
  `type` VARCHAR(255) NULL,
  `content` TEXT NULL,
  `receiver` INT NULL,
  `project_id` BIGINT NULL,
  `state` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `haz_fixed_alarm` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `devid` VARCHAR(255) NULL,
  `device_name` VARCHAR(255) NULL,
  `type_id` BIGINT NULL,
  `time` DATETIME NULL,
  `level` INT NULL,
  `state` INT NULL,
  `processing_content` TEXT NULL,
  `processing_time` DATETIME NULL,
  `user_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `haz_fixed_alarm_type` (
  `id` BIGINT NOT NULL,
  `name` VARCHAR(255) NULL,
  `state` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
INSERT IGNORE INTO `haz_fixed_alarm_type` (`id`, `name`, `state`) VALUES (1, '闯入危险区域', 1);

CREATE TABLE IF NOT EXISTS `haz_fixed_area` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `name` VARCHAR(255) NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `haz_fixed_device` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `area_id` BIGINT NULL,
  `devid` VARCHAR(255) NULL,
  `dev_name` VARCHAR(255) NULL,
  `in_time` DATETIME NULL,
  `out_time` DATETIME NULL,
  `in_out_state` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `haz_fixed_newest` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `device_sn` VARCHAR(255) NULL,
  `time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `haz_fixed_real` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `device_sn` VARCHAR(255) NULL,
  `time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `haz_fixed_user_ref` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `user_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `hid_worklist` (
  `id` BIGINT NOT NULL,
  `fid` BIGINT NULL,
  `rectification_id` BIGINT NULL,
  `created_date` DATETIME NULL,
  `created_person` BIGINT NULL,
  `rectification_person` BIGINT NULL,
  `approve_person` BIGINT NULL,
  `rectification_date` VARCHAR(255) NULL,
  `content` TEXT NULL,
  `rectification_requriment` VARCHAR(255) NULL,
  `type` INT NULL,
  `state` INT NULL,
  `overtime` INT NULL,
  `ishandle` INT NULL,
  `isexamine` INT NULL,
  `examine_date` DATETIME NULL,
  `position` VARCHAR(255) NULL,
  `project_id` BIGINT NULL,
  `level` INT NULL,
  `rectification_content` TEXT NULL,
  `examine_content` TEXT NULL,
  `ispass` INT NULL,
  `is_end` INT NULL,
  `rectification_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `hid_worklist_file` (
  `id` BIGINT NOT NULL,
  `worklist_id` BIGINT NULL,
  `file_url` TEXT NULL,
  `type` INT NULL,
  `created_date` DATETIME NULL,
  `file_type` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `labor_department` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `unit_id` BIGINT NULL,
  `name` VARCHAR(255) NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `labor_person` (
  `id` BIGINT NOT NULL,
  `name` VARCHAR(255) NULL,
  `id_card` VARCHAR(255) NULL,
  `tel` VARCHAR(255) NULL,
  `born_year` INT NULL,
  `contract_no` VARCHAR(255) NULL,
  `contract_due_date` DATETIME NULL,
  `stc_no` VARCHAR(255) NULL,
  `stc_due_date` DATETIME NULL,
  `wrc_no` VARCHAR(255) NULL,
  `wrc_due_date` DATETIME NULL,
  `worker_type_id` BIGINT NULL,
  `gender` INT NULL,
  `type` INT NULL,
  `project_id` BIGINT NULL,
  `unit_id` BIGINT NULL,
  `department_id` BIGINT NULL,
  `team_id` BIGINT NULL,
  `state` INT NULL,
  `deleted` INT NULL,
  `in_date` VARCHAR(255) NULL,
  `out_date` VARCHAR(255) NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `labor_team` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `unit_id` BIGINT NULL,
  `name` VARCHAR(255) NULL,
  `team_leader_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `labor_unit` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `name` VARCHAR(255) NULL,
  `abbr_name` VARCHAR(255) NULL,
  `org_code` VARCHAR(255) NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `message_alarm_carousel` (
  `id` BIGINT NOT NULL,
  `device_type` INT NULL,
  `state` INT NULL,
  `alarm_id` BIGINT NULL,
  `level` INT NULL,
  `type_id` BIGINT NULL,
  `time` DATETIME NULL,
  `device_sn` VARCHAR(255) NULL,
  `device_name` VARCHAR(255) NULL,
  `person_name` VARCHAR(255) NULL,
  `project_id` BIGINT NULL,
  `read_state` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sae_meeting` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `type` INT NULL,
  `length` INT NULL,
  `start_time` DATETIME NULL,
  `end_time` DATETIME NULL,
  `user_id` BIGINT NULL,
  `user_real_name` VARCHAR(255) NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sae_meeting_file` (
  `id` BIGINT NOT NULL,
  `meeting_id` BIGINT NULL,
  `file_url` TEXT NULL,
  `type` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sae_meeting_sign_in` (
  `id` BIGINT NOT NULL,
  `meeting_id` BIGINT NULL,
  `person_id` BIGINT NULL,
  `time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sae_vr_record` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `person_id` BIGINT NULL,
  `worker_type_id` BIGINT NULL,
  `type` INT NULL,
  `create_time` DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `safety_body_camera_alarm_history` (
  `id` BIGINT NOT NULL,
  `device_code` VARCHAR(255) NULL,
  `person_id` BIGINT NULL,
  `type_id` BIGINT NULL,
  `level` INT NULL,
  `alarm_time` DATETIME NULL,
  `state` INT NULL,
  `processing_content` TEXT NULL,
  `processing_time` DATETIME NULL,
  `user_id` BIGINT NULL,
  `project_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `safety_body_camera_alarm_type` (
  `id` BIGINT NOT NULL,
  `name` VARCHAR(255) NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
INSERT IGNORE INTO `safety_body_camera_alarm_type` (`id`, `name`) VALUES (1, 'SOS'), (2, 'Enter Fence'), (3, 'Leave Fence');

CREATE TABLE IF NOT EXISTS `safety_body_camera_device` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `device_code` VARCHAR(255) NULL,
  `person_id` BIGINT NULL,
  `state` INT NULL,
  `receive_time` DATETIME NULL,
  `electricity` INT NULL,
  `type` INT NULL,
  `in_time` DATETIME NULL,
  `out_time` DATETIME NULL,
  `in_out_state` INT NULL,
  `alarm_level` INT NULL,
  `alarm_time` DATETIME NULL,
  `police_code` VARCHAR(255) NULL,
  `is_inland` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `safety_body_camera_device_history` (
  `id` BIGINT NOT NULL,
  `device_code` VARCHAR(255) NULL,
  `person_id` BIGINT NULL,
  `receive_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `safety_body_camera_file_history` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `device_code` VARCHAR(255) NULL,
  `device_person` VARCHAR(255) NULL,
  `name` VARCHAR(255) NULL,
  `url` TEXT NULL,
  `type` INT NULL,
  `size` DOUBLE NULL,
  `time_length` VARCHAR(255) NULL,
  `transcribe_time` DATETIME NULL,
  `save_time` DATETIME NULL,
  `file_id` TEXT NULL,
  `is_precious` INT NULL,
  `is_screen_shot` INT NULL,
  `deleted` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `safety_body_camera_history_record` (
  `id` BIGINT NOT NULL,
  `device_code` VARCHAR(255) NULL,
  `lng` DOUBLE NULL,
  `lat` DOUBLE NULL,
  `addr` VARCHAR(255) NULL,
  `signal_type` VARCHAR(255) NULL,
  `rssi` INT NULL,
  `device_state` INT NULL,
  `alarm` INT NULL,
  `type_id` BIGINT NULL,
  `receipt_time` DATETIME NULL,
  `test_time` DATETIME NULL,
  `project_id` BIGINT NULL,
  `electricity` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `safety_body_camera_newest_record` (
  `id` BIGINT NOT NULL,
  `device_code` VARCHAR(255) NULL,
  `lng` DOUBLE NULL,
  `lat` DOUBLE NULL,
  `addr` VARCHAR(255) NULL,
  `signal_type` VARCHAR(255) NULL,
  `rssi` INT NULL,
  `device_state` INT NULL,
  `alarm` INT NULL,
  `type_id` BIGINT NULL,
  `receipt_time` DATETIME NULL,
  `test_time` DATETIME NULL,
  `project_id` BIGINT NULL,
  `electricity` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `safety_body_camera_send_content` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `device_code` VARCHAR(255) NULL,
  `content` TEXT NULL,
  `user_id` BIGINT NULL,
  `username` VARCHAR(255) NULL,
  `send_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `safety_body_camera_user_ref` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `user_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `safety_body_camera_virtual_fence` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `name` VARCHAR(255) NULL,
  `type` INT NULL,
  `poi_str` TEXT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `safety_body_camera_virtual_fence_device_ref` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `device_id` BIGINT NULL,
  `fence_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `safety_user_ref` (
  `id` BIGINT NOT NULL,
  `user_id` BIGINT NULL,
  `type` INT NULL,
  `project_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `text_mingdu_body_camera_real` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `content` LONGTEXT NULL,
  `create_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `text_mingdu_body_camera_online` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `content` LONGTEXT NULL,
  `create_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `text_mingdu_body_camera_sos` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `content` LONGTEXT NULL,
  `create_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `stat_ai_alarm_day_count` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `date` DATE NULL,
  `alarm_type_id` BIGINT NULL,
  `count` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `stat_ai_alarm_hour_count` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `date` DATE NULL,
  `hour` INT NULL,
  `alarm_type_id` BIGINT NULL,
  `count` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `stat_eng_hoist_alarm_day_count` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `date` DATE NULL,
  `type` BIGINT NULL,
  `count` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `stat_eng_hoist_alarm_hour_count` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `date` DATE NULL,
  `hour` INT NULL,
  `type` BIGINT NULL,
  `count` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `stat_eng_tower_alarm_day_count` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `date` DATE NULL,
  `type` BIGINT NULL,
  `count` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `stat_eng_tower_alarm_hour_count` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `date` DATE NULL,
  `hour` INT NULL,
  `type` BIGINT NULL,
  `count` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `stat_eng_unloading_alarm_day_count` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `date` DATE NULL,
  `type` BIGINT NULL,
  `count` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `stat_eng_unloading_alarm_hour_count` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `date` DATE NULL,
  `hour` INT NULL,
  `type` BIGINT NULL,
  `count` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `stat_eng_vehicle_alarm_day_count` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `date` DATE NULL,
  `type` BIGINT NULL,
  `count` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `stat_eng_vehicle_alarm_hour_count` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `date` DATE NULL,
  `hour` INT NULL,
  `type` BIGINT NULL,
  `count` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `stat_env_alarm_day_count` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `devid` VARCHAR(255) NULL,
  `date` DATE NULL,
  `type` VARCHAR(255) NULL,
  `count` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `stat_env_alarm_hour_count` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `devid` VARCHAR(255) NULL,
  `date` DATE NULL,
  `hour` INT NULL,
  `type` VARCHAR(255) NULL,
  `count` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `stat_env_data_day_count` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `devid` VARCHAR(255) NULL,
  `date` DATE NULL,
  `type` VARCHAR(255) NULL,
  `avg` DOUBLE NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `stat_env_data_hour_count` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `devid` VARCHAR(255) NULL,
  `date` DATE NULL,
  `hour` INT NULL,
  `type` VARCHAR(255) NULL,
  `avg` DOUBLE NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `stat_haz_fixed_alarm_day_count` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `date` DATE NULL,
  `type` BIGINT NULL,
  `count` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `stat_haz_fixed_alarm_hour_count` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `date` DATE NULL,
  `hour` INT NULL,
  `type` BIGINT NULL,
  `count` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `stat_hid_worklist_day_count` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `date` VARCHAR(255) NULL,
  `new_count` INT NULL,
  `pass_count` INT NULL,
  `overtime_count` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `stat_labor_person_flow_month` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `total_count` INT NULL,
  `in_count` INT NULL,
  `out_count` INT NULL,
  `month_date` VARCHAR(255) NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `stat_safety_body_camera_alarm_day_count` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `date` DATE NULL,
  `type` BIGINT NULL,
  `count` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `stat_safety_body_camera_alarm_hour_count` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `date` DATE NULL,
  `hour` INT NULL,
  `type` BIGINT NULL,
  `count` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `stat_trace_alarm_day_count` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `date` DATE NULL,
  `type` INT NULL,
  `count` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `stat_trace_helmet_alarm_day_count` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `date` DATE NULL,
  `type` BIGINT NULL,
  `count` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `stat_trace_helmet_alarm_hour_count` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `date` DATE NULL,
  `hour` INT NULL,
  `type` BIGINT NULL,
  `count` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `stat_trace_online_day_count` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `date` DATE NULL,
  `type` INT NULL,
  `count` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `stat_trace_watches_alarm_day_count` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `date` DATE NULL,
  `type` BIGINT NULL,
  `count` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `stat_trace_watches_alarm_hour_count` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `date` DATE NULL,
  `hour` INT NULL,
  `type` BIGINT NULL,
  `count` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sys_api` (
  `id` BIGINT NOT NULL,
  `url` TEXT NULL,
  `controller_name` VARCHAR(255) NULL,
  `method_name` VARCHAR(255) NULL,
  `method_type` VARCHAR(255) NULL,
  `is_whitelist` INT NULL,
  `is_admin` INT NULL,
  `is_dev` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
-- 未登录即调用的接口白名单：APP与微信小程序的绑定和一键登录、微信消息推送配置验证、找回密码
INSERT IGNORE INTO `sys_api` (`id`, `url`, `controller_name`, `method_name`, `method_type`, `is_whitelist`, `is_admin`, `is_dev`) VALUES
(301, '/app/quickLogin', 'APP', '一键登录', 'GET', 1, 0, 0),
(302, '/app/bindUser', 'APP', 'cid绑定用户账号', 'GET', 1, 0, 0),
(303, '/wechat/getKey', '微信层', '获取微信小程序Appid和Secret', 'GET', 1, 0, 0),
(304, '/wechat/quickLogin', '微信层', '一键登录', 'GET', 1, 0, 0),
(305, '/wechat/bindUser', '微信层', '微信openid绑定用户账号', 'GET', 1, 0, 0),
(306, '/wechat/jscode2session', '微信层', '根据jscode获取session', 'GET', 1, 0, 0),
(307, '/wechat/validateMessageSetUp', '微信层', '开通消息推送配置验证，一次性使用', 'GET', 1, 0, 0),
(308, '/sysUser/resetValidate', '用户层', '重置验证', 'GET', 1, 0, 0);
-- 设备推送接口与登录接口白名单（按接口路径逐条，/test/getPaths 同步时保留其白名单标记）
INSERT IGNORE INTO `sys_api` (`id`, `url`, `controller_name`, `method_name`, `method_type`, `is_whitelist`, `is_admin`, `is_dev`) VALUES
(309, '/login/pc', '登录层', 'PC平台登录接口', 'POST', 1, 0, 0),
(310, '/login/app', '登录层', 'APP平台登录接口', 'POST', 1, 0, 0),
(311, '/login/appTokenRefresh', '登录层', 'APP平台token刷新', 'GET', 1, 0, 0),
(312, '/login/lpc', '登录层', 'lpc平台登录接口', 'POST', 1, 0, 0),
(313, '/v1/api/personRecord', '接受推送数据控制层', '接受人员打卡数据', 'POST', 1, 0, 0),
(314, '/v1/api/vehicleRecord', '接受推送数据控制层', '接受车辆进出数据', 'POST', 1, 0, 0),
(315, '/v1/api/bodyCamera/file', '接受推送数据控制层', '接受执法记录仪推送文件', 'POST', 1, 0, 0),
(316, '/v1/api/aiAlarm', '接受推送数据控制层', 'AI告警推送', 'POST', 1, 0, 0),
(317, '/v1/api/tower/base', '接受推送数据控制层', '接受塔吊基础信息推送数据', 'POST', 1, 0, 0),
(318, '/v1/api/tower/real', '接受推送数据控制层', '接受塔吊实时运行信息推送数据', 'POST', 1, 0, 0),
(319, '/v1/api/tower/alarm', '接受推送数据控制层', '接受塔吊报警信息推送数据', 'POST', 1, 0, 0),
(320, '/v1/api/tower/work', '接受推送数据控制层', '接受塔吊工作循环信息推送数据', 'POST', 1, 0, 0),
(321, '/v1/api/tower/driver', '接受推送数据控制层', '接受塔吊司机信息推送数据', 'POST', 1, 0, 0),
(322, '/v1/api/hoist/base', '接受推送数据控制层', '接受升降机基础信息推送数据', 'POST', 1, 0, 0),
(323, '/v1/api/hoist/real', '接受推送数据控制层', '接受升降机实时运行信息推送数据', 'POST', 1, 0, 0),
(324, '/v1/api/hoist/alarm', '接受推送数据控制层', '接受升降机报警信息推送数据', 'POST', 1, 0, 0),
(325, '/v1/api/hoist/work', '接受推送数据控制层', '接受升降机工作循环信息推送数据', 'POST', 1, 0, 0),
(326, '/v1/api/hoist/driver', '接受推送数据控制层', '接受升降机司机信息推送数据', 'POST', 1, 0, 0),
(327, '/v1/api/dust/base', '接受推送数据控制层', '接受环境基础信息推送数据', 'POST', 1, 0, 0),
(328, '/v1/api/dust/real', '接受推送数据控制层', '接受环境实时运行信息推送数据', 'POST', 1, 0, 0),
(329, '/v1/api/unloading/base', '接受推送数据控制层', '接受卸料基础信息推送数据', 'POST', 1, 0, 0),
(330, '/v1/api/unloading/real', '接受推送数据控制层', '接受卸料实时运行信息推送数据', 'POST', 1, 0, 0),
(331, '/v1/api/safetyBelt/real', '接受推送数据控制层', '接受安全带推送实时数据', 'POST', 1, 0, 0),
(332, '/v1/api/helmet/real', '接受推送数据控制层', '接受星璇安全帽推送实时数据', 'POST', 1, 0, 0),
(333, '/v1/api/helmet/info', '接受推送数据控制层', '接受星璇安全帽推送设备基础数据', 'POST', 1, 0, 0);

CREATE TABLE IF NOT EXISTS `sys_api_menu_ref` (
  `id` BIGINT NOT NULL,
  `api_id` BIGINT NULL,
  `menu_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sys_check_type` (
  `id` BIGINT NOT NULL,
  `item` INT NULL,
  `content` TEXT NULL,
  `state` INT NULL,
  `update_user` VARCHAR(255) NULL,
  `update_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sys_enterprise` (
  `id` BIGINT NOT NULL,
  `name` VARCHAR(255) NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sys_hidden_trouble` (
  `id` BIGINT NOT NULL,
  `item` INT NULL,
  `type` INT NULL,
  `content` TEXT NULL,
  `state` INT NULL,
  `update_user` VARCHAR(255) NULL,
  `update_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sys_log` (
  `id` BIGINT NOT NULL,
  `module` VARCHAR(255) NULL,
  `method` VARCHAR(255) NULL,
  `method_name` VARCHAR(255) NULL,
  `level` INT NULL,
  `time` DATETIME NULL,
  `user_id` BIGINT NULL,
  `username` VARCHAR(255) NULL,
  `real_name` VARCHAR(255) NULL,
  `ip` VARCHAR(255) NULL,
  `state` INT NULL,
  `code` INT NULL,
  `enterprise_id` BIGINT NULL,
  `project_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sys_menu` (
  `id` BIGINT NOT NULL,
  `name` VARCHAR(255) NULL,
  `url` TEXT NULL,
  `address_key` TEXT NULL,
  `level` INT NULL,
  `parent_id` BIGINT NULL,
  `channel` INT NULL,
  `order_num` INT NULL,
  `is_admin` INT NULL,
  `is_en_dashboard` INT NULL,
  `module_id` BIGINT NULL,
  `is_alarm` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sys_menu_enterprise_ref` (
  `id` BIGINT NOT NULL,
  `menu_id` BIGINT NULL,
  `enterprise_id` BIGINT NULL,
  `order_num` INT NULL,
  `is_display` INT NULL,
  `is_admin` INT NULL,
  `is_en_dashboard` INT NULL,
  `module_id` BIGINT NULL,
  `is_alarm` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sys_project` (
  `id` BIGINT NOT NULL,
  `enterprise_id` BIGINT NULL,
  `name` VARCHAR(255) NULL,
  `overview` VARCHAR(255) NULL,
  `location` VARCHAR(255) NULL,
  `coverage_area` DOUBLE NULL,
  `building_area` DOUBLE NULL,
  `leader` VARCHAR(255) NULL,
  `leader_tel` VARCHAR(255) NULL,
  `record_num` VARCHAR(255) NULL,
  `start_date` VARCHAR(255) NULL,
  `end_date` VARCHAR(255) NULL,
  `map_coordinate` VARCHAR(255) NULL,
  `investment` VARCHAR(255) NULL,
  `project_type` INT NULL,
  `leader_email` VARCHAR(255) NULL,
  `architect` VARCHAR(255) NULL,
  `architect_tel` VARCHAR(255) NULL,
  `architect_email` VARCHAR(255) NULL,
  `safety_officer` VARCHAR(255) NULL,
  `safety_officer_tel` VARCHAR(255) NULL,
  `safety_officer_email` VARCHAR(255) NULL,
  `structural_engineer` VARCHAR(255) NULL,
  `structural_engineer_tel` VARCHAR(255) NULL,
  `structural_engineer_email` VARCHAR(255) NULL,
  `chief_engineer` VARCHAR(255) NULL,
  `chief_engineer_tel` VARCHAR(255) NULL,
  `chief_engineer_email` VARCHAR(255) NULL,
  `video_url` TEXT NULL,
  `org_chart_url` TEXT NULL,
  `plan_chart_url` TEXT NULL,
  `lat` VARCHAR(255) NULL,
  `lng` VARCHAR(255) NULL,
  `contractor` VARCHAR(255) NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sys_role` (
  `id` BIGINT NOT NULL,
  `name` VARCHAR(255) NULL,
  `rights` VARCHAR(255) NULL,
  `description` TEXT NULL,
  `level` INT NULL,
  `enterprise_id` BIGINT NULL,
  `project_id` BIGINT NULL,
  `state` INT NULL,
  `create_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sys_role_menu_ref` (
  `id` BIGINT NOT NULL,
  `role_id` BIGINT NULL,
  `menu_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sys_user` (
  `id` BIGINT NOT NULL,
  `username` VARCHAR(255) NULL,
  `password` VARCHAR(255) NULL,
  `real_name` VARCHAR(255) NULL,
  `phone` VARCHAR(255) NULL,
  `email` VARCHAR(255) NULL,
  `img_url` TEXT NULL,
  `company` VARCHAR(255) NULL,
  `position` VARCHAR(255) NULL,
  `enter_path` TEXT NULL,
  `enterprise_id` BIGINT NULL,
  `level` INT NULL,
  `all_project` INT NULL,
  `state` INT NULL DEFAULT 1,
  `cid` VARCHAR(255) NULL,
  `wechat_open_id` VARCHAR(255) NULL,
  `create_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
ALTER TABLE `sys_user` ALTER COLUMN `state` SET DEFAULT 1;

CREATE TABLE IF NOT EXISTS `sys_user_project_ref` (
  `id` BIGINT NOT NULL,
  `user_id` BIGINT NULL,
  `project_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sys_user_role_ref` (
  `id` BIGINT NOT NULL,
  `user_id` BIGINT NULL,
  `role_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sys_worker_type` (
  `id` BIGINT NOT NULL,
  `wt_no` VARCHAR(255) NULL,
  `name` VARCHAR(255) NULL,
  `state` INT NULL,
  `update_user` VARCHAR(255) NULL,
  `update_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
INSERT IGNORE INTO `sys_worker_type` (`id`, `wt_no`, `name`, `state`) VALUES
(1, '1', 'Carpenter', 1),
(2, '2', 'Piling Worker', 1),
(3, '3', 'Waterproofing Worker', 1),
(4, '4', 'Drainage And Culvert Worker', 1),
(5, '5', 'Tile Setter', 1),
(6, '6', 'Mason', 1),
(7, '7', 'Demolition Worker', 1),
(8, '8', 'Metalworker', 1),
(9, '9', 'Construction Vehicle Driver', 1),
(10, '10', 'Rigging Worker', 1),
(11, '11', 'False Ceiling Installer', 1),
(12, '12', 'Asbestos Removal Worker', 1),
(13, '13', 'Welder', 1),
(14, '14', 'Concrete And Grouting Worker', 1),
(15, '15', 'Marble Worker', 1),
(16, '16', 'Scaffolder', 1),
(17, '17', 'Curtain Wall And Glazing Worker', 1),
(18, '18', 'Flooring Installer', 1),
(19, '19', 'Track Laying Worker', 1),
(20, '20', 'Machinery Operator', 1),
(21, '21', 'Painter And Decorator', 1),
(22, '22', 'Elevator And Escalator Technician', 1),
(23, '23', 'Electrician', 1),
(24, '24', 'Electronics Technician', 1),
(25, '25', 'Machinery Technician', 1),
(26, '26', 'Registered General Worker', 1),
(27, '27', 'Safety Administrator', 1);

-- 设备原始报文存档（TextMapper.save）
CREATE TABLE IF NOT EXISTS `text_body_camera_file` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `content` LONGTEXT NULL,
  `create_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `text_env_base` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `content` LONGTEXT NULL,
  `create_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `text_env_real` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `content` LONGTEXT NULL,
  `create_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `text_hoist_alarm` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `content` LONGTEXT NULL,
  `create_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `text_hoist_base` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `content` LONGTEXT NULL,
  `create_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `text_hoist_driver` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `content` LONGTEXT NULL,
  `create_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `text_hoist_real` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `content` LONGTEXT NULL,
  `create_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `text_hoist_work` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `content` LONGTEXT NULL,
  `create_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `text_safety_belt_real` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `content` LONGTEXT NULL,
  `create_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `text_tower_alarm` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `content` LONGTEXT NULL,
  `create_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `text_tower_base` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `content` LONGTEXT NULL,
  `create_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `text_tower_driver` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `content` LONGTEXT NULL,
  `create_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `text_tower_real` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `content` LONGTEXT NULL,
  `create_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `text_tower_work` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `content` LONGTEXT NULL,
  `create_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `text_unloading_base` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `content` LONGTEXT NULL,
  `create_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `text_unloading_real` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `content` LONGTEXT NULL,
  `create_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `text_xingxuan_helmet_info` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `content` LONGTEXT NULL,
  `create_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `text_xingxuan_helmet_real` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `content` LONGTEXT NULL,
  `create_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `text_yuanzi_watches_real` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `content` LONGTEXT NULL,
  `create_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `trace_helmet_alarm_history` (
  `id` BIGINT NOT NULL,
  `device_code` VARCHAR(255) NULL,
  `person_id` BIGINT NULL,
  `type_id` BIGINT NULL,
  `level` INT NULL,
  `alarm_value` INT NULL,
  `alarm_time` DATETIME NULL,
  `state` INT NULL,
  `processing_content` TEXT NULL,
  `processing_time` DATETIME NULL,
  `user_id` BIGINT NULL,
  `project_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `trace_helmet_alarm_type` (
  `id` BIGINT NOT NULL,
  `name` VARCHAR(255) NULL,
  `state` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
INSERT IGNORE INTO `trace_helmet_alarm_type` (`id`, `name`, `state`) VALUES (1, '摔倒', 1), (2, '低电量', 1), (3, '打架', 1), (4, '体温异常', 1), (5, '闯入禁区', 1), (6, '越出围栏', 1);

CREATE TABLE IF NOT EXISTS `trace_helmet_device` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `device_code` VARCHAR(255) NULL,
  `person_id` BIGINT NULL,
  `state` INT NULL,
  `receive_time` DATETIME NULL,
  `electricity` INT NULL,
  `type` INT NULL,
  `color` VARCHAR(255) NULL,
  `in_time` DATETIME NULL,
  `out_time` DATETIME NULL,
  `in_out_state` INT NULL,
  `alarm_level` INT NULL,
  `alarm_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `trace_helmet_device_history` (
  `id` BIGINT NOT NULL,
  `device_code` VARCHAR(255) NULL,
  `person_id` BIGINT NULL,
  `receive_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `trace_helmet_file_history` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `device_code` VARCHAR(255) NULL,
  `name` VARCHAR(255) NULL,
  `url` TEXT NULL,
  `type` INT NULL,
  `save_time` DATETIME NULL,
  `is_precious` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `trace_helmet_history_record` (
  `id` BIGINT NOT NULL,
  `device_code` VARCHAR(255) NULL,
  `lng` DOUBLE NULL,
  `lat` DOUBLE NULL,
  `temp` DOUBLE NULL,
  `electricity` INT NULL,
  `device_state` INT NULL,
  `test_time` DATETIME NULL,
  `receipt_time` DATETIME NULL,
  `project_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `trace_helmet_newest_record` (
  `id` BIGINT NOT NULL,
  `device_code` VARCHAR(255) NULL,
  `lng` DOUBLE NULL,
  `lat` DOUBLE NULL,
  `temp` DOUBLE NULL,
  `electricity` INT NULL,
  `device_state` INT NULL,
  `test_time` DATETIME NULL,
  `receipt_time` DATETIME NULL,
  `project_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `trace_helmet_send_content` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `device_code` VARCHAR(255) NULL,
  `content` TEXT NULL,
  `user_id` BIGINT NULL,
  `username` VARCHAR(255) NULL,
  `send_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `trace_helmet_threshold` (
  `id` BIGINT NOT NULL,
  `type_id` BIGINT NULL,
  `project_id` BIGINT NULL,
  `warn_value` DOUBLE NULL,
  `alarm_value` DOUBLE NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `trace_helmet_user_ref` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `user_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `trace_helmet_virtual_fence` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `name` VARCHAR(255) NULL,
  `type` INT NULL,
  `poi_str` TEXT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `trace_helmet_virtual_fence_device_ref` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `device_id` BIGINT NULL,
  `fence_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `trace_sos_alarm_history` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `device_code` VARCHAR(255) NULL,
  `type` INT NULL,
  `alarm_time` DATETIME NULL,
  `state` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `trace_watches_alarm_history` (
  `id` BIGINT NOT NULL,
  `device_code` VARCHAR(255) NULL,
  `person_id` BIGINT NULL,
  `type_id` BIGINT NULL,
  `level` INT NULL,
  `alarm_value` INT NULL,
  `alarm_time` DATETIME NULL,
  `state` INT NULL,
  `processing_content` TEXT NULL,
  `processing_time` DATETIME NULL,
  `user_id` BIGINT NULL,
  `project_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `trace_watches_alarm_switch` (
  `id` BIGINT NOT NULL,
  `type_id` BIGINT NULL,
  `project_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `trace_watches_alarm_type` (
  `id` BIGINT NOT NULL,
  `name` VARCHAR(255) NULL,
  `state` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
INSERT IGNORE INTO `trace_watches_alarm_type` (`id`, `name`, `state`) VALUES (1, 'SOS求救', 1), (3, '血氧异常', 1), (4, '高压异常', 1), (5, '体温异常', 1), (6, '跌倒', 1), (7, '低电量', 1), (9, '心率异常', 1), (10, '位置长时间未变化', 1), (11, '低压异常', 1);

CREATE TABLE IF NOT EXISTS `trace_watches_device` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `device_code` VARCHAR(255) NULL,
  `person_id` BIGINT NULL,
  `state` INT NULL,
  `receive_time` DATETIME NULL,
  `electricity` INT NULL,
  `type` INT NULL,
  `in_time` DATETIME NULL,
  `out_time` DATETIME NULL,
  `in_out_state` INT NULL,
  `alarm_level` INT NULL,
  `alarm_time` DATETIME NULL,
  `is_inland` INT NULL,
  `sos_phone` VARCHAR(255) NULL,
  `whitelist` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `trace_watches_device_history` (
  `id` BIGINT NOT NULL,
  `device_code` VARCHAR(255) NULL,
  `person_id` BIGINT NULL,
  `receive_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `trace_watches_history_record` (
  `id` BIGINT NOT NULL,
  `device_code` VARCHAR(255) NULL,
  `test_time` DATETIME NULL,
  `major` INT NULL,
  `minor` INT NULL,
  `signal_strength` INT NULL,
  `lng` DOUBLE NULL,
  `lat` DOUBLE NULL,
  `addr` VARCHAR(255) NULL,
  `signal_type` VARCHAR(255) NULL,
  `hb` INT NULL,
  `body_temp` DOUBLE NULL,
  `sbp` INT NULL,
  `dbp` INT NULL,
  `heart_beat` INT NULL,
  `cal` DOUBLE NULL,
  `step` INT NULL,
  `electricity` INT NULL,
  `rssi` INT NULL,
  `device_state` INT NULL,
  `bo` INT NULL,
  `workload_value` INT NULL,
  `respiration_rate_workload_value` INT NULL,
  `alarm` INT NULL,
  `type_id` BIGINT NULL,
  `receipt_time` DATETIME NULL,
  `project_id` BIGINT NULL,
  `is_wearing` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `trace_watches_newest_record` (
  `id` BIGINT NOT NULL,
  `device_code` VARCHAR(255) NULL,
  `test_time` DATETIME NULL,
  `major` INT NULL,
  `minor` INT NULL,
  `signal_strength` INT NULL,
  `lng` DOUBLE NULL,
  `lat` DOUBLE NULL,
  `addr` VARCHAR(255) NULL,
  `signal_type` VARCHAR(255) NULL,
  `hb` INT NULL,
  `body_temp` DOUBLE NULL,
  `sbp` INT NULL,
  `dbp` INT NULL,
  `heart_beat` INT NULL,
  `cal` DOUBLE NULL,
  `step` INT NULL,
  `electricity` INT NULL,
  `rssi` INT NULL,
  `device_state` INT NULL,
  `bo` INT NULL,
  `workload_value` INT NULL,
  `respiration_rate_workload_value` INT NULL,
  `alarm` INT NULL,
  `type_id` BIGINT NULL,
  `receipt_time` DATETIME NULL,
  `project_id` BIGINT NULL,
  `is_wearing` INT NULL,
  `location_count` INT NULL,
  `is_miss` INT NULL,
  `miss_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `trace_watches_phone_whitelist` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `name` VARCHAR(255) NULL,
  `phone` VARCHAR(255) NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `trace_watches_phone_whitelist_device_ref` (
  `id` BIGINT NOT NULL,
  `whitelist_id` BIGINT NULL,
  `device_code` VARCHAR(255) NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `trace_watches_send_content` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `device_code` VARCHAR(255) NULL,
  `content` TEXT NULL,
  `user_id` BIGINT NULL,
  `username` VARCHAR(255) NULL,
  `send_time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `trace_watches_threshold` (
  `id` BIGINT NOT NULL,
  `type_id` BIGINT NULL,
  `project_id` BIGINT NULL,
  `warn_value` DOUBLE NULL,
  `alarm_value` DOUBLE NULL,
  `warn_down_value` DOUBLE NULL,
  `alarm_down_value` DOUBLE NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `trace_watches_user_ref` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `user_id` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `work_inspection_application` (
  `id` BIGINT NOT NULL,
  `project` VARCHAR(255) NULL,
  `contract_no` VARCHAR(255) NULL,
  `contractor` VARCHAR(255) NULL,
  `sketch_no` VARCHAR(255) NULL,
  `serial_no` VARCHAR(255) NULL,
  `applicant_date` DATETIME NULL,
  `designation` VARCHAR(255) NULL,
  `clerks` VARCHAR(255) NULL,
  `approver_id` BIGINT NULL,
  `approver` VARCHAR(255) NULL,
  `location` VARCHAR(255) NULL,
  `description` TEXT NULL,
  `proposed` VARCHAR(255) NULL,
  `work_is_found` INT NULL,
  `is_permission` INT NULL,
  `reasons` TEXT NULL,
  `state` INT NULL,
  `project_id` BIGINT NULL,
  `applicant_id` BIGINT NULL,
  `applicant` VARCHAR(255) NULL,
  `inspector_id` BIGINT NULL,
  `inspector` VARCHAR(255) NULL,
  `inspect_date` DATETIME NULL,
  `applicant_sign` VARCHAR(255) NULL,
  `approver_sign` VARCHAR(255) NULL,
  `inspector_sign` VARCHAR(255) NULL,
  `is_reschedule` INT NULL,
  `applicant_time` DATETIME NULL,
  `inspector_time` DATETIME NULL,
  `approve_time` DATETIME NULL,
  `approve_date` DATETIME NULL,
  `is_over` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `work_inspection_application_file` (
  `id` BIGINT NOT NULL,
  `work_inspection_application_id` BIGINT NULL,
  `url` TEXT NULL,
  `type` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `work_inspection_application_user_ref` (
  `id` BIGINT NOT NULL,
  `work_inspection_application_id` BIGINT NULL,
  `user_id` BIGINT NULL,
  `type` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `workbench_task` (
  `id` BIGINT NOT NULL,
  `project_id` BIGINT NULL,
  `user_id` BIGINT NULL,
  `task_type` INT NULL,
  `state` INT NULL,
  `is_created` INT NULL,
  `is_read` INT NULL,
  `time` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `worklist_key_value` (
  `id` BIGINT NOT NULL,
  `worklist_key` INT NULL,
  `worklist_value` VARCHAR(255) NULL,
  `type` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 初始数据：开发者角色与账号（admin / admin123），登录接口白名单
INSERT IGNORE INTO `sys_enterprise` (`id`, `name`) VALUES (1, '默认企业');
INSERT IGNORE INTO `sys_role` (`id`, `name`, `rights`, `description`, `level`, `enterprise_id`, `state`) VALUES (1, '开发者', 'ROLE_DEV', '开发者角色', 1, 1, 1);
INSERT IGNORE INTO `sys_user` (`id`, `username`, `password`, `real_name`, `enterprise_id`, `level`, `all_project`, `state`) VALUES (1, 'admin', '$2a$10$2PcQMGMp7nhm6WrY/8MpqugcBsXFZBF5HCNMN85Ud9G3MPFMaJN7G', '管理员', 1, 1, 1, 1);
INSERT IGNORE INTO `sys_user_role_ref` (`id`, `user_id`, `role_id`) VALUES (1, 1, 1);
