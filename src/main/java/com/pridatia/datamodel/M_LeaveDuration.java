/*
 * Holds a read-only status flag, message and result code with a list of DataBean entries. Each
 * entry holds an int id, a name, and start and end values kept as strings.
 */
package com.pridatia.datamodel;

import java.util.ArrayList;

public class M_LeaveDuration {
    private boolean status;
    private String message;
    private String result_code;
    private ArrayList<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getResult_code() {
        return result_code;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Defaults to 0 when unset.
         */
        private int id;
        private String duration_name;
        /**
         * Start and end stay strings, so any time arithmetic on them needs parsing first.
         */
        private String duration_start;
        private String duration_end;

        public int getId() {
            return id;
        }

        public String getDuration_name() {
            return duration_name;
        }

        public String getDuration_start() {
            return duration_start;
        }

        public String getDuration_end() {
            return duration_end;
        }
    }
}
