package com.ralrelix.calendar.bean;

/**
 * Envelope of every web API answer: code 0 means success, msg is the server's message.
 */
public class BaseModel<T> {
    public int code;
    public String msg;
    public T data;
}
