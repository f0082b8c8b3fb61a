/*
 * Result code, message and a list of received-coupon rows. Each row ties a car plate and creation
 * time to a coupon type name, unit and number, all as strings.
 */
package com.example.Bean;

import java.util.List;

// Coupons received from a shop.
public class CouponsReceiveBean {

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

    /**
     * Read-only row: there are no setters, so only decoding sets these five fields.
     */
    public static class DataBean {
        private String carNumber;
        private String createDateTime;
        private String typeName;
        private String unit;
        private String number;

        public String getCarNumber() {
            return carNumber;
        }

        public String getCreateDateTime() {
            return createDateTime;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getUnit() {
            return unit;
        }

        public String getNumber() {
            return number;
        }
    }
}
