package com.obderix.scs.domain.dto;

import java.util.Date;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @ClassName: EngVehicleRecordDto
 * @Description: 车辆信息传输对象
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class EngVehicleRecordDto {
    /**车牌号*/
    private String plateNo;
    /**抓拍时间*/
    private Date time;
    /**车行状态*/
    private Integer inOutType;
}
