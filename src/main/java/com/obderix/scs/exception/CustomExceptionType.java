/*
 * Lists the application's error kinds, each pairing a fixed integer code with a default Chinese
 * prompt that CustomException copies when no custom message is given.
 */
package com.obderix.scs.exception;

/**
 * @ClassName CustomExceptionType
 * @Description: 异常信息枚举
 */
public enum CustomExceptionType {

    /**
     * 平台错误，状态码为 402
     */
    USERPWD_ERROR(402, "账号或密码错误!"),
    /**
     * Codes from here rise by one per constant up to 1020, while USERPWD_ERROR uses 402 and
     * OTHER_ERROR uses 999; nothing here checks that codes are unique, so a new constant should
     * pick an unused value.
     */
    USER_STATE_ERROR(1001, "当前用户被禁用!"),
    ROLE_STATE_ERROR(1002, "当前用户所属角色被禁用！"),
    ROLE_DATA_ERROR(1003, "没有获取该数据的权限!"),
    INPUT_NULL_ERROR(1004, "必要参数缺少，请检查输入参数！"),
    INPUT_MISTAKE_ERROR(1005, "必要参数错误，请检查输入参数！"),
    INFORMATION_REPEAT_ERROR(1006, "唯一信息重复，请修改！"),
    ROLE_OVERSTEP_ERROR(1007, "越权操作，请保证提交参数均属于同一项目！"),
    REMOVE_PRE_ERROR(1008, "删除前置条件未满足，请先将下级元素删除！"),
    PERSON_NOT_FIND_ERROR(1009, "未查找到该人员！"),
    VEHICLE_NOT_FIND_ERROR(1010, "未查找到该车辆！"),
    STATE_ERROR(1011, "状态异常！"),
    HANDLE_ERROR(1012, "该条数据已被处理！"),
    NOT_FIND_ERROR(1013, "未查到数据！"),
    DATE_TIME_REPEAT_ERROR(1014, "时间段重复！"),
    DATA_ERROR(1015, "数据异常！"),
    FILE_TOO_MUCH_ERROR(1016, "文件数量过多异常！"),
    WECHAT_OPENID_NOT_BIND_ERROR(1017, "当前微信号未绑定账号！"),
    WECHAT_OPENID_ALREADY_BIND_ERROR(1018, "该账号已被绑定，请先在网页端进行解绑！"),
    CALL_THIRD_PARTY_ERROR(1019, "调用第三方接口异常！"),
    APP_CID_NOT_BIND_ERROR(1020, "当前APP未绑定账号！"),
    OTHER_ERROR(999, "未知异常!")
    ;

    /**
     * 提示语
     */
    private final String typeDesc;

    /**
     * 错误码
     */
    private final int code;

    /**
     * Both fields are final, so each constant's code and description are fixed once the enum
     * loads.
     */
    private CustomExceptionType(int code, String typeDesc) {
        this.code = code;
        this.typeDesc = typeDesc;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public int getCode() {
        return code;
    }

}
