/*
 * Two-level reply: data is an object whose records list holds the article rows, so reaching a
 * title takes getData().getRecords().get(i).
 */
package com.example.Bean;

import java.util.List;

// Article list (success code 20000).
public class NoticeBean {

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

    /**
     * Wrapper around the list; getRecords returns whatever was decoded, which is null when the key
     * was absent.
     */
    public static class DataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * One article summary with id, title, author, hours and img, but without the content field
         * that NoticeDetailBean carries.
         */
        public static class RecordsBean {
            private String id;
            private String title;
            private String author;
            private String hours;
            private String img;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getAuthor() {
                return author;
            }

            public String getHours() {
                return hours;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
