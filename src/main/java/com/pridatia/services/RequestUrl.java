package com.pridatia.services;

public class RequestUrl {

    private static final String GetChartRelationByEmployeeCode = "GetChartRelationByEmployeeCode";
    private static final String GetDepartmentChartByDepartmentID = "GetDepartmentChartByDepartmentID";
    private static final String GetDepartmentList = "GetDepartmentList";
    private static final String GetTopChartOfOrganize = "GetTopChartOfOrganize";

    /** The backend's root; the Java system property hrm.root points it at another server. */
    public static final String url_root = System.getProperty("hrm.root", "https://hrm-server.example/");
    private static final String url_Api = url_root + "api/";

    //    URL
    public static final String URL_GetChartRelationByEmployeeCode = url_Api + GetChartRelationByEmployeeCode;
    public static final String URL_GetDepartmentChartByDepartmentID = url_Api + GetDepartmentChartByDepartmentID;
    public static final String URL_GetDepartmentList = url_Api + GetDepartmentList;
    public static final String URL_GetTopChartOfOrganize = url_Api + GetTopChartOfOrganize;

    private static final String URL_ROOT_LEAVE_ORN = url_Api;

    public static final String url_login_user = URL_ROOT_LEAVE_ORN+"login";
    public static final String url_news_list = URL_ROOT_LEAVE_ORN+"news_list";
    public static final String url_news_detail = URL_ROOT_LEAVE_ORN+"news_detail";
    public static final String url_change_password = URL_ROOT_LEAVE_ORN+"change_password";
    public static final String url_get_evaluation = URL_ROOT_LEAVE_ORN+"get_evaluation";
    public static final String url_post_evaluation = URL_ROOT_LEAVE_ORN+"post_evaluation";
    public static final String url_get_under = URL_ROOT_LEAVE_ORN+"get_under";
    public static final String url_get_score_history = URL_ROOT_LEAVE_ORN+"get_score_history";
    public static final String url_registration = URL_ROOT_LEAVE_ORN+"registration";
    public static final String url_personal_details = URL_ROOT_LEAVE_ORN+"personal_details";
    public static final String url_employee_level = URL_ROOT_LEAVE_ORN+"employee_level";
    public static final String url_conclusion_monthly = URL_ROOT_LEAVE_ORN+"conclusion_monthly/";
    public static final String url_structure_top = URL_ROOT_LEAVE_ORN+"structure_top";
    public static final String url_structure_main = URL_ROOT_LEAVE_ORN+"structure_main";
    public static final String url_personal_registration = URL_ROOT_LEAVE_ORN+"personal_registration";
    public static final String url_jobdescription = URL_ROOT_LEAVE_ORN+"jobdescription";
    public static final String url_confirm = URL_ROOT_LEAVE_ORN+"confirm";
    public static final String url_get_employee = URL_ROOT_LEAVE_ORN+"get_employee";
    public static final String url_leave = URL_ROOT_LEAVE_ORN+"leave";
    public static final String url_leave_type = URL_ROOT_LEAVE_ORN+"leave_type";
    public static final String url_leave_duration = URL_ROOT_LEAVE_ORN+"leave_duration";
    public static final String url_leave_approver_new = URL_ROOT_LEAVE_ORN+"leave_approver/new";
    public static final String url_leave_approver_not = URL_ROOT_LEAVE_ORN+"leave_approver/not";
    public static final String url_leave_approver_approved = URL_ROOT_LEAVE_ORN+"leave_approver/approved";
    public static final String url_leave_employee = URL_ROOT_LEAVE_ORN+"leave_employee";
    public static final String url_report_registration_leave = URL_ROOT_LEAVE_ORN+"report_registration_leave";
    public static final String url_leave_report = URL_ROOT_LEAVE_ORN+"leave_report";
    public static final String url_project_create = URL_ROOT_LEAVE_ORN+"project_create";
    public static final String url_project_list = URL_ROOT_LEAVE_ORN+"project_list";
    public static String url_project = URL_ROOT_LEAVE_ORN+"project";
    public static String url_project_update = URL_ROOT_LEAVE_ORN+"project";
    public static String url_project_detail = URL_ROOT_LEAVE_ORN+"project_detail";
    public static String url_project_task_update = URL_ROOT_LEAVE_ORN+"project_task";
    public static String url_project_task = URL_ROOT_LEAVE_ORN+"project_task";
    public static String url_todolist_update = URL_ROOT_LEAVE_ORN+"todolist_update";
    public static String url_todolist_create = URL_ROOT_LEAVE_ORN+"todolist_create";
    public static String url_todolist_get = URL_ROOT_LEAVE_ORN+"todolist_get";
    public static String url_todolist_delete = URL_ROOT_LEAVE_ORN+"todolist_delete";
    public static String url_todolist_show = URL_ROOT_LEAVE_ORN+"todolist_show";
    public static String url_todolist_get_under_employee_ = URL_ROOT_LEAVE_ORN+"todolist_get_under_employee";
    public static final String url_project_ = URL_ROOT_LEAVE_ORN+"project/";
    public static final String url_project_detail_ = URL_ROOT_LEAVE_ORN+"project_detail/";
    public static final String url_project_task_ = URL_ROOT_LEAVE_ORN+"project_task/";
    public static final String url_project_delete_ = URL_ROOT_LEAVE_ORN+"project_delete/";



}
