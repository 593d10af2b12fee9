package com.obderix.scs.domain.mingdu;

import lombok.Data;

import java.util.List;

/**
 * 明度平台设备信息分页结果
 */
@Data
public class DevInfoPage {

    /**
     * 总条数
     */
    private Integer total;

    /**
     * 当前页码
     */
    private Integer pageNo;

    /**
     * 每页条数
     */
    private Integer pageSize;

    /**
     * 设备信息集合
     */
    private List<DevInfo> rows;
}
