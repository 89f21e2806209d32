package com.zalratec.vmnovel.data.entity;

/**
 * Every response: code and message in plain text, data the encoded payload (a whole response of
 * the subscriber's type, decoded by ResponseSubscriber).
 */
public class BaseBean {
    public int code;
    public String message;
    public String data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
