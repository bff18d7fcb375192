/*
 * Holds one set of ratings tied to an empid, a Year and a Quarter, and serves as the element type
 * of P_Performance's list. Every field is set and read independently, with no derived values.
 */
package com.pridatia.datamodel;

import java.io.Serializable;

public class M_Performance implements Serializable {

    /**
     * The int fields start at -1 and the strings start empty. The quarter is kept twice, as the
     * int Quarter and the String QuarterText, and the two are not synced: after setQuarter(2) on a
     * new object, getQuarterText() still returns an empty string.
     */
    private int A_Rate = -1;
    private int J_Rate = -1;
    private int K_Rate = -1;
    private int Quarter = -1;
    private int S_Rate = -1;
    /**
     * This field is TotalRate here but Total_Rate in the other beans, so the accessor names
     * differ: getTotalRate versus getTotal_Rate.
     */
    private int TotalRate = -1;
    private String Year = "";
    private String empid = "";
    private String QuarterText = "";

    public int getA_Rate() {
        return A_Rate;
    }

    public void setA_Rate(int a_Rate) {
        A_Rate = a_Rate;
    }

    public int getJ_Rate() {
        return J_Rate;
    }

    public void setJ_Rate(int j_Rate) {
        J_Rate = j_Rate;
    }

    public int getK_Rate() {
        return K_Rate;
    }

    public void setK_Rate(int k_Rate) {
        K_Rate = k_Rate;
    }

    public int getQuarter() {
        return Quarter;
    }

    public void setQuarter(int quarter) {
        Quarter = quarter;
    }

    public int getS_Rate() {
        return S_Rate;
    }

    public void setS_Rate(int s_Rate) {
        S_Rate = s_Rate;
    }

    public int getTotalRate() {
        return TotalRate;
    }

    public void setTotalRate(int totalRate) {
        TotalRate = totalRate;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }

    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }

    public String getQuarterText() {
        return QuarterText;
    }

    public void setQuarterText(String quarterText) {
        QuarterText = quarterText;
    }
}
