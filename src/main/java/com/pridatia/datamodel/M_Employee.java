/*
 * Carries one employee's strings and integer ratings as a flat Serializable bean that callers fill
 * through setters and read through getters. Nothing in the class computes, validates or links one
 * field to another. It has no superclass besides Object, while M_Profile repeats most of these
 * fields on top of M_Result and M_RelationList repeats them again, with no shared code between the
 * three.
 */
package com.pridatia.datamodel;

import java.io.Serializable;

public class M_Employee implements Serializable {

    /**
     * Each int rating starts at -1 rather than Java's default 0, so reading a rating that was
     * never set returns -1.
     */
    private int A_Rate = -1;
    /**
     * Every String field starts empty, so a new instance returns no nulls from its getters; a
     * setter called with null replaces that default with null.
     */
    private String Attitude = "";
    private int J_Rate = -1;
    private String JobD = "";
    private String JobDText = "";
    private String KPI = "";
    private int K_Rate = -1;
    private String RATE_IT = "";
    private int S_Rate = -1;
    private String SkillText = "";
    private String Special = "";
    private int Total_Rate = -1;
    private String empbranch = "";
    private String empcode = "";
    private String empcompany = "";
    private String empdepartment = "";
    private String empemail = "";
    private String empid = "";
    private String empimage = "";
    private String empname = "";
    private String empposition = "";
    private String empsurname = "";
    private String grouplevel = "";
    private String grouplevelcode = "";
    private String grouplevelpic = "";

    /**
     * Each getter and setter below is a plain read or write of one field, with no trimming, range
     * check or copy, so out-of-range values are kept as they are: setA_Rate(-5) makes getA_Rate()
     * return -5.
     */
    public int getA_Rate() {
        return A_Rate;
    }

    public void setA_Rate(int a_Rate) {
        A_Rate = a_Rate;
    }

    public String getAttitude() {
        return Attitude;
    }

    public void setAttitude(String attitude) {
        Attitude = attitude;
    }

    public int getJ_Rate() {
        return J_Rate;
    }

    public void setJ_Rate(int j_Rate) {
        J_Rate = j_Rate;
    }

    public String getJobD() {
        return JobD;
    }

    public void setJobD(String jobD) {
        JobD = jobD;
    }

    public String getJobDText() {
        return JobDText;
    }

    public void setJobDText(String jobDText) {
        JobDText = jobDText;
    }

    public String getKPI() {
        return KPI;
    }

    /**
     * this. is needed because the parameter has the same name as the field; without it the
     * assignment would write the parameter to itself and leave KPI unchanged. The same holds for
     * setRATE_IT.
     */
    public void setKPI(String KPI) {
        this.KPI = KPI;
    }

    public int getK_Rate() {
        return K_Rate;
    }

    public void setK_Rate(int k_Rate) {
        K_Rate = k_Rate;
    }

    public String getRATE_IT() {
        return RATE_IT;
    }

    public void setRATE_IT(String RATE_IT) {
        this.RATE_IT = RATE_IT;
    }

    public int getS_Rate() {
        return S_Rate;
    }

    public void setS_Rate(int s_Rate) {
        S_Rate = s_Rate;
    }

    public String getSkillText() {
        return SkillText;
    }

    public void setSkillText(String skillText) {
        SkillText = skillText;
    }

    public String getSpecial() {
        return Special;
    }

    public void setSpecial(String special) {
        Special = special;
    }

    public int getTotal_Rate() {
        return Total_Rate;
    }

    /**
     * Total_Rate is stored independently of the four rating fields, not summed from them: after
     * setA_Rate(3) on a new object, getTotal_Rate() still returns -1.
     */
    public void setTotal_Rate(int total_Rate) {
        Total_Rate = total_Rate;
    }

    /**
     * The identity and placement strings follow; empcode and empid are separate fields, and
     * nothing keeps them in agreement.
     */
    public String getEmpbranch() {
        return empbranch;
    }

    public void setEmpbranch(String empbranch) {
        this.empbranch = empbranch;
    }

    public String getEmpcode() {
        return empcode;
    }

    public void setEmpcode(String empcode) {
        this.empcode = empcode;
    }

    public String getEmpcompany() {
        return empcompany;
    }

    public void setEmpcompany(String empcompany) {
        this.empcompany = empcompany;
    }

    public String getEmpdepartment() {
        return empdepartment;
    }

    public void setEmpdepartment(String empdepartment) {
        this.empdepartment = empdepartment;
    }

    public String getEmpemail() {
        return empemail;
    }

    public void setEmpemail(String empemail) {
        this.empemail = empemail;
    }

    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }

    public String getEmpimage() {
        return empimage;
    }

    public void setEmpimage(String empimage) {
        this.empimage = empimage;
    }

    public String getEmpname() {
        return empname;
    }

    public void setEmpname(String empname) {
        this.empname = empname;
    }

    public String getEmpposition() {
        return empposition;
    }

    public void setEmpposition(String empposition) {
        this.empposition = empposition;
    }

    public String getEmpsurname() {
        return empsurname;
    }

    public void setEmpsurname(String empsurname) {
        this.empsurname = empsurname;
    }

    public String getGrouplevel() {
        return grouplevel;
    }

    public void setGrouplevel(String grouplevel) {
        this.grouplevel = grouplevel;
    }

    public String getGrouplevelcode() {
        return grouplevelcode;
    }

    public void setGrouplevelcode(String grouplevelcode) {
        this.grouplevelcode = grouplevelcode;
    }

    public String getGrouplevelpic() {
        return grouplevelpic;
    }

    public void setGrouplevelpic(String grouplevelpic) {
        this.grouplevelpic = grouplevelpic;
    }
}
