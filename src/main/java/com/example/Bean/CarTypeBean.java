/*
 * Result code, message and a list of type entries, with every value kept as a string.
 */
package com.example.Bean;

import java.util.List;

// Car types of one park.
public class CarTypeBean {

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

    /**
     * A type row: typeGroupName and typeGroupCode name the group, and typeName and typeCode name
     * the type. The fields are read-only here and are set only by decoding.
     */
    public static class DataBean {
        private String typeGroupName;
        private String typeGroupCode;
        private String typeName;
        private String typeCode;

        public String getTypeGroupName() {
            return typeGroupName;
        }

        public String getTypeGroupCode() {
            return typeGroupCode;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getTypeCode() {
            return typeCode;
        }
    }
}
