/*
 * Holds a read-only status flag and description with one DataBean for a project. The DataBean
 * carries an int id, a name, an edit flag, an EmployeeBean for one person and a list of
 * Project_taskBean tasks. Each task holds a string id, detail, due date, status and comment, plus
 * a flag for showing a submit control. Nothing here assigns a field.
 */
package com.pridatia.datamodel;

import java.util.ArrayList;

public class M_ProjectListTaskprojectdetail {
    private boolean status;
    private String result_desc;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public String getResult_desc() {
        return result_desc;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        /**
         * Defaults to false when unset, so a missing flag reads as not editable.
         */
        private boolean is_edit;
        /**
         * Null when unset, so getEmployee().getName() needs a null check first.
         */
        private EmployeeBean employee;
        private ArrayList<Project_taskBean> project_task;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isIs_edit() {
            return is_edit;
        }

        public EmployeeBean getEmployee() {
            return employee;
        }

        public ArrayList<Project_taskBean> getProject_task() {
            return project_task;
        }

        public static class EmployeeBean {
            private String employee_id;
            private String name;
            private String picture_profile;

            public String getEmployee_id() {
                return employee_id;
            }

            public String getName() {
                return name;
            }

            public String getPicture_profile() {
                return picture_profile;
            }
        }

        public static class Project_taskBean {
            /**
             * A string, unlike the int id of the enclosing DataBean, so comparing the two needs a
             * conversion.
             */
            private String id;
            private String detail;
            private String due_date;
            private String status;
            private String comment;
            /**
             * Defaults to false, so an unset flag reads as hidden.
             */
            private boolean show_submit_button;

            public String getId() {
                return id;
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

            public String getComment() {
                return comment;
            }

            public boolean isShow_submit_button() {
                return show_submit_button;
            }
        }
    }
}
