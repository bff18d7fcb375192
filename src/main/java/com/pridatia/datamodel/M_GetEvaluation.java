/*
 * Holds a read-only reply with a status flag, a description, an active flag, a notice and a list
 * of DataBean entries. Each entry carries name parts, job, department, branch, two picture
 * strings, a completed flag and a list of Evaluation_abilityBean rows. No class here assigns a
 * field, so every value stays at its Java default until something outside writes the private
 * field.
 */
package com.pridatia.datamodel;

import java.util.ArrayList;

public class M_GetEvaluation {
    private boolean status;
    private String result_desc;
    /**
     * Independent of status: a reply can succeed while this flag is false.
     */
    private boolean evaluation_active;
    private String notice;
    private ArrayList<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public String getResult_desc() {
        return result_desc;
    }

    public boolean isEvaluation_active() {
        return evaluation_active;
    }

    public String getNotice() {
        return notice;
    }

    /**
     * Stays null when no list was written, so a loop over it must check for null first.
     */
    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This id is an int, while the ids inside Evaluation_abilityBean are strings, so matching
         * them needs a conversion: for example, Integer.parseInt on "12" gives 12.
         */
        private int id;
        private String fullname;
        private String firstname;
        private String lastname;
        private String job;
        private String department;
        private String branch_name;
        private String picture_profile;
        private String employee_level_picture;
        private boolean evaluation_completed;
        /**
         * Null unless written, so it needs the same null check as the outer list.
         */
        private ArrayList<Evaluation_abilityBean> evaluation_ability;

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

        public String getDepartment() {
            return department;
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

        public boolean isEvaluation_completed() {
            return evaluation_completed;
        }

        public ArrayList<Evaluation_abilityBean> getEvaluation_ability() {
            return evaluation_ability;
        }

        public static class Evaluation_abilityBean {
            /**
             * The field name already starts with is, so the boolean getter becomes isIs_show under
             * the is-prefix rule.
             */
            private boolean is_show;
            /**
             * Score is text, not a number. A caller that sums or compares scores must parse it,
             * and parsing throws on null or non-numeric text.
             */
            private String score;
            private boolean evaluation_status;
            /**
             * Both ids here are strings, unlike the int id of the outer entry.
             */
            private String evaluation_type_id;
            private String employee_target_id;

            public boolean isIs_show() {
                return is_show;
            }

            public String getScore() {
                return score;
            }

            public boolean isEvaluation_status() {
                return evaluation_status;
            }

            public String getEvaluation_type_id() {
                return evaluation_type_id;
            }

            public String getEmployee_target_id() {
                return employee_target_id;
            }
        }
    }
}
