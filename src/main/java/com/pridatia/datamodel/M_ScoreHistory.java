/*
 * Models a score-history reply: a status flag and a description wrap a list of evaluations. Each
 * evaluation has a name, a date, a total rate and its own history of scores.
 */
package com.pridatia.datamodel;

import java.util.ArrayList;

public class M_ScoreHistory {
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
        private String evaluation_name;
        private String date;
        private String evaluation_total_rate;
        private ArrayList<EvaluationHistoryBean> evaluation_history;

        public String getEvaluation_name() {
            return evaluation_name;
        }

        public String getDate() {
            return date;
        }

        public String getEvaluation_total_rate() {
            return evaluation_total_rate;
        }

        public ArrayList<EvaluationHistoryBean> getEvaluation_history() {
            return evaluation_history;
        }

        /**
         * Carries a single score as a String; totals or averages over the history must parse each
         * one, and evaluation_total_rate is likewise text.
         */
        public static class EvaluationHistoryBean {
            private String score;

            public String getScore() {
                return score;
            }
        }
    }
}
