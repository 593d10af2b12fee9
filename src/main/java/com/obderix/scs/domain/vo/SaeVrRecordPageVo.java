package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.SaeVrRecord;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * vr记录分页对象
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SaeVrRecordPageVo extends SaeVrRecord {

    /**
     * 人员类型名称
     */
    private List<String> workerTypeName;

}
