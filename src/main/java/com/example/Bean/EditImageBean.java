/*
 * Result code and message. data is typed as Object, so callers must cast or inspect it before use.
 */
package com.example.Bean;

// Reply of User/EditImage.
public class EditImageBean {

    private int code;
    private String message;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
