package com.example.Bean;

// Reply of QRCode/Query: data is a JSON string whose "data" field is again a JSON string.
public class QRCodeBean {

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
