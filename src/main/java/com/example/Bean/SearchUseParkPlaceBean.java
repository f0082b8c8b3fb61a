/*
 * Result code, message and a list of use rows. Each row links the row, order and park ids to a
 * park, a car plate and a place number, and adds the reserve state, timestamps and cost.
 */
package com.example.Bean;

import java.util.List;

// Roadside place uses of a user.
public class SearchUseParkPlaceBean {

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
        private String orderId;
        private String parkId;
        private String parkName;
        private String address;
        private String carNumber;
        private String placeNumber;
        /**
         * The int form of the state, carried beside its display text reserveStateName; it reads 0
         * when absent.
         */
        private int reserveState;
        private String reserveStateName;
        /**
         * The reserve and use timestamps stay as strings exactly as sent; nothing here parses
         * them.
         */
        private String reserveDateTime;
        private String useStartDateTime;
        private String useEndDateTime;
        /**
         * A double, unlike the string prices in other beans; a reply without this key reads as
         * 0.0.
         */
        private double parkingCost;

        public String getId() {
            return id;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getParkId() {
            return parkId;
        }

        public String getParkName() {
            return parkName;
        }

        public String getAddress() {
            return address;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public String getPlaceNumber() {
            return placeNumber;
        }

        public int getReserveState() {
            return reserveState;
        }

        public String getReserveStateName() {
            return reserveStateName;
        }

        public String getReserveDateTime() {
            return reserveDateTime;
        }

        public String getUseStartDateTime() {
            return useStartDateTime;
        }

        public String getUseEndDateTime() {
            return useEndDateTime;
        }

        public double getParkingCost() {
            return parkingCost;
        }
    }
}
