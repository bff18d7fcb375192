/*
 * Signs the user in and preloads the data the main menu needs, as a chain of three requests. The
 * login post sends the typed email and password. On success its token is saved with
 * GlobalVar.setEmpCode, then personal details are fetched with that token and saved, then the job
 * description is fetched and saved; only after that is MainActivity_Menu opened. A failure at any
 * step, either at the request layer or in the body's own status, stops the chain with an alert
 * showing the server's message.
 */
package com.pridatia.smoothehrm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.datamodel.M_Jobdescription;
import com.pridatia.datamodel.M_Login_HRM;
import com.pridatia.datamodel.M_PersonalDetails_HRM;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;

import network.connect.helper.DialogCreate;

public class ActivityLogin extends HRMActivity implements View.OnClickListener {
    private Button   btLogin;
    private EditText etUsername, etPassword;
    
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        GlobalVar.getInstance(this);
        btLogin = findViewById(R.id.btLogin);
        etUsername = findViewById(R.id.etUsername);
        etPassword = findViewById(R.id.etPassword);
        btLogin.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        if (v.equals(btLogin)) {

            // If either field is empty an alert is shown and nothing is sent.
            if (etUsername.getText().toString().isEmpty() || etPassword.getText().toString().isEmpty()){
                DialogCreate.Alert(ActivityLogin.this,"The name and password are blank or the password is incorrect");
            }else {
                // This loading dialog is closed by the handlers further down the chain.
                Dialog_show();
                HashMap<String, Object> param = new HashMap<>();
                param.put("email" , etUsername.getText().toString());
                param.put("password" , etPassword.getText().toString());
                // The login request carries whatever employee code GlobalVar holds before login;
                // the new token replaces it in GetLoginUserFinish.
                RequestHandler.getInstance().postRequest(ActivityLogin.this , GlobalVar.getEmpCode() , param , RequestUrl.url_login_user , new RequestListener() {
                    @Override
                    public void onSuccess(HashMap<String, Object> data) {
                        String url = (String) data.get("Url");
                        if (RequestUrl.url_login_user.equals(url)) {
                            GetLoginUserFinish(data);
                        }
                    }
                });
            }
        }
    }
    
    /**
     * Continues only when both data's Status and the parsed body's isStatus() are true; otherwise
     * it closes the loading dialog and shows the server's message.
     */
    public void GetLoginUserFinish(HashMap<String, Object> data) {
        Boolean status = (Boolean) data.get("Status");
        String codeData = (String) data.get("Data");
        final M_Login_HRM login = new Gson().fromJson(codeData.toString() , M_Login_HRM.class);
        if (status) {
            if (login.isStatus()) {
                /**
                 * login Data
                 */
                GlobalVar.setEmpCode(login.getToken());
                // The token is saved as the employee code first because the job-description
                // request later reads it back through GlobalVar.getEmpCode(); this request passes
                // the token directly.
                RequestHandler.getInstance().getRequest(ActivityLogin.this , login.getToken() , RequestUrl.url_personal_details , new RequestListener() {
                    @Override
                    public void onSuccess(HashMap<String, Object> data) {
                        PersonaldetailsFinish(data);
                    }
                });
            } else {
                Dialog_dismiss();
                /**
                 * Error login
                 */
                DialogCreate.Alert(this , login.getMessage());
            }
        } else {
            Dialog_dismiss();
            /**
             * Error login
             */
            DialogCreate.Alert(this , login.getMessage());
        }
    }
    
    public void PersonaldetailsFinish(HashMap<String, Object> data) {
        Boolean status = (Boolean) data.get("Status");
        String codeData = (String) data.get("Data");
        final M_PersonalDetails_HRM personalDetails_hrm = new Gson().fromJson(codeData.toString() , M_PersonalDetails_HRM.class);
        if (status) {
            if (personalDetails_hrm.isStatus()) {
                /**
                 * personalDetails_hrm Data
                 */
                Dialog_dismiss();
                // Stores the raw JSON string, not the parsed object.
                GlobalVar.setPersonalDetails(codeData);

                // Third step of the chain, sent with the token saved after login.
                RequestHandler.getInstance().getRequest(this, GlobalVar.getEmpCode(), RequestUrl.url_jobdescription, new RequestListener() {
                    @Override
                    public void onSuccess(HashMap<String, Object> data) {
                        jobdescriptionFinish(data);
                    }
                });


            } else {
                Dialog_dismiss();
                /**
                 * Error personalDetails_hrm
                 */
               DialogCreate.Alert(this , personalDetails_hrm.getMessage());
            }
        } else {
            Dialog_dismiss();
            /**
             * Error personalDetails_hrm
             */
            DialogCreate.Alert(this , personalDetails_hrm.getMessage());
        }
    }
    
    public void jobdescriptionFinish(HashMap<String, Object> data) {
        Boolean     status      = (Boolean) data.get("Status");
        String      codeData    = (String) data.get("Data");
        M_Jobdescription jobdescriptions = new Gson().fromJson(codeData.toString(), M_Jobdescription.class);
        if (status) {
            if (jobdescriptions.isStatus()){
                /**
                 * jobdescription Data
                 */
    Dialog_dismiss();
GlobalVar.setJobdescription(codeData);
                Intent i = new Intent(ActivityLogin.this,MainActivity_Menu.class);
                // Hands the menu intent to nextActivityAndFinish with 0, which is reached only
                // after all three responses are stored.
                nextActivityAndFinish(i, 0);
            }else{
               Dialog_dismiss();
                /**
                 * Error jobdescription
                 */
               DialogCreate.Alert(this,jobdescriptions.getMessage());
            }
        }else{
            Dialog_dismiss();
            /**
             * Error jobdescription
             */
            DialogCreate.Alert(this,jobdescriptions.getMessage());
        }
    }

    
    @Override
    protected void onDestroy() {
        // Closes the loading dialog and asks RequestHandler to cancel the requests made for this
        // activity, so a chain still in flight is dropped with the screen.
        Dialog_dismiss();
        clear();
        super.onDestroy();
    }
    
    private void clear() {
        RequestHandler.getInstance().cancelAPI(ActivityLogin.this);
    }
}
