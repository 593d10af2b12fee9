/*
 * EasyPoi export row for body-camera devices. Each annotated field becomes one spreadsheet column
 * titled by its name attribute.
 */
package com.obderix.scs.domain.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import lombok.Data;

/**
 * 执法记录仪设备(设备信息表) 导出实体
 */
@Data
public class SafetyBodyCameraDeviceExport {

    /**
     * The replace pairs turn stored "1" into Entry and "0" into Exit, and a null into an empty
     * cell.
     */
    @Excel(name = "Status", width = 20, replace = {"Entry_1", "Exit_0", "_null"})
    private String inOutState;

    @Excel(name = "ID", width = 20, orderNum = "1")
    private String deviceCode;

    @Excel(name = "Category", width = 20, orderNum = "2")
    private Integer type;

    /**
     * The suffix appends a percent sign, so 85 exports as 85%.
     */
    @Excel(name = "Battery", width = 20, orderNum = "3", suffix = "%")
    private Integer electricity;

    @Excel(name = "Company", width = 20, orderNum = "4")
    private String unitName;

    @Excel(name = "Device User", width = 20, orderNum = "5")
    private String personName;
}
