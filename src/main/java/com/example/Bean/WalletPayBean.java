package com.example.Bean;

// Top-up order: item1 is the out trade no, item2 the WeChat pay params as a JSON string.
public class WalletPayBean {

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
        private String item1;
        private String item2;

        public String getItem1() {
            return item1;
        }

        public String getItem2() {
            return item2;
        }
    }
}
