package com.example.Bean;

// Wallet balance of a user.
public class BalanceBean {

    private int code;
    private double data;

    public int getCode() {
        return code;
    }

    public double getData() {
        return data;
    }
}
