/*
 * Holds one performance rating: an employee code and id, four text entries and four int rates. The
 * constructor copies every argument into its field. Its parameters take s_Rate before a_Rate,
 * while the fields list Attitude before Special, so callers must pass the rates in parameter
 * order.
 */
package com.pridatia.datamodel.send;

public class M_SendSavePerformance {

private String    empcode = "";
private String    empid = "";
private String    JobD = "";
private String    KPI = "";
private String    Attitude = "";
private String    Special = "";
private int       J_Rate = 0;
private int       K_Rate = 0;
private int       S_Rate = 0;
private int       A_Rate = 0;

public M_SendSavePerformance(String empcode,
                             String empid,
                             String jobD,
                             String KPI,
                             String attitude,
                             String special,
                             int j_Rate,
                             int k_Rate,
                             int s_Rate,
                             int a_Rate) {
        this.empcode = empcode;
        this.empid = empid;
        // No this. is needed here: the parameter jobD differs in case from the field JobD, so JobD
        // names the field.
        JobD = jobD;
        this.KPI = KPI;
        Attitude = attitude;
        Special = special;
        J_Rate = j_Rate;
        K_Rate = k_Rate;
        S_Rate = s_Rate;
        A_Rate = a_Rate;
    }
}
