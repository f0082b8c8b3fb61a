/*
 * Result code, message and one data object whose only field is versionCode. It is held as a
 * string, so it needs parsing before any numeric comparison.
 */
package com.example.Bean;

// Latest app version.
public class VersionBean {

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
        private String versionCode;

        public String getVersionCode() {
            return versionCode;
        }
    }
}
