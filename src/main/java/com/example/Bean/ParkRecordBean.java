/*
 * Result code, message and a list of reservation rows, each with address, state name, total price
 * and start time, all carried as strings.
 */
package com.example.Bean;

import java.util.List;

// Reservation records of a user.
public class ParkRecordBean {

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
        private String address;
        private String stateName;
        /**
         * Text, not a number, so it needs parsing before any sum over the records.
         */
        private String totalPrice;
        private String startTimeDate;

        public String getAddress() {
            return address;
        }

        public String getStateName() {
            return stateName;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getStartTimeDate() {
            return startTimeDate;
        }
    }
}
