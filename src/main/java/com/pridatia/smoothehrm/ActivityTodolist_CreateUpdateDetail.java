package com.pridatia.smoothehrm;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.customview.HeaderView;
import com.pridatia.datamodel.M_Complete_Project_Create;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import network.connect.helper.DialogCreate;

public class ActivityTodolist_CreateUpdateDetail extends HRMActivity implements View.OnClickListener {

    private HeaderView headerView;
    /**
     * title_name and detail_job are both display and input: SaveData reads their current text, and
     * that text is what gets posted.
     */
    private TextView title_name,detail_job;

    /**
     * tvStartDate always holds dd/MM/yyyy text, from onCreate or from onActivityResult, because
     * SaveTodolistData parses it with that pattern.
     */
    private TextView tvStartDate,tvStartTime;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalVar.getInstance(this);
        setContentView(R.layout.activity_todolist_new_detail);

        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setTextTitle("Description");
        title_name=(TextView)findViewById(R.id.title_name);
        detail_job=(TextView)findViewById(R.id.detail_job);
        tvStartDate = (TextView) findViewById(R.id.tvStartDate);

        tvStartTime=(TextView)findViewById(R.id.tvStartTime);



        // GlobalVar.getTodolistShow() must already hold a loaded item before this screen starts;
        // getData() is used without a null check here and again in SaveTodolistData for the id.
        tvStartTime.setText(GlobalVar.getTodolistShow().getData().getTime());

        // Empty format arguments pick the defaults, so yyyy-MM-dd text becomes dd/MM/yyyy; text
        // that does not parse leaves the date field empty.
        String start_date = formattedDateFromStringData("", "", GlobalVar.getTodolistShow().getData().getDate());
        tvStartDate.setText(start_date);

