/*
 * Carries an integer error code and a message taken from a CustomExceptionType constant; the
 * message can be replaced by caller text, and being unchecked it needs no throws clause.
 */
package com.obderix.scs.exception;

/**
 * @ClassName CustomException
 */
public class CustomException extends RuntimeException{

    private int code;
    private String message;

    private CustomException(){}

    /**
     * Keeps the constant's code but uses the given message instead of its stock description.
     */
    public CustomException(CustomExceptionType exceptionTypeEnum, String message) {
        this.code = exceptionTypeEnum.getCode();
        this.message = message;
    }


    public CustomException(CustomExceptionType exceptionTypeEnum) {
        this.code = exceptionTypeEnum.getCode();
        this.message = exceptionTypeEnum.getTypeDesc();
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

}
