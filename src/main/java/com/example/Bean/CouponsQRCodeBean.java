package com.example.Bean;

// Coupon QR code text of a shop.
public class CouponsQRCodeBean {

    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
