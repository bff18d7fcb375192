/*
 * Carries one employee's profile on top of M_Result: identity strings, int ratings, time strings
 * and flag strings, each filled by a setter and read back by its getter. No field is computed from
 * another and no setter validates its input, so the object holds only what the caller stored. It
 * overlaps M_Employee's fields but shares no code with it, so copying between the two is done
 * field by field.
 */
package com.pridatia.datamodel;

import java.io.Serializable;

public class M_Profile extends M_Result implements Serializable {

    /**
     * Every String starts empty, so a new profile returns no null from a getter until a setter is
     * passed null.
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
    private String grouplevelpic = "";
    /**
     * The five int ratings start at -1 rather than 0. Total_Rate is not derived from the other
     * four, so after setJ_Rate(4) alone, getTotal_Rate() still returns -1.
     */
    private int A_Rate = -1;
    private int J_Rate = -1;
    private int K_Rate = -1;
    private int S_Rate = -1;
    private int Total_Rate = -1;
    /**
     * timein and timeout are plain Strings; no format is parsed or checked, so any text, including
     * empty, is kept as given.
     */
    private String timein = "";
    private String timeout = "";
    private String grouplevelcode = "";
    /**
     * HaveFollower and HaveLeaveForApprove are Strings rather than booleans, so the caller decides
     * what text marks each state, and the values must be compared as text.
     */
    private String HaveFollower = "";
    private String JobDText = "";
    private String SkillText = "";
    private String HaveLeaveForApprove = "";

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

    /**
     * Getters return the field directly and setters overwrite it with no range check:
     * setA_Rate(-7) makes getA_Rate() return -7.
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

    public String getTimein() {
        return timein;
    }

    public void setTimein(String timein) {
        this.timein = timein;
    }

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public String getGrouplevelcode() {
        return grouplevelcode;
    }

    public void setGrouplevelcode(String grouplevelcode) {
        this.grouplevelcode = grouplevelcode;
    }

    public String getHaveFollower() {
        return HaveFollower;
    }

    /**
     * Setters for capitalised fields assign without this. because the parameter name differs in
     * case from the field; setters for lowercase fields need this. because their parameter shadows
     * the field.
     */
    public void setHaveFollower(String haveFollower) {
        HaveFollower = haveFollower;
    }

    public String getGrouplevelpic() {
        return grouplevelpic;
    }

    public void setGrouplevelpic(String grouplevelpic) {
        this.grouplevelpic = grouplevelpic;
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

    public String getHaveLeaveForApprove() {
        return HaveLeaveForApprove;
    }

    public void setHaveLeaveForApprove(String haveLeaveForApprove) {
        HaveLeaveForApprove = haveLeaveForApprove;
    }
}
