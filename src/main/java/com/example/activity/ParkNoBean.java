/*
 * A reply shape: a code, a message and a DataBean naming one park by id and name. There are
 * getters only, so the fields are set from outside this class.
 */
package com.example.activity;

// Park run by the administrator (User/RefParkAdminInfo).
public class ParkNoBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String parkId;
        private String parkName;

        public String getParkId() {
            return parkId;
        }

        public String getParkName() {
            return parkName;
        }
    }
}