        title_name.setText(GlobalVar.getTodolistShow().getData().getName());
        detail_job.setText(GlobalVar.getTodolistShow().getData().getDetail());


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The date changes only for requestCode 1 together with resultCode 4444. "crr_date" is
        // shown as given, so it must already be dd/MM/yyyy or the later save posts an empty date.
        if (requestCode == 1) {
            if (resultCode == 4444) {
                String crr_date = data.getStringExtra("crr_date");
                tvStartDate.setText(crr_date);

            }
        }
    }


    private void SaveData(){

        // Checks stop at the first empty field, so each attempt shows at most one alert, and the
        // request is sent only when all four fields have text.
        if (title_name.getText().toString().length()==0){
            DialogCreate.Alert(this, "กรุณาใส่หัวข้อ");
        }
        else if (tvStartDate.getText().toString().length()==0){
            DialogCreate.Alert(this, "กรุณาใส่วันที่");
        }
        else if (detail_job.getText().toString().length()==0){
            DialogCreate.Alert(this, "กรุณาใส่รายละเอียดงาน");
        }
        else if (tvStartTime.getText().toString().length()==0){
            DialogCreate.Alert(this, "กรุณาใส่เวลา");
        }
        else {
            SaveTodolistData(title_name.getText().toString(),detail_job.getText().toString(),tvStartDate.getText().toString(),tvStartTime.getText().toString());

        }

    }

    @Override
    protected void onDestroy() {
        // The dismiss is posted to the main looper and runs later; clear() asks RequestHandler to
        // cancel this activity's API work before the superclass tears down.
        Dialog_dismiss();
        clear();
        super.onDestroy();
    }

    private void clear() {
        RequestHandler.getInstance().cancelAPI(ActivityTodolist_CreateUpdateDetail.this);
    }

    /**
     * Turns dd/MM/yyyy into yyyy-MM-dd when both format arguments are empty, and an empty argument
     * selects that default. Any parse failure, including null input, is caught and gives "", so
     * callers cannot tell a bad date from a missing one.
     */
    public static String formattedDateFromString(String inputFormat, String outputFormat, String inputDate) {
        String outputDate = "";
        if (inputFormat.equals("")) {
            inputFormat = "dd/MM/yyyy";
        }
        if (outputFormat.equals("")) {
            outputFormat = "yyyy-MM-dd";
        }

        SimpleDateFormat inputDateFormater = new SimpleDateFormat(inputFormat, new Locale("th"));
        SimpleDateFormat outputDateFormater = new SimpleDateFormat(outputFormat, new Locale("th"));
        Date date = null;
        try {
            date = inputDateFormater.parse(inputDate);
            outputDate = outputDateFormater.format(date);

        } catch (Exception e) {
        }
        return outputDate;
    }



    /**
     * "Data" holds JSON for M_Complete_Project_Create, or nothing when no reply came, and "Status"
     * a Boolean; if Status is missing, this throws. "Status" picks the branch first, then the
     * model's own status.
     */
    public void GetTodolistUpdateFinish(HashMap<String, Object> objectResponse) {
        Boolean requestResult = (Boolean) objectResponse.get("Status");
        String codeData = (String) objectResponse.get("Data");
        if (codeData == null) { // no reply: the connection itself failed
            Dialog_dismiss();
            DialogCreate.Alert(ActivityTodolist_CreateUpdateDetail.this, (String) objectResponse.get("Error"));
            return;
        }
        Gson gson = new Gson();
        PSI_Debug.out("codeData " + codeData);
        final M_Complete_Project_Create project_create = gson.fromJson(codeData.toString(), M_Complete_Project_Create.class);

        // With Status true, the model's status chooses between a success alert whose OK opens
        // ActivityTodolist and an alert showing only result_desc.
        if (requestResult) {
            if (project_create.isStatus()) {
                Dialog_dismiss();
                // Posting to the main looper keeps the alert on the UI thread, whichever thread
                // delivers the response.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        DialogCreate.Alert(ActivityTodolist_CreateUpdateDetail.this, project_create.getResult_desc(), ActivityTodolist_CreateUpdateDetail.this.getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Intent intent = new Intent(ActivityTodolist_CreateUpdateDetail.this, ActivityTodolist.class);
                                // This screen finishes right after, so the result for request code
                                // 0 never comes back here; the list takes this screen's place.
                                ActivityTodolist_CreateUpdateDetail.this.startActivityForResult(intent, 0);
                                ActivityTodolist_CreateUpdateDetail.this.finish();

                            }
                        });
                    }
                });

            } else {
                Dialog_dismiss();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        DialogCreate.Alert(ActivityTodolist_CreateUpdateDetail.this, project_create.getResult_desc());
                    }
                });

            }

        } else {
            Dialog_dismiss();

            // When Status is false and result_code is "001", OK opens ActivityLogin without
            // finishing this screen. Any other code shows result_desc only.
            if (project_create.getResult_code().equals("001")) {
                DialogCreate.Alert(this, project_create.getResult_desc(), getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(ActivityTodolist_CreateUpdateDetail.this, ActivityLogin.class);
                        ActivityTodolist_CreateUpdateDetail.this.startActivity(intent);
                    }
                });
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        DialogCreate.Alert(ActivityTodolist_CreateUpdateDetail.this, project_create.getResult_desc());
                    }
                });

            }
        }

    }

    /**
     * strdate must be dd/MM/yyyy, or formattedDateFromString returns "" and an empty date is
     * posted. The progress dialog shown here is dismissed only by the response handler.
     */
    public void SaveTodolistData(String strname, String strdetail, String strdate, String strtimel) {
        final String url_todolist_update;
        String date = formattedDateFromString("", "", strdate);
        Dialog_show();
        HashMap<String, Object> args = new HashMap<String, Object>();
        args.put("name", strname);
        args.put("detail", strdetail);
        args.put("date", date);
        args.put("time", strtimel);

        // The item id is appended to the base URL, and the result is kept final so the listener
        // can compare it with the response's "Url".
        url_todolist_update = RequestUrl.url_todolist_update + "/" + GlobalVar.getTodolistShow().getData().getId();

        RequestHandler.getInstance().postRequest(ActivityTodolist_CreateUpdateDetail.this, GlobalVar.getEmpCode(), args, url_todolist_update, new RequestListener() {
            @Override
            public void onSuccess(HashMap<String, Object> objectResponse) {
                String URL = (String) objectResponse.get("Url");
                // Responses for any other URL are dropped here without dismissing the dialog.
                if (url_todolist_update.equals(URL)) {
                    GetTodolistUpdateFinish(objectResponse);
                }
            }
        });

    }


    /**
     * True only when an active network exists and reports connected or connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Does the reverse of formattedDateFromString: empty arguments mean yyyy-MM-dd in and
     * dd/MM/yyyy out, and a failed parse returns "".
     */
    public static String formattedDateFromStringData(String inputFormat, String outputFormat, String inputDate) {
        String outputDate = "";
        if (inputFormat.equals("")) {
            inputFormat = "yyyy-MM-dd";
        }
        if (outputFormat.equals("")) {
            outputFormat = "dd/MM/yyyy";
        }

        SimpleDateFormat inputDateFormater = new SimpleDateFormat(inputFormat, new Locale("th"));
        SimpleDateFormat outputDateFormater = new SimpleDateFormat(outputFormat, new Locale("th"));
        Date date = null;
        try {
            date = inputDateFormater.parse(inputDate);
            outputDate = outputDateFormater.format(date);

        } catch (Exception e) {
        }
        return outputDate;
    }

    /**
     * Handles the response like GetTodolistUpdateFinish, but success only finishes this screen and does not
     * open the list.
     */
    public void TodolistDelete(HashMap<String, Object> objectResponse) {
        Boolean requestResult = (Boolean) objectResponse.get("Status");
        String codeData = (String) objectResponse.get("Data");
        if (codeData == null) { // no reply: the connection itself failed
            Dialog_dismiss();
            DialogCreate.Alert(ActivityTodolist_CreateUpdateDetail.this, (String) objectResponse.get("Error"));
            return;
        }
        Gson gson = new Gson();
        PSI_Debug.out("codeData " + codeData);
        final M_Complete_Project_Create project_create = gson.fromJson(codeData.toString(), M_Complete_Project_Create.class);

        if (requestResult) {
            if (project_create.isStatus()) {
                Dialog_dismiss();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // On success the alert shows fixed text instead of result_desc, and OK
                        // only finishes, returning to the screen below.
                        DialogCreate.Alert(ActivityTodolist_CreateUpdateDetail.this, "สำเร็จ", ActivityTodolist_CreateUpdateDetail.this.getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                ActivityTodolist_CreateUpdateDetail.this.finish();


                            }
                        });
                    }
                });

            } else {
                Dialog_dismiss();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        DialogCreate.Alert(ActivityTodolist_CreateUpdateDetail.this, project_create.getResult_desc());
                    }
                });

            }

        } else {
            Dialog_dismiss();

            // The "001" case and other failure codes are handled the same way as in
            // GetTodolistUpdateFinish.
            if (project_create.getResult_code().equals("001")) {
                DialogCreate.Alert(this, project_create.getResult_desc(), getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(ActivityTodolist_CreateUpdateDetail.this, ActivityLogin.class);
                        ActivityTodolist_CreateUpdateDetail.this.startActivity(intent);
                    }
                });
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        DialogCreate.Alert(ActivityTodolist_CreateUpdateDetail.this, project_create.getResult_desc());
                    }
                });

            }
        }

    }
}
