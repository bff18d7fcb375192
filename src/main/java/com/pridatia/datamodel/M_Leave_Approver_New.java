/*
 * Holds a read-only status flag, message and result code with a list of DataBean entries. Each
 * entry carries an int id, the employee's name parts, two picture strings, a leave name, a
 * duration, a balance string, start and end dates, a remark and a list of picture strings. Nothing
 * here assigns any field.
 */
package com.pridatia.datamodel;

import java.util.ArrayList;

public class M_Leave_Approver_New {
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
         * An int, 0 when unset.
         */
        private int id;
        private String employee_name;
        private String lname;
        private String gname;
        /**
         * Two separate picture strings, employee_img and picture, are kept side by side. Either
         * may be null on its own.
         */
        private String employee_img;
        private String picture;
        private String leave_name;
        private String duration_name;
        /**
         * The balance arrives as one ready-made string, unlike the split parts of
         * M_LeaveReport.AmountBean.
         */
        private String balance_string;
        private String start_date;
        private String end_date;
        private String remark;
        /**
         * Null when unset, so it must be checked before it is looped over or counted.
         */
        private ArrayList<String> leave_picture;

        public int getId() {
            return id;
        }

        public String getEmployee_name() {
            return employee_name;
        }

        public String getLname() {
            return lname;
        }

        public String getGname() {
            return gname;
        }

        public String getEmployee_img() {
            return employee_img;
        }

        public String getPicture() {
            return picture;
        }

        public String getLeave_name() {
            return leave_name;
        }

        public String getDuration_name() {
            return duration_name;
        }

        public String getBalance_string() {
            return balance_string;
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
    }
}
