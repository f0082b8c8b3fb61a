/*
 * Result code, message and a list of coupon kinds, each with id, type name, unit and number as
 * strings and price as a double.
 */
package com.example.Bean;

import java.util.List;

// Coupon kinds of a shop.
public class CouponsBean {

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
        private String typeName;
        private String unit;
        /**
         * The only numeric field of an entry; number stays a string and must be parsed before any
         * arithmetic.
         */
        private double price;
        private String number;

        public String getId() {
            return id;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getUnit() {
            return unit;
        }

        public double getPrice() {
            return price;
        }

        public String getNumber() {
            return number;
        }
    }
}
