/*
 * Result code, message and a list of channel rows. name and channelId come from the reply, while
 * selector is the one field callers can change.
 */
package com.example.Bean;

import java.util.List;

// Gate channels of the administrator's park; selector is local UI state.
public class RemoteListBean {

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

    public static class DataBean {
        private String name;
        private String channelId;
        /**
         * A primitive boolean, so every row starts unselected unless the reply sets it.
         * setSelector is the only setter in the class.
         */
        private boolean selector;

        public String getName() {
            return name;
        }

        public String getChannelId() {
            return channelId;
        }

        public boolean getSelector() {
            return selector;
        }

        public void setSelector(boolean selector) {
            this.selector = selector;
        }
    }
}
