/*
 * Holds, for a month view, a list of dated names only; with no ids, an entry cannot be matched to
 * an item by id.
 */
package com.pridatia.datamodel;

import java.util.ArrayList;

public class M_TodolistGetMonth {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String date;
        private String name;

        public String getDate() {
            return date;
        }

        public String getName() {
            return name;
        }
    }
}
