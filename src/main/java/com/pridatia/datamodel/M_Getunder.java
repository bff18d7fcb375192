/*
 * Holds a read-only status flag and description with a list of DataBean entries. Each entry
 * carries name parts, job, branch, pictures, a job description, a completed flag and a GradeBean.
 * GradeBean in turn holds a total rate and a list of score rows. Nothing here assigns a field, so
 * unset values stay at Java defaults.
 */
package com.pridatia.datamodel;

import java.util.ArrayList;

public class M_Getunder {
    private boolean status;
    private String result_desc;
    private ArrayList<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public String getResult_desc() {
        return result_desc;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int, defaulting to 0 when unset, so 0 cannot be told apart from a missing id.
         */
        private int id;
        private String fullname;
        private String firstname;
        private String lastname;
        private String job;
        private String branch_name;
        private String picture_profile;
        private String employee_level_picture;
        private String job_description;
        private boolean evaluation_completed;
        /**
         * Null when unset, so reading getGrade().getTotal_rate() needs a null check on the grade
         * first.
         */
        private GradeBean grade;

        public int getId() {
            return id;
        }

        public String getFullname() {
            return fullname;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getLastname() {
            return lastname;
        }

        public String getJob() {
            return job;
        }

        public String getBranch_name() {
            return branch_name;
        }

        public String getPicture_profile() {
            return picture_profile;
        }

        public String getEmployee_level_picture() {
            return employee_level_picture;
        }

        public String getJob_description() {
            return job_description;
        }

        public boolean isEvaluation_completed() {
            return evaluation_completed;
        }

        public GradeBean getGrade() {
            return grade;
        }

        public static class GradeBean {
            /**
             * Text rather than a number, so it must be parsed before any arithmetic.
             */
            private String total_rate;
            private ArrayList<Evaluation_typeBean> evaluation_type;

            public String getTotal_rate() {
                return total_rate;
            }

            public ArrayList<Evaluation_typeBean> getEvaluation_type() {
                return evaluation_type;
            }

            /**
             * A distinct type from the Evaluation_typeBean nested in M_PersonalDetails_HRM, even
             * though both hold only a score string, so one cannot be assigned to the other.
             */
            public static class Evaluation_typeBean {
                private String score;

                public String getScore() {
                    return score;
                }
            }
        }
    }
}
