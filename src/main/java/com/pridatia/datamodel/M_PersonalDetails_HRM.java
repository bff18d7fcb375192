/*
 * Holds a read-only reply about one person, made of a status flag, a message, a leave flag and
 * three nested parts. PersonalBean carries names, leader and approver, branch location values,
 * level, group, branch and pictures. GradeBean carries score rows, a total rate and a has_under
 * flag. Registration_todayBean carries in and out times. Nothing here assigns any field, so a part
 * that was never written is null and its getters cannot be called.
 */
package com.pridatia.datamodel;

import java.util.ArrayList;

public class M_PersonalDetails_HRM {
    private boolean status;
    private String message;
    /**
     * Separate from status, so a successful reply can still carry false here.
     */
    private boolean leave_status;
    private PersonalBean personal;
    private GradeBean grade;
    private Registration_todayBean registration_today;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean isLeave_status() {
        return leave_status;
    }

    public PersonalBean getPersonal() {
        return personal;
    }

    public GradeBean getGrade() {
        return grade;
    }

    public Registration_todayBean getRegistration_today() {
        return registration_today;
    }

    public static class PersonalBean {
        private String firstname;
        private String lastname;
        private String leader_id;
        private String approver;
        /**
         * Latitude, longitude and distance are all strings. Any distance check must parse them,
         * for example Double.parseDouble on "13.75" gives 13.75, and parsing throws on null or
         * non-numeric text.
         */
        private String branchlatitude;
        private String branchlongitude;
        private String branchdistance;
        private String levelname;
        private String groupsname;
        private String branch_name;
        private String picture_profile;
        private String employee_level_picture;

        public String getFirstname() {
            return firstname;
        }

        public String getLastname() {
            return lastname;
        }

        public String getLeader_id() {
            return leader_id;
        }

        public String getApprover() {
            return approver;
        }

        public String getBranchlatitude() {
            return branchlatitude;
        }

        public String getBranchlongitude() {
            return branchlongitude;
        }

        public String getBranchdistance() {
            return branchdistance;
        }

        public String getLevelname() {
            return levelname;
        }

        public String getGroupsname() {
            return groupsname;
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
    }

    public static class GradeBean {
        /**
         * Null when unset, so it must be checked before it is looped over.
         */
        private ArrayList<Evaluation_typeBean> evaluation_type;
        private String total_rate;
        /**
         * Defaults to false when unset.
         */
        private boolean has_under;

        public ArrayList<Evaluation_typeBean> getEvaluation_type() {
            return evaluation_type;
        }

        public String getTotal_rate() {
            return total_rate;
        }

        public boolean isHas_under() {
            return has_under;
        }

        /**
         * A separate type from M_Getunder's Evaluation_typeBean even though the fields match, so
         * lists of one cannot be used as lists of the other.
         */
        public static class Evaluation_typeBean {
            private String score;

            public String getScore() {
                return score;
            }
        }
    }

    public static class Registration_todayBean {
        /**
         * Both times are strings and null when unset, so an empty day shows as null, not as a
         * time.
         */
        private String in_time;
        private String out_time;

        public String getIn_time() {
            return in_time;
        }

        public String getOut_time() {
            return out_time;
        }
    }
}
