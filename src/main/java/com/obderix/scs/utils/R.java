package com.obderix.scs.utils;

import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;

import java.util.Collection;

import lombok.Data;

/**
 * 统一返回结果
 */
@Data
public class R {

    /**
     * 是否成功
     */
    private Boolean success;
    /**
     * 返回码
     */
    private Integer code;
    /**
     * 返回消息
     */
    private String message;
    /**
     * 返回数据
     */
    private Object data;

    private R() {
    }

    public static R ok() {
        R r = new R();
        r.setSuccess(true);
        r.setCode(200);
        r.setMessage("成功");
        return r;
    }

    public static R no() {
        R r = new R();
        r.setSuccess(false);
        r.setCode(500);
        r.setMessage("失败");
        return r;
    }

    public static R no(CustomExceptionType type) {
        return no().code(type.getCode()).message(type.getTypeDesc());
    }

    /**
     * 异常返回：自定义异常返回其错误码与提示，其他异常返回未知异常
     */
    public static R Err(Exception e) {
        if (e instanceof CustomException) {
            return no().code(((CustomException) e).getCode()).message(e.getMessage());
        }
        return no(CustomExceptionType.OTHER_ERROR);
    }

    public static R isTrue(boolean b) {
        return b ? ok() : no();
    }

    /**
     * 对象非空时返回数据
     */
    public static R isNotNull(Object o) {
        return o != null ? ok().data(o) : no(CustomExceptionType.NOT_FIND_ERROR);
    }

    /**
     * 集合非空时返回数据
     */
    public static R isNotBlank(Collection<?> list) {
        return list != null && !list.isEmpty() ? ok().data(list) : no(CustomExceptionType.NOT_FIND_ERROR);
    }

    /**
     * 分页总数不为零时返回数据
     */
    public static R isNotZero(PageUtils<?> page) {
        return page != null && page.getTotal() > 0 ? ok().data(page) : no(CustomExceptionType.NOT_FIND_ERROR);
    }

    public R data(Object data) {
        this.setData(data);
        return this;
    }

    public R code(Integer code) {
        this.setCode(code);
        return this;
    }

    public R message(String message) {
        this.setMessage(message);
        return this;
    }
}
