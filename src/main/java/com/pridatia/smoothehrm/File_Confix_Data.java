/*
 * Acts as a static store through which screens hand data to each other: one screen writes fields
 * such as title, description_ and the employee strings, and the next reads them, as
 * MainActivity_Detailskill does in showDetail. Every field is a plain mutable static, so a reader
 * sees whatever was last written, or null, 0 or false if nothing set it. Values last only as long
 * as the process. Extra and Config repeat the constants in FileConfixDataGloblo.
 */
package com.pridatia.smoothehrm;

import com.pridatia.datamodel.M_GetEvaluation;
import com.pridatia.datamodel.M_Getunder;
import com.pridatia.datamodel.M_LeaveEmployee;
import com.pridatia.datamodel.M_LeaveReport;
import com.pridatia.datamodel.M_Leave_Approver_New;
import com.pridatia.datamodel.M_NewsDetail;
import com.pridatia.datamodel.M_Organize;
import com.pridatia.datamodel.M_RegistrationMonth;
import com.pridatia.datamodel.M_RelationByEmployeeCode;
import com.pridatia.datamodel.M_ReportRegistrationLeave;
import com.pridatia.datamodel.M_TodolistGetMonth;

import java.util.ArrayList;

public final class File_Confix_Data {

    public static String scoreHistoryUrl;
    public static String title;
    public static String title_1;
    /**
     * MainActivity_Detailskill rewrites description_ in place, replacing line breaks with <br />,
     * so later readers get the HTML form.
     */
    public static String description_;

    public static String getEmployee_firstname;
    public static String getEmployee_lastname;
    public static String getEmployee_position;
    public static String getEmployee_picture_profile;
    public static String getSkill_description;
    public static String getEmpid;
    public static String getJob_description;
    public static String getLeader_id;
    public static String getLevel_name;

    public static int potit = 0;


    public static class Extra {
        public final static String IMAGES = "IMAGES";
        public final static String IMAGE_POSITION = "IMAGE_POSITION";
    }

    public static class Config {
        public final static boolean DEVELOPER_MODE = false;
    }

    /**
     * These lists start empty and are shared by reference, so an addition made anywhere is seen
     * everywhere.
     */
    public static ArrayList<String> project_assign = new ArrayList<>();

    public static M_Leave_Approver_New leave_approver;

    public static M_Leave_Approver_New leave_approvernot;

    public static M_Leave_Approver_New leave_approverpading;

    public static int potition_ = 0;

    public static ArrayList<Boolean> dataList_data = new ArrayList<Boolean>();
    public static int potitiondata = 0;
    public static M_ReportRegistrationLeave report_registration_leave;
    public static M_LeaveEmployee leave_Employee;
    public static M_LeaveReport leaveReport;
    public static M_RelationByEmployeeCode listEmployeeCode;
    public static M_Organize listOrganize;
    public static int po = 0;

    public static M_GetEvaluation get_evaluation;
    public static M_Getunder getunder;
    public static M_TodolistGetMonth project_list;
    public static boolean check_ = false;
    public static M_NewsDetail news_detail;

    /**
     * These start as empty strings, not null.
     */
    public static String currentDate = "";
    public static String currentmonth = "";
    public static M_RegistrationMonth personalDetails;

}
