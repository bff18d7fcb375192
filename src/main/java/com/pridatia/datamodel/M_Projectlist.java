/*
 * Holds a read-only status flag, description and manager flag with a list of DataBean projects.
 * Each project carries an int id, name, detail, due date, a status string, an edit flag and a list
 * of assignee entries. Nothing here assigns any field.
 */
package com.pridatia.datamodel;

import java.util.ArrayList;

public class M_Projectlist {
    private boolean status;
    private String result_desc;
    /**
     * Defaults to false when unset.
     */
    private boolean is_projectmanager;
    private ArrayList<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public String getResult_desc() {
        return result_desc;
    }

    public boolean isIs_projectmanager() {
        return is_projectmanager;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String detail;
        private String due_date;
        /**
         * A string, not the boolean of the outer status field.
         */
        private String status;
        private boolean is_edit;
        /**
         * Null when unset, so code that counts assignees must check it first.
         */
        private ArrayList<Project_assignBean> project_assign;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDetail() {
            return detail;
        }

        public String getDue_date() {
            return due_date;
        }

        public String getStatus() {
            return status;
        }

        public boolean isIs_edit() {
            return is_edit;
        }

        public ArrayList<Project_assignBean> getProject_assign() {
            return project_assign;
        }

        public static class Project_assignBean {
            private String employee_id;
            private String picture_profile;
            private String last_status;

            public String getEmployee_id() {
                return employee_id;
            }

            public String getPicture_profile() {
                return picture_profile;
            }

            public String getLast_status() {
                return last_status;
            }
        }
    }
}
