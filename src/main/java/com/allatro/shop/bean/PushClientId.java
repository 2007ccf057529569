package com.allatro.shop.bean;

/**
 * A Getui payload: {message, type, data}; type picks the page and data is its id.
 */
public class PushClientId {
    private String message;
    private int type;
    private String data;

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
