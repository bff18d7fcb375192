/*
 * Caches app data in one SharedPreferences file through static setters and getters that all go
 * through one shared instance. getInstance(context) must run before any of them, because every
 * static method dereferences instance. Objects are stored as JSON text, produced either by Gson
 * here or passed in ready-made by callers, and read back with Gson into their model classes. The
 * raw-string getters return an empty string when a key is absent.
 */
package com.pridatia.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pridatia.datamodel.M_CanKeyRating;
import com.pridatia.datamodel.M_EmployeeLevel;
import com.pridatia.datamodel.M_Getemployee;
import com.pridatia.datamodel.M_Jobdescription;
import com.pridatia.datamodel.M_PersonalDetails_HRM;
import com.pridatia.datamodel.M_Profile;
import com.pridatia.datamodel.M_ProjectListTaskprojectdetail;
import com.pridatia.datamodel.M_TodolistShow;

public class GlobalVar {

    /**
     * Set by the first getInstance call. The field is public, so any code can read or replace it.
     */
    public static GlobalVar instance;
    private Context context;

    public GlobalVar(Context context) {
        this.context = context;
    }

    /**
     * Lazy creation: the first caller's context is kept for good, and the context argument of any
     * later call is ignored.
     */
    public static GlobalVar getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalVar(context);
        }
        return instance;
    }

    private SharedPreferences getSharedPreferences() {
        // Every access opens the same file by name, so all keys in this class share one namespace.
        return context.getSharedPreferences("PREF_CHECK_SMOOTH", context.MODE_PRIVATE | context.MODE_MULTI_PROCESS);
    }

    private SharedPreferences.Editor getEditor() {
        // Each call returns a new editor, so a put and its commit must be chained on the same
        // editor, as the setters do.
        return getSharedPreferences().edit();
    }

    public static void setPersonalDetails(String msg){
        // commit writes synchronously; the setters discard its boolean result, while the del
        // methods return it.
        instance.getEditor().putString("PersonalDetails_CODE_SMOOTH",msg).commit();
    }

    public static void setJobdescription(String msg){
        instance.getEditor().putString("jobdescription_SMOOTH",msg).commit();
    }

    public static String getJobdescription() {
        return instance.getSharedPreferences().getString("jobdescription_SMOOTH", "");
    }

    public static String getPersonalDetails() {
        return instance.getSharedPreferences().getString("PersonalDetails_CODE_SMOOTH", "");
    }

    public static void setGetemployee(String msg){
        // The key is the endpoint URL string itself, so changing that constant or the hrm.root
        // property leaves values cached earlier unreachable.
        instance.getEditor().putString(RequestUrl.url_get_employee, msg).commit();
    }

    public static void setProjectlist(String msg){
        instance.getEditor().putString(RequestUrl.url_project_list, msg).commit();
    }

    public static void setTodolistShow(String msg){
        instance.getEditor().putString(RequestUrl.url_todolist_show, msg).commit();
    }

    public static void setProjectDetail(String msg){
        instance.getEditor().putString(RequestUrl.url_project_detail, msg).commit();
    }

    public static M_Getemployee getGetemployee() {
        SharedPreferences sharedPreferences = instance.getSharedPreferences();
        String json = sharedPreferences.getString(RequestUrl.url_get_employee, "");
        // Gson returns null for an empty string, so this returns null when nothing is cached; text
        // that is not valid JSON for the class makes fromJson throw.
        return new Gson().fromJson(json, M_Getemployee.class);
    }

    public static void setEmpCode(String empCode){
        instance.getEditor().putString("PREF_EMP_CODE_SMOOTH", empCode).commit();
    }

    public static String getEmpCode() {
        return instance.getSharedPreferences().getString("PREF_EMP_CODE_SMOOTH", "");
    }

    public static boolean delEmpCode(){
        SharedPreferences.Editor editor = instance.getEditor();
        editor.remove("PREF_EMP_CODE_SMOOTH");
        // Returns commit's result, true once the removal has been written.
        return editor.commit();
    }

    public static M_ProjectListTaskprojectdetail getProjectListTaskprojectdetail() {
        SharedPreferences sharedPreferences = instance.getSharedPreferences();
        String json = sharedPreferences.getString(RequestUrl.url_project_detail, "");
        return new Gson().fromJson(json, M_ProjectListTaskprojectdetail.class);
    }

    public static void setEmpProfile(M_Profile mProfile){
        // Serialized with Gson and parsed back by getEmpProfile; a null profile becomes the JSON
        // literal null, which also reads back as null.
        instance.getEditor().putString("PREF_EMP_PROFILE_SMOOTH", new Gson().toJson(mProfile)).commit();
    }

    public static M_Profile getEmpProfile() {
        SharedPreferences sharedPreferences = instance.getSharedPreferences();
        String json = sharedPreferences.getString("PREF_EMP_PROFILE_SMOOTH", "");
        return new Gson().fromJson(json, M_Profile.class);
    }

    /**
     * Parses the text stored by setJobdescription; getJobdescription returns the same value
     * unparsed.
     */
    public static M_Jobdescription getEmpJobdescription() {
        SharedPreferences sharedPreferences = instance.getSharedPreferences();
        String json = sharedPreferences.getString("jobdescription_SMOOTH", "");
        return new Gson().fromJson(json, M_Jobdescription.class);
    }

    public static M_TodolistShow getTodolistShow() {
        SharedPreferences sharedPreferences = instance.getSharedPreferences();
        String json = sharedPreferences.getString(RequestUrl.url_todolist_show, "");
        return new Gson().fromJson(json, M_TodolistShow.class);
    }

    /**
     * Reads the same key as getPersonalDetails but parses it into M_PersonalDetails_HRM.
     */
    public static M_PersonalDetails_HRM getProfile() {
        SharedPreferences sharedPreferences = instance.getSharedPreferences();
        String json = sharedPreferences.getString("PersonalDetails_CODE_SMOOTH", "");
        return new Gson().fromJson(json, M_PersonalDetails_HRM.class);
    }

    public static boolean delEmpProfile(){
        SharedPreferences.Editor editor = instance.getEditor();
        editor.remove("PREF_EMP_PROFILE_SMOOTH");
        return editor.commit();
    }

    public static void setEmpLevel(String msg){
        // The caller must pass JSON that matches M_EmployeeLevel, because getEmpLevel parses this
        // string as it is.
        instance.getEditor().putString("PREF_EMP_LEVEL_USER_SMOOTH", msg).commit();
    }

    public static M_EmployeeLevel getEmpLevel() {
        SharedPreferences sharedPreferences = instance.getSharedPreferences();
        String json = sharedPreferences.getString("PREF_EMP_LEVEL_USER_SMOOTH", "");
        return new Gson().fromJson(json, M_EmployeeLevel.class);
    }

    public static boolean delEmpLevel(){
        SharedPreferences.Editor editor = instance.getEditor();
        editor.remove("PREF_EMP_LEVEL_USER_SMOOTH");
        return editor.commit();
    }

    /**
     * Serialized here with Gson, unlike setEmpLevel, and parsed back by getKeyRating.
     */
    public static void setKeyRating(M_CanKeyRating mCanKeyRating){
        instance.getEditor().putString("PREF_KEY_RATING_SMOOTH", new Gson().toJson(mCanKeyRating)).commit();
    }

    public static M_CanKeyRating getKeyRating() {
        SharedPreferences sharedPreferences = instance.getSharedPreferences();
        String json = sharedPreferences.getString("PREF_KEY_RATING_SMOOTH", "");
        return new Gson().fromJson(json, M_CanKeyRating.class);
    }

    public static boolean delKeyRating(){
        SharedPreferences.Editor editor = instance.getEditor();
        editor.remove("PREF_KEY_RATING_SMOOTH");
        return editor.commit();
    }




}
