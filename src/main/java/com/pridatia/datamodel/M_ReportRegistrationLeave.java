/*
 * Models a monthly report reply: a status flag, a message and a result code wrap one DataBean. The
 * DataBean holds a month, a confirmation flag, the month's leave requests and its time
 * registrations. Values arrive as plain strings or flags, with no parsing or checking here, so
 * dates and times are only as well formed as whatever filled them.
 */
package com.pridatia.datamodel;

import java.util.ArrayList;

public class M_ReportRegistrationLeave {
    private boolean status;
    private String message;
    private String result_code;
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
        private String month;
        /**
         * A single flag for the whole month rather than one per row.
         */
        private boolean confirm_status;
        private ArrayList<Leave_listBean> leave_list;
        private ArrayList<Registration_listBean> registration_list;

        public String getMonth() {
            return month;
        }

        public boolean isConfirm_status() {
            return confirm_status;
        }

        public ArrayList<Leave_listBean> getLeave_list() {
            return leave_list;
        }

        public ArrayList<Registration_listBean> getRegistration_list() {
            return registration_list;
        }

        public static class Leave_listBean {
            private String leave_name;
            private String duration_name;
            private String start_date;
            private String end_date;
            private String remark;
            /**
             * A leave can carry several picture strings; the list is null, not empty, when the
             * field was never set.
             */
            private ArrayList<String> leave_picture;
            private String leave_result;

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
        }

        /**
         * One registration row; every field, the times included, is a String.
         */
        public static class Registration_listBean {
            private String date_th;
            private String in_date;
            private String in_time;
            private String out_time;
            /**
             * A String, unlike the boolean status of the reply itself, so it is compared as text
             * rather than tested as a flag.
             */
            private String status;
            /**
             * hr and m are kept as strings, so any sum or comparison over them must parse them
             * first.
             */
            private String hr;
            private String m;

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

            public String getM() {
                return m;
            }
        }
    }
}
