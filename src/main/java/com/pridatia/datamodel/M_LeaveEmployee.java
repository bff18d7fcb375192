/*
 * Holds a read-only status flag, message and result code with a list of DataBean entries. Each
 * entry describes one leave record as strings: name, duration, start and end dates, remark, result
 * and creation time, plus a list of picture strings. Nothing here assigns a field.
 */
package com.pridatia.datamodel;

import java.util.ArrayList;

public class M_LeaveEmployee {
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
        private String leave_name;
        private String duration_name;
        /**
         * Dates are kept as text, so ordering them needs parsing unless their format sorts as
         * text.
         */
        private String start_date;
        private String end_date;
        private String remark;
        /**
         * A list of plain strings, null when unset, so it needs a null check before its size is
         * read.
         */
        private ArrayList<String> leave_picture;
        private String leave_result;
        private String created_at;

        public String getLeave_name() {
            return leave_name;
        }

        public String getDuration_name() {
            return duration_name;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getRemark() {
            return remark;
        }

        public ArrayList<String> getLeave_picture() {
            return leave_picture;
        }

        public String getLeave_result() {
            return leave_result;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
