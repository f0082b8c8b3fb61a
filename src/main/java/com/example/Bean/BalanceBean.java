package com.example.Bean;

// Wallet balance of a user.
public class BalanceBean {

    private int code;
    private String message;
    private double data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public double getData() {
        return data;
    }
}
