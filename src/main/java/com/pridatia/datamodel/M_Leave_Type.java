/*
 * Holds a read-only status flag, message and result code with a list of entries that pair an int
 * id with a leave name.
 */
package com.pridatia.datamodel;

import java.util.ArrayList;

public class M_Leave_Type {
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
         * The int id defaults to 0 when unset, so 0 and a missing id look the same.
         */
        private int id;
        private String leave_name;

        public int getId() {
            return id;
        }

        public String getLeave_name() {
            return leave_name;
        }
    }
}
