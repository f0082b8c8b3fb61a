/*
 * Result code, message and data as a plain int count, which reads 0 when the reply omits it.
 */
package com.example.Bean;

// Free places of one park.
public class TruckSpaceBean {

    private int code;
    private String message;
    private int data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getData() {
        return data;
    }
}
