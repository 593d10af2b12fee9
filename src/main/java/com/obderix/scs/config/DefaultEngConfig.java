package com.obderix.scs.config;

import lombok.Data;
import org.springframework.stereotype.Component;

/**
 * 工程设备默认配置
 */
@Data
@Component
public class DefaultEngConfig {
}
