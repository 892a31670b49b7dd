/*
 * Gson fills the fields by reflection from the JSON answer, and a missing code reads as 0, the
 * success value.
 */
package com.dradara.excel_lib_rary.data.entity;

/**
 * An answer of the document service: code 0 on success, else a message.
 */
public class Result<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
