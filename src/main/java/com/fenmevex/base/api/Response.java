/*
 * A plain holder filled through its fields or setters. It checks nothing itself, so comparing code
 * with 200 and handling a null data are left to whoever reads it.
 */
package com.fenmevex.base.api;

/**
 * The envelope of every API reply: code 200 is success, message is the server's text, data the payload.
 */
public class Response<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
