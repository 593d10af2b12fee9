package com.obderix.scs.enums;

/**
 * 短信语言
 */
public enum SmsEnum {
    /**
     * 简体中文
     */
    SIMPLIFIED_CHINESE,
    /**
     * 繁体中文
     */
    TRADITIONAL_CHINESE
}
