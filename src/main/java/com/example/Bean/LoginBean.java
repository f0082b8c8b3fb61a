/*
 * Result code, message and one user record: a string userId plus bindingShop and bindingPark as
 * ints.
 */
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
        /**
         * Kept as ints, matching the same-named int fields of UserInfo, and read as 0 when the
         * reply omits them.
         */
        private int bindingShop;
        private int bindingPark;

        public String getUserId() {
            return userId;
        }

        public int getBindingShop() {
            return bindingShop;
        }

        public int getBindingPark() {
            return bindingPark;
        }
    }
}
