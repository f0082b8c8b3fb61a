/*
 * Result code and message; data is typed as Object, so its shape is left to the caller.
 */
package com.example.Bean;

// Reply of User/RefInfo.
public class PersonalInfoBean {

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
