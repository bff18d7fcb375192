/*
 * Builds backend endpoint URL strings by appending a path to the API base, which is the root
 * followed by api/. GlobalVar also uses four of these strings as SharedPreferences keys. Most are
 * final constants; the fields from url_project through url_todolist_get_under_employee_ are not
 * final and can be reassigned at run time.
 */
package com.pridatia.services;

public class RequestUrl {

    /**
     * Plain endpoint names, so each URL_ constant below is just the API base plus one of them.
     */
    private static final String GetChartRelationByEmployeeCode = "GetChartRelationByEmployeeCode";
    private static final String GetDepartmentChartByDepartmentID = "GetDepartmentChartByDepartmentID";
    private static final String GetDepartmentList = "GetDepartmentList";
    private static final String GetTopChartOfOrganize = "GetTopChartOfOrganize";

    /** The backend's root; the Java system property hrm.root points it at another server. */
    public static final String url_root = System.getProperty("hrm.root", "https://hrm-server.example/");
    /**
     * The root must end with a slash, as the default does, since api/ is appended directly; a root
     * without one would be run together with api/. This line must also stay below url_root,
     * because static fields initialize in text order and a non-constant field read before its
     * initializer is still null.
     */
    private static final String url_Api = url_root + "api/";

    //    URL
    public static final String URL_GetChartRelationByEmployeeCode = url_Api + GetChartRelationByEmployeeCode;
    public static final String URL_GetDepartmentChartByDepartmentID = url_Api + GetDepartmentChartByDepartmentID;
    public static final String URL_GetDepartmentList = url_Api + GetDepartmentList;
    public static final String URL_GetTopChartOfOrganize = url_Api + GetTopChartOfOrganize;

    public static final String url_login_user = url_Api+"login";
    public static final String url_news_list = url_Api+"news_list";
    public static final String url_news_detail = url_Api+"news_detail";
    public static final String url_change_password = url_Api+"change_password";
    public static final String url_get_evaluation = url_Api+"get_evaluation";
    public static final String url_post_evaluation = url_Api+"post_evaluation";
    public static final String url_get_under = url_Api+"get_under";
    public static final String url_get_score_history = url_Api+"get_score_history";
    public static final String url_registration = url_Api+"registration";
    public static final String url_personal_details = url_Api+"personal_details";
    public static final String url_employee_level = url_Api+"employee_level";
    /**
     * Ends with a slash so that callers can append the next path segment directly.
     */
    public static final String url_conclusion_monthly = url_Api+"conclusion_monthly/";
    public static final String url_structure_top = url_Api+"structure_top";
    public static final String url_structure_main = url_Api+"structure_main";
    public static final String url_personal_registration = url_Api+"personal_registration";
    public static final String url_jobdescription = url_Api+"jobdescription";
    public static final String url_confirm = url_Api+"confirm";
    public static final String url_get_employee = url_Api+"get_employee";
    public static final String url_leave = url_Api+"leave";
    public static final String url_leave_type = url_Api+"leave_type";
    public static final String url_leave_duration = url_Api+"leave_duration";
    /**
     * The three approver endpoints share the leave_approver path and differ only in their last
     * segment.
     */
    public static final String url_leave_approver_new = url_Api+"leave_approver/new";
    public static final String url_leave_approver_not = url_Api+"leave_approver/not";
    public static final String url_leave_approver_approved = url_Api+"leave_approver/approved";
    public static final String url_leave_employee = url_Api+"leave_employee";
    public static final String url_report_registration_leave = url_Api+"report_registration_leave";
    public static final String url_leave_report = url_Api+"leave_report";
    public static final String url_project_create = url_Api+"project_create";
    public static final String url_project_list = url_Api+"project_list";
    /**
     * Not final from here on: an assignment at run time changes the value for every later reader.
     * url_project and url_project_update hold the same text, as do the two project_task fields.
     */
    public static String url_project = url_Api+"project";
    public static String url_project_update = url_Api+"project";
    /**
     * Also used as a GlobalVar key, so its value at each cache read and write decides which stored
     * entry is used.
     */
    public static String url_project_detail = url_Api+"project_detail";
    public static String url_project_task_update = url_Api+"project_task";
    public static String url_project_task = url_Api+"project_task";
    public static String url_todolist_update = url_Api+"todolist_update";
    public static String url_todolist_create = url_Api+"todolist_create";
    public static String url_todolist_get = url_Api+"todolist_get";
    public static String url_todolist_delete = url_Api+"todolist_delete";
    public static String url_todolist_show = url_Api+"todolist_show";
    public static String url_todolist_get_under_employee_ = url_Api+"todolist_get_under_employee";
    /**
     * Slash-terminated forms of the project paths, for appending a further segment.
     */
    public static final String url_project_ = url_Api+"project/";
    public static final String url_project_detail_ = url_Api+"project_detail/";
    public static final String url_project_task_ = url_Api+"project_task/";
    public static final String url_project_delete_ = url_Api+"project_delete/";



}
