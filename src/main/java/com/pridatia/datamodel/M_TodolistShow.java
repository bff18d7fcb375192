/*
 * Holds one to-do item rather than a list; besides the fields of M_TodolistGet's items it carries
 * a date.
 */
package com.pridatia.datamodel;

public class M_TodolistShow {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int, so an absent value reads as 0 rather than null.
         */
        private int id;
        private String name;
        private String detail;
        private String date;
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

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }
    }
}
