/*
 * Holds a read-only status flag and description with a single DataBean for one project. The
 * DataBean carries an int id, name, detail, due date, a status string, owner name and picture,
 * plus lists of assignee entries and picture url entries. Nothing here assigns a field.
 */
package com.pridatia.datamodel;

import java.util.ArrayList;

public class M_ProjectEdite {
    /**
     * This boolean status is distinct from the string status inside DataBean.
     */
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
        private String detail;
        private String due_date;
        /**
         * Text, unlike the boolean status of the outer class, so it must be compared as a string.
         */
        private String status;
        private String employee_name;
        private String picture_profile;
        /**
         * Both lists are null when unset and must be checked before they are looped over.
         */
        private ArrayList<Project_assignBean> project_assign;
        private ArrayList<Project_pictureBean> project_picture;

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

        public String getEmployee_name() {
            return employee_name;
        }

        public String getPicture_profile() {
            return picture_profile;
        }

        public ArrayList<Project_assignBean> getProject_assign() {
            return project_assign;
        }

        public ArrayList<Project_pictureBean> getProject_picture() {
            return project_picture;
        }

        /**
         * Has the same fields as M_Projectlist's Project_assignBean but is a different type, so
         * entries cannot move between the two without copying.
         */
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

        /**
         * Wraps a single url string, so reading a picture takes
         * getProject_picture().get(i).getUrl().
         */
        public static class Project_pictureBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
