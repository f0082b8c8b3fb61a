/*
 * Result code, message and a list of order rows. Every row field is a string, total included, so
 * callers must format or parse the values themselves.
 */
package com.example.Bean;

import java.util.List;

// Coupon orders of a shop.
public class CouponsBuyBean {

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
        private String typeName;
        private String createDateTime;
        private String number;
        private String unit;
        /**
         * Kept as text like number and unit, so a reply without this key leaves it null rather
         * than zero.
         */
        private String total;

        public String getTypeName() {
            return typeName;
        }

        public String getCreateDateTime() {
            return createDateTime;
        }

        public String getNumber() {
            return number;
        }

        public String getUnit() {
            return unit;
        }

        public String getTotal() {
            return total;
        }
    }
}
