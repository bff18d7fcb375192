/*
 * Holds a read-only status flag, message and result code. Its items sit two levels down, inside a
 * DataBean that holds a list of NewsBean entries. Each NewsBean carries a name, short detail, int
 * traffic count, creation time, picture and url.
 */
package com.pridatia.datamodel;

import java.util.ArrayList;

public class M_NewsList {
    private boolean status;
    private String message;
    private String result_code;
    /**
     * Reaching the items takes getData().getData(), and either level may be null when unset.
     */
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getResult_code() {
        return result_code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ArrayList<NewsBean> data;

        public ArrayList<NewsBean> getData() {
            return data;
        }

        public static class NewsBean {
            private String name;
            private String short_detail;
            /**
             * An int that stays 0 when unset, unlike the string fields, which stay null.
             */
            private int traffic_user;
            private String created_at;
            private String picture;
            private String url;

            public String getName() {
                return name;
            }

            public String getShort_detail() {
                return short_detail;
            }

            public int getTraffic_user() {
                return traffic_user;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getPicture() {
                return picture;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
