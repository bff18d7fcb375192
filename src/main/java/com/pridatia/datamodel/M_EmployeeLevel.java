/*
 * Holds a read-only status flag, message and result code, plus a list of entries that each carry a
 * name and a picture string. Nothing in either class assigns a field.
 */
package com.pridatia.datamodel;

import java.util.ArrayList;

public class M_EmployeeLevel {
    private boolean status;
    private String message;
    private String result_code;
    private ArrayList<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getResult_code() {
        return result_code;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this object. It is null when no
     * list was written.
     */
    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String picture;

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }
    }
}
