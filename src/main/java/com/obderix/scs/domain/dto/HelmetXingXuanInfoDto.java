package com.obderix.scs.domain.dto;

import lombok.Data;

/**
 * @ClassName: HelmetXingXuanInfoDto
 * @Description: 星选安全帽监测数据传输对象
 */
@Data
public class HelmetXingXuanInfoDto {
    /**安全帽MAC*/
    private String hatMac;
    /**安全帽编号*/
    private String hatCode;
    /**安全帽颜色*/
    private String haColor;
}
