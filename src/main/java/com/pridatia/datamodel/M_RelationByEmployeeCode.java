/*
 * Models an organisation-chart reply: a status flag and a description wrap a list of
 * ChartDataBean. Each ChartDataBean holds one main person, the people on its branch and an
 * optional extra group. Every member is a getter over a private field, with no setters. Any list
 * therefore comes back as null, not empty, when its field was never filled.
 */
package com.pridatia.datamodel;

import java.util.ArrayList;

public class M_RelationByEmployeeCode {
    private boolean status;
    private String result_desc;
    private ArrayList<ChartDataBean> chartData;

    public boolean isStatus() {
        return status;
    }

    public String getResult_desc() {
        return result_desc;
    }

    public ArrayList<ChartDataBean> getChartData() {
        return chartData;
    }

    /**
     * One group of the chart. getMainNode, getBranchNode and getAdditionalNodes return the stored
     * objects themselves, so a change a caller makes to a returned list is seen by later callers.
     */
    public static class ChartDataBean {
        private MainNodeBean mainNode;
        private ArrayList<NodeBean> branchNode;
        /**
         * Stored apart from additionalNodes, and nothing here keeps the flag and that list in
         * agreement, so a reader should still check the list for null.
         */
        private boolean has_additional_nodes;
        private ArrayList<NodeBean> additionalNodes;

        public MainNodeBean getMainNode() {
            return mainNode;
        }

        public ArrayList<NodeBean> getBranchNode() {
            return branchNode;
        }

        public boolean isHas_additional_nodes() {
            return has_additional_nodes;
        }

        public ArrayList<NodeBean> getAdditionalNodes() {
            return additionalNodes;
        }

        /**
         * One person of the chart; the element of branchNode and additionalNodes.
         */
        public static class NodeBean {
            private String employee_id;
            private boolean has_underling;
            private String employee_firstname;
            private String employee_lastname;
            private String employee_position;
            private String branch_name;
            private String employee_picture_profile;
            private String authority;
            private String job_description;

            public String getEmployee_id() {
                return employee_id;
            }

            public boolean isHas_underling() {
                return has_underling;
            }

            public String getEmployee_firstname() {
                return employee_firstname;
            }

            public String getEmployee_lastname() {
                return employee_lastname;
            }

            public String getEmployee_position() {
                return employee_position;
            }

            public String getBranch_name() {
                return branch_name;
            }

            public String getEmployee_picture_profile() {
                return employee_picture_profile;
            }

            public String getAuthority() {
                return authority;
            }

            public String getJob_description() {
                return job_description;
            }
        }

        /**
         * Adds only leader_id, so a main node can be passed wherever a NodeBean is expected.
         */
        public static class MainNodeBean extends NodeBean {
            private String leader_id;

            public String getLeader_id() {
                return leader_id;
            }
        }
    }
}
