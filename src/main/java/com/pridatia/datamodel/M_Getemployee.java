/*
 * Holds a read-only status flag, result description and result code, plus a list of DataBean
 * entries. Each entry holds an employee id, name, position, group, department, profile picture and
 * last status, all as strings. Nothing here assigns a field, so unset values stay false or null.
 */
package com.pridatia.datamodel;

import java.util.ArrayList;

public class M_Getemployee {
    private boolean status;
    private String result_desc;
    private String result_code;
    private ArrayList<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public String getResult_desc() {
        return result_desc;
    }

    public String getResult_code() {
        return result_code;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A string id, so comparing it with an int id elsewhere needs parsing first.
         */
        private String employee_id;
        private String name;
        private String position_name;
        private String group_name;
        private String department_name;
        private String picture_profile;
        /**
         * Plain text. Code that branches on it must compare exact strings, and null is possible
         * when unset.
         */
        private String last_status;

        public String getEmployee_id() {
            return employee_id;
        }

        public String getName() {
            return name;
        }

        public String getPosition_name() {
            return position_name;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public String getPicture_profile() {
            return picture_profile;
        }

        public String getLast_status() {
            return last_status;
        }
    }
}
