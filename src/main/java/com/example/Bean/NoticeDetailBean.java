/*
 * One article reply; ActicalDetailActivity reads data only after checking code, and shows message
 * otherwise.
 */
package com.example.Bean;

// One article (success code 20000).
public class NoticeDetailBean {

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
        private String id;
        private String title;
        private String author;
        private String hours;
        /**
         * HTML text, which ActicalDetailActivity renders through Html.fromHtml instead of as plain
         * text.
         */
        private String content;
        /**
         * A bare file name: ActicalDetailActivity prepends its server image folder before handing
         * it to Glide.
         */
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

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }
    }
}
