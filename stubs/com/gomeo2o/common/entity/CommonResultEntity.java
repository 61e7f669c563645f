/*
 * Stand-in for the result wrapper of an outside common library that cannot be had here; it holds
 * only what this project's facades and their implementation call.
 */
package com.gomeo2o.common.entity;

import java.io.Serializable;

/**
 * Serializable result wrapper: a code that tells success from failure, a message for a failure and
 * the returned object.
 */
public class CommonResultEntity<T> implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final int SUCCESS = 0;
    public static final int FAILURE = -1;

    private int code;
    private String message;
    private T businessObj;

    private CommonResultEntity(int code, String message, T businessObj) {
        this.code = code;
        this.message = message;
        this.businessObj = businessObj;
    }

    public static <T> CommonResultEntity<T> success(T businessObj) {
        return new CommonResultEntity<T>(SUCCESS, null, businessObj);
    }

    public static <T> CommonResultEntity<T> failure(String message) {
        return new CommonResultEntity<T>(FAILURE, message, null);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getBusinessObj() {
        return businessObj;
    }
}
