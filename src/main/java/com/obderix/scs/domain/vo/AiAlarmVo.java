/*
 * Extends the alarm entity with the person's name, project id, camera type, driver code and IdName
 * list; equality also compares the inherited alarm fields.
 */
package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.AiAlarm;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class AiAlarmVo extends AiAlarm {

    /** 姓名 */
    private String userName;

    /** 项目id */
    private Long projectId;

    /** 人员id姓名 */
    private List<IdName> list;

    /** 摄像头类型 */
    private Long cameraTypeId;

    /** 司机代码 */
    private String driverCode;
}
