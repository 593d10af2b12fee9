/*
 * Turns a CustomException thrown from any controller into the response built by R.Err, so
 * controllers can throw instead of returning error results themselves.
 */
package com.obderix.scs.handler;

import com.obderix.scs.exception.CustomException;
import com.obderix.scs.utils.R;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * @ClassName CustomExceptionHandler
 * @Description: 控制器抛出的自定义异常处理
 */
@RestControllerAdvice
public class CustomExceptionHandler {
    /**
     * Spring sends CustomException and its subclasses here; other exception types are not handled
     * by this method.
     */
    @ExceptionHandler(CustomException.class)
    public R handle(CustomException e) {
        return R.Err(e);
    }
}
