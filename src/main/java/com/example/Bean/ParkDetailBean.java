/*
 * Result code, message and a list of parks. Each park has id, name, address, city and price as
 * strings and freeNumber as an int.
 */
package com.example.Bean;

import java.util.List;

// Parks of Park/Query.
public class ParkDetailBean {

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
        private String name;
        private String address;
        private String city;
        /**
         * A string, unlike freeNumber, so it must be parsed before prices can be compared or
         * summed.
         */
        private String price;
        /**
         * A primitive int, so a reply without this key reads as 0 rather than null.
         */
        private int freeNumber;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getPrice() {
            return price;
        }

        public int getFreeNumber() {
            return freeNumber;
        }
    }
}
