/*
 * Describes one related employee as a row in the Employees lists of M_EmployeeRelation and
 * P_RelationList, holding identity strings, int ratings and rating-text strings, each set and read
 * on its own. Unlike those holders it does not extend M_Result, so a row carries no result fields.
 * Its fields mirror M_Employee's, but the two classes share no code, so changing one leaves the
 * other as it was.
 */
package com.pridatia.datamodel;

import java.io.Serializable;

public class M_RelationList implements Serializable {

    /**
     * Ratings start at -1, not Java's default 0, so an unset rating reads -1. Total_Rate is
     * stored, not summed, so setting A_Rate, J_Rate, K_Rate or S_Rate never changes it:
     * setS_Rate(5) on a new row leaves getTotal_Rate() at -1.
     */
    private int A_Rate = -1;
    private int J_Rate = -1;
    private int K_Rate = -1;
    private int S_Rate = -1;
    private int Total_Rate = -1;
    /**
     * RATE_IT is a String, so it has no -1 default and starts empty like the other strings below.
     */
    private String RATE_IT = "";
    private String Attitude = "";
    private String JobD = "";
    private String KPI = "";
    private String Special = "";
    /**
     * The identity strings all start empty; empcode and empid are stored separately, and nothing
     * checks that they agree or are unique within a list.
     */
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
     * JobDText and SkillText sit beside JobD and the ratings with no tie between them, so setting
     * JobD leaves JobDText unchanged.
     */
    private String JobDText = "";
    private String SkillText = "";

    /**
     * Each accessor reads or writes exactly one field with no copy or check: setK_Rate(-3) makes
     * getK_Rate() return -3.
     */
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

    public int getS_Rate() {
        return S_Rate;
    }

    public void setS_Rate(int s_Rate) {
        S_Rate = s_Rate;
    }

    public int getTotal_Rate() {
        return Total_Rate;
    }

    public void setTotal_Rate(int total_Rate) {
        Total_Rate = total_Rate;
    }

    public String getAttitude() {
        return Attitude;
    }

    public void setAttitude(String attitude) {
        Attitude = attitude;
    }

    public String getJobD() {
        return JobD;
    }

    public void setJobD(String jobD) {
        JobD = jobD;
    }

    public String getKPI() {
        return KPI;
    }

    /**
     * this. is needed because the parameter KPI has the same name as the field; without it the
     * field would keep its old value.
     */
    public void setKPI(String KPI) {
        this.KPI = KPI;
    }

    public String getSpecial() {
        return Special;
    }

    public void setSpecial(String special) {
        Special = special;
    }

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

    public String getRATE_IT() {
        return RATE_IT;
    }

    public void setRATE_IT(String RATE_IT) {
        this.RATE_IT = RATE_IT;
    }

    public String getJobDText() {
        return JobDText;
    }

    public void setJobDText(String jobDText) {
        JobDText = jobDText;
    }

    public String getSkillText() {
        return SkillText;
    }

    public void setSkillText(String skillText) {
        SkillText = skillText;
    }
}
