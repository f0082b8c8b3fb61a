package com.example.Bean;

// Reply of the two login endpoints: the logged-in user.
public class LoginBean {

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
        private String userId;
        private String mobile;
        private String nickName;
        private int bindingShop;
        private int bindingPark;

        public String getUserId() {
            return userId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickName() {
            return nickName;
        }

        public int getBindingShop() {
            return bindingShop;
        }

        public int getBindingPark() {
            return bindingPark;
        }
    }
}
