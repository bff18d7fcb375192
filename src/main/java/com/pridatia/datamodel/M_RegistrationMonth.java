/*
 * Holds a read-only status flag, message, result code and confirm flag with a list of daily
 * DataBean rows. Each row holds a date label, an in date, in and out times, a status and an hr
 * value, all as strings.
 */
package com.pridatia.datamodel;

import java.util.ArrayList;

public class M_RegistrationMonth {
    private boolean status;
    private String message;
    private String result_code;
    /**
     * Independent of status and false when unset.
     */
    private boolean confirm_status;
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

    public boolean isConfirm_status() {
        return confirm_status;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String date_th;
        private String in_date;
        private String in_time;
        /**
         * Null when unset, so a row without an out time reads as null.
         */
        private String out_time;
        private String status;
        /**
         * Text, not a number, so totals over rows need each value parsed, with null handled.
         */
        private String hr;

        public String getDate_th() {
            return date_th;
        }

        public String getIn_date() {
            return in_date;
        }

        public String getIn_time() {
            return in_time;
        }

        public String getOut_time() {
            return out_time;
        }

        public String getStatus() {
            return status;
        }

        public String getHr() {
            return hr;
        }
    }
}
