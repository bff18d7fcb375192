/*
 * Holds a read-only status flag and message with a list of DataBean entries. Each entry names a
 * leave kind, gives its detail and carries three AmountBean values: amount, leaved and balance.
 * Nothing here assigns a field, so a missing part stays null.
 */
package com.pridatia.datamodel;

import java.util.ArrayList;

public class M_LeaveReport {
    private boolean status;
    private String message;
    private ArrayList<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String leave_name;
        private String leave_detail;
        /**
         * All three amounts share one type. A null amount means that part was not written, and
         * getD on it would throw.
         */
        private AmountBean amount;
        private AmountBean leaved;
        private AmountBean balance;

        public String getLeave_name() {
            return leave_name;
        }

        public String getLeave_detail() {
            return leave_detail;
        }

        public AmountBean getAmount() {
            return amount;
        }

        public AmountBean getLeaved() {
            return leaved;
        }

        public AmountBean getBalance() {
            return balance;
        }

        /**
         * Days, hours and minutes; also the type of leaved and balance.
         */
        public static class AmountBean {
            /**
             * Each part is a string, so adding or comparing amounts needs every part parsed first,
             * with null handled.
             */
            private String d;
            private String h;
            private String m;

            public String getD() {
                return d;
            }

            public String getH() {
                return h;
            }

            public String getM() {
                return m;
            }
        }
    }
}
