/*
 * Checks request input: it throws `CustomException` with `INPUT_NULL_ERROR` when a value is null
 * or an empty string, and it can also test whether numbers are in ascending order. The
 * single-object overload also looks inside an object's own fields by reflection. The varargs
 * overload checks only the arguments themselves.
 */
package com.obderix.scs.utils;

import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RequestParamUtils {
    /**
     * 判断对象本身或其任一属性值是否为空
     *
     * @param obj 要检查的对象
     * @throws CustomException 对象或任一属性值为null或空字符串时抛出
     */
    public static void hasEmptyField(Object obj) throws CustomException {
        // A String is checked only for being empty. For any other object, each field declared on
        // its own class (not inherited ones) is read. The first null value, or empty String field,
        // throws. Primitive fields are boxed when read, so they never count as null.
        if (obj == null) {
            throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
        }
        if (obj instanceof String) {
            if (((String) obj).isEmpty()) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            return;
        }
        Class<?> clazz = obj.getClass();
        for (Field field : clazz.getDeclaredFields()) {
            try {
                field.setAccessible(true);
                Object value = field.get(obj);
                //如果值为null，抛出异常
                if (value == null) {
                    throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
                }
                //如果值为空字符串，也抛出异常
                if (field.getType() == String.class && "".equals(value)) {
                    throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
                }
            } catch (IllegalAccessException e) {
                System.out.println("RequestParamUtils.hasEmptyField(Object obj)参数获取异常field.get(obj)");
            }
        }
    }


    /**
     * 判断数组参数是否为空
     *
     * @param args 要检查的对象
     * @throws CustomException 任一参数为null或空字符串时抛出
     */
    public static void hasEmptyField(Object... args) throws CustomException{
        // Unlike the single-object overload, fields are not inspected: an object argument with
        // null fields passes. Non-String objects are checked only for null.
        for (Object obj : args) {
            if (obj == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            if (obj instanceof String) {
                if (((String) obj).isEmpty()) {
                    throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
                }
            }
        }
    }


    /**
     * Returns false when called with no arguments. Otherwise it returns true when the values are
     * non-decreasing: (1.0, 2.0, 2.0) gives true, (2.0, 1.0) gives false.
     */
    public static boolean checkIfSorted(Double... numbers) {
        List<Double> numberList = Arrays.asList(numbers);
        if (numberList.isEmpty()) {return false;}
        return isListSorted(numberList);
    }
    public static boolean isListSorted(List<Double> numberList) {
        // Sorting a copy leaves the caller's list, or the varargs array behind `Arrays.asList`, in
        // its original order, so the element-by-element comparison is meaningful. A null element
        // makes the sort throw.
        List<Double> sortedList = new ArrayList<>(numberList);
        Collections.sort(sortedList);
        return sortedList.equals(numberList);
    }



}
