/*
 * Holds a list of to-do items, each with a numeric id, a name, a detail and a time but no date;
 * the list is the reply's only field.
 */
package com.pridatia.datamodel;

import java.util.ArrayList;

public class M_TodolistGet {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int, so an absent value reads as 0 rather than null.
         */
        private int id;
        private String name;
        private String detail;
        private String time;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDetail() {
            return detail;
        }

        public String getTime() {
            return time;
        }
    }
}
