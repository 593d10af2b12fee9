package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.SaeMeeting;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 站前会议 Vo对象
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SaeMeetingVo extends SaeMeeting {

    /**
     * 状态
     */
    private Integer state;

    /**
     * 图片文件地址
     */
    private List<String> fileUrlList1;

}
