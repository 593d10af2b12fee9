package com.obderix.scs.domain.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;

/**
 * 劳务人员导出
 */
@Data
public class LaborPersonExportVo {
    /**
     * 姓名
     */
    @Excel(name = "Name", width = 40, orderNum = "1")
    private String name;
    /**
     * 注册编号
     */
    @Excel(name = "Rigester No.", width = 40, orderNum = "2")
    private String wrcNo;
    /**
     * 安全编号
     */
    @Excel(name = "Safe Pass", width = 40, orderNum = "3")
    private String stcNo;

    /**
     * 公司名称
     */
    @Excel(name = "Company", width = 40, orderNum = "4")
    private String unitName;

    /**
     * 工种id
     */
    @Excel(name = "Job Type", width = 40, orderNum = "5", replace = {
            "Carpenter_1",
            "Piling Worker_2",
            "Waterproofing Worker_3",
            "Drainage and Culvert Worker_4",
            "Tile Setter_5",
            "Mason_6",
            "Demolition Worker_7",
            "Metalworker_8",
            "Construction Vehicle Driver_9",
            "Rigging Worker_10",
            "False Ceiling Installer_11",
            "Asbestos Removal Worker_12",
            "Welder_13",
            "Concrete and Grouting Worker_14",
            "Marble Worker_15",
            "Scaffolder_16",
            "Curtain Wall and Glazing Worker_17",
            "Flooring Installer_18",
            "Track Laying Worker_19",
            "Machinery Operator_20",
            "Painter and Decorator_21",
            "Elevator and Escalator Technician_22",
            "Electrician_23",
            "Electronics Technician (Construction Work)_24",
            "Machinery Technician (Construction Work)_25",
            "Registered General Worker_26",
            "Safety Administrator_27",
            "_null"})
    private Long workerTypeId;

    /**
     * 入场退场:进场，离场
     */
    @Excel(name = "Status", width = 40, orderNum = "6", replace = {"Entry_1", "Exit_0", "_null"})
    private Integer state;
}
