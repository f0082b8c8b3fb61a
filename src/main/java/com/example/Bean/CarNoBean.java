/*
 * Result code, message and a list of entries that each carry one string, number. With no setters,
 * the fields stay null or zero unless decoding fills them.
 */
package com.example.Bean;

import java.util.List;

// Plates of a user.
public class CarNoBean {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String number;

        public String getNumber() {
            return number;
        }
    }
}
