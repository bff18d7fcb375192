/*
 * Holds a read-only status flag, message and result code with one DataBean carrying a name,
 * detail, creation time and picture, all as strings.
 */
package com.pridatia.datamodel;

public class M_NewsDetail {
    private boolean status;
    private String message;
    private String result_code;
    /**
     * A single object, not a list, and null when unset, so getData needs a check before its
     * getters are used.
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
        private String name;
        private String detail;
        private String created_at;
        private String picture;

        public String getName() {
            return name;
        }

        public String getDetail() {
            return detail;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getPicture() {
            return picture;
        }
    }
}
