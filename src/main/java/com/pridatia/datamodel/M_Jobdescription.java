/*
 * Holds a read-only status flag and message with a single DataBean that wraps one job description
 * string.
 */
package com.pridatia.datamodel;

public class M_Jobdescription {
    private boolean status;
    private String message;
    /**
     * A single object, not a list, and null when unset.
     */
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String job_description;

        public String getJob_description() {
            return job_description;
        }
    }
}
