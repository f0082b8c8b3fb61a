/*
 * Reply wrapper with a result code, a message and a list of car entries, each carrying id, plate,
 * park name and end time as plain strings. The fields have no setters, so only reflective JSON
 * decoding fills them.
 */
package com.example.Bean;

import java.util.List;

// Cars registered at the administrator's park.
public class CarInfoBean {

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
        private String id;
        private String carNumber;
        private String parkName;
        private String endDateTime;

        public String getId() {
            return id;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public String getParkName() {
            return parkName;
        }

        public String getEndDateTime() {
            return endDateTime;
        }
    }
}
