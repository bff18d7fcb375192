package com.pridatia.smoothehrm;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.customview.HeaderView;
import com.pridatia.datamodel.M_Complete_Project_Create;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import network.connect.helper.DialogCreate;

public class ActivityTodolist_CreateUpdate extends HRMActivity implements View.OnClickListener {
    private HeaderView headerView;
    private EditText title_name,detail_job;

    private LinearLayout setdate;
    private LinearLayout settime;
    private Button btLeavejob;
    private Button btLeavetimeNo;
    /**
     * tvStartDate and tvStartTime are the only place the chosen date and time are kept, because
     * SaveData reads them back from the screen when saving.
     */
    private TextView tvStartDate;
    private TextView tvStartTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        GlobalVar.getInstance(this);
        setContentView(R.layout.activity_todolist_new);

        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setTextTitle("Description");
        title_name = (EditText)findViewById(R.id.title_name);
        detail_job = (EditText)findViewById(R.id.detail_job);
        tvStartDate = (TextView) findViewById(R.id.tvStartDate);
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        // The time is shown exactly as the loaded entry holds it, with no conversion; only a time
        // picked later is reformatted.
        tvStartTime.setText(GlobalVar.getTodolistShow().getData().getTime());
        // The stored yyyy-MM-dd date becomes dd/MM/yyyy for display. If it does not parse, the
        // field is left empty, and SaveData then refuses to save until a date is picked.
        String start_date = formattedDateFromStringData("", "", GlobalVar.getTodolistShow().getData().getDate());
        tvStartDate.setText(start_date);
        title_name.setText(GlobalVar.getTodolistShow().getData().getName());
        detail_job.setText(GlobalVar.getTodolistShow().getData().getDetail());
        btLeavejob = (Button) findViewById(R.id.btLeavejob);
        btLeavejob.setText("บันทึก");
        btLeavejob.setOnClickListener(this);
        setdate = (LinearLayout) findViewById(R.id.setdate);
        setdate.setOnClickListener(this);
        settime = (LinearLayout) findViewById(R.id.settime);
        settime.setOnClickListener(this);
        btLeavetimeNo = (Button) findViewById(R.id.btLeavetimeNo);
        btLeavetimeNo.setOnClickListener(this);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the list screen opened after a successful update, and its result needs
        // no handling here.
        if (requestCode == 0) {

        } else if (requestCode == 1) {

            // result from the calendar picker
            if (resultCode == 4444) {
                // The returned string is shown as is and is parsed as dd/MM/yyyy only when saving,
                // so a string in any other form would make the sent date empty.
                String crr_date = data.getStringExtra("crr_date");
                tvStartDate.setText(crr_date);
            }

        }

    }

    @Override
    public void onClick(View v) {

        // The views are told apart by identity: the save button, the date row, the time row and
        // the delete button.
        if (v.equals(btLeavejob)) {
            // Only the second listener, the confirm button, leads to SaveData; the first just
            // closes the dialog.
            DialogCreate.Alert2Button(ActivityTodolist_CreateUpdate.this, "คุณต้องการอัพเดทข้อมูลหรือไม่ ", "ยกเลิก", "ตกลง", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    d.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    SaveData();

                }
            });

        } else if(v.equals(setdate)){
            Intent i = new Intent(this, ActivityCalendar.class);
            // Request code 1 is what onActivityResult matches to take the picked date.
            nextActivity(i, 1);

        } else if(v.equals(settime)){
            // The picker opens at the current clock time rather than at the time already shown,
            // and it uses the 24-hour view (the final true).
            final Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            final TimePickerDialog timePickerDialog = new TimePickerDialog(
                    ActivityTodolist_CreateUpdate.this, new TimePickerDialog.OnTimeSetListener() {

                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    // In the "HH:mm:ss" form the to-do's time is shown in, so picking 9 and 5
                    // shows and sends "09:05:00".
                    tvStartTime.setText(String.format(Locale.getDefault(), "%02d:%02d:00", hourOfDay, minute));
                }

            }, hour, minute, true);
            timePickerDialog.setTitle("เลือกเวลา");
            timePickerDialog.show();

        }else if (v.equals(btLeavetimeNo)){
            DialogCreate.Alert2Button(ActivityTodolist_CreateUpdate.this, "คุณต้องการลบข้อมูลหรือไม่  ", "ยกเลิก", "ตกลง", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    d.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    Dialog_show();
                    // The entry's id goes in the path, and the body map stays empty.
                    String url_delete = RequestUrl.url_todolist_delete + "/" + GlobalVar.getTodolistShow().getData().getId();
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    RequestHandler.getInstance().postRequest(ActivityTodolist_CreateUpdate.this, GlobalVar.getEmpCode(), map, url_delete, new RequestListener(){

                        @Override
                        public void onSuccess(HashMap<String, Object> map){
                            String Url = (String) map.get("Url");
                            if (url_delete.equals(Url)) {
                                TodolistDelete(map);
                            }

                        }
                    });

                }
            });
        }
    }

    private void SaveData() {

        // The fields are checked in this fixed order: title, date, detail, time. Only the first
        // empty one raises an alert. Text made only of spaces has a nonzero length and passes.
        if (title_name.getText().toString().length()==0) {
            DialogCreate.Alert(ActivityTodolist_CreateUpdate.this, "กรุณาใส่หัวข้อ");
        } else if (tvStartDate.getText().toString().length()==0) {
            DialogCreate.Alert(ActivityTodolist_CreateUpdate.this, "กรุณาใส่วันที่" );
        } else if (detail_job.getText().toString().length()==0) {
            DialogCreate.Alert(ActivityTodolist_CreateUpdate.this, "กรุณาใส่รายละเอียดงาน");
        }  else if (tvStartTime.getText().toString().length()==0) {
            DialogCreate.Alert(ActivityTodolist_CreateUpdate.this, "กรุณาใส่เวลา");
        } else {
            SaveTodolistData(title_name.getText().toString(),detail_job.getText().toString(),tvStartDate.getText().toString(),tvStartTime.getText().toString());
        }

    }

    @Override
    protected void onDestroy() {

        // Closes any open progress dialog and cancels this activity's requests, so no reply
        // callback runs against a destroyed screen.
        Dialog_dismiss();
        clear();
        super.onDestroy();
    }

    private void clear() {

        RequestHandler.getInstance().cancelAPI(this);

    }


    /**
     * Turns the displayed date into the sent form. An empty format argument selects the default,
     * dd/MM/yyyy in and yyyy-MM-dd out. Any parse failure, including null input, returns an empty
     * string instead of throwing.
     */
    public static String formattedDateFromString(String fromFormat, String toFormat, String dateInput){
        String tempStr;
        if(fromFormat.equals(""))
            fromFormat = "dd/MM/yyyy";
        if(toFormat.equals(""))
            toFormat = "yyyy-MM-dd";
        Locale locale = new Locale("th");
        SimpleDateFormat fromDateFormat = new SimpleDateFormat(fromFormat, locale);
        SimpleDateFormat toDateFormat = new SimpleDateFormat(toFormat, locale);
        try {
            tempStr = toDateFormat.format(fromDateFormat.parse(dateInput));
            return tempStr;
        } catch (Exception e) {

        }
        return "";
    }

    public void GetTodolistUpdateFinish(HashMap<String, Object> map) {

        // Success is judged on two levels. "Status" in the handler's map tells whether the request
        // went through, and isStatus() of the parsed body tells whether the server accepted the
        // update.
        Boolean status = (Boolean)map.get("Status");
        String codeData = (String)map.get("Data");
        if (codeData == null) { // no reply: the connection itself failed
            Dialog_dismiss();
            DialogCreate.Alert(ActivityTodolist_CreateUpdate.this, (String) map.get("Error"));
            return;
        }
        Gson gson = new Gson();
        PSI_Debug.out("codeData " + codeData);
        // The "Data" string is JSON for M_Complete_Project_Create, whose status, result code and
        // description drive the branches below.
        final M_Complete_Project_Create project_create = gson.fromJson(codeData.toString(), M_Complete_Project_Create.class);

        if (status) {
            if(project_create.isStatus()){
                Dialog_dismiss();
                // The alert is posted to the main looper so that it is built on the UI thread
                // whatever thread delivered the reply.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        DialogCreate.Alert(ActivityTodolist_CreateUpdate.this, project_create.getResult_desc(), getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                // Confirming opens the list screen with request code 0 and closes
                                // this one.
                                Intent intent = new Intent(ActivityTodolist_CreateUpdate.this, ActivityTodolist.class);
                                startActivityForResult(intent, 0);
                                finish();
                            }
                        });


                    }
                });
            }else{
                Dialog_dismiss();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        DialogCreate.Alert(ActivityTodolist_CreateUpdate.this, project_create.getResult_desc());

                    }
                });
            }
        } else {
            Dialog_dismiss();
            // When the result code is "001", the alert's OK button opens ActivityLogin, and this
            // screen is not finished. Other codes only show the server's description.
            if(project_create.getResult_code().equals("001")){
                DialogCreate.Alert(ActivityTodolist_CreateUpdate.this, project_create.getResult_desc(), getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Intent intent = new Intent(ActivityTodolist_CreateUpdate.this, ActivityLogin.class);
                        startActivity(intent);
                    }
                });
            }else{
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        DialogCreate.Alert(ActivityTodolist_CreateUpdate.this, project_create.getResult_desc());
                    }
                });
            }

        }

    }

    public void SaveTodolistData(String name,String detail,String StartDate,String StartTime){

        // StartDate arrives in dd/MM/yyyy form from the screen. If it fails to parse, the "date"
        // value sent is an empty string.
        String date = formattedDateFromString("","",StartDate);
        Dialog_show();
        // The body carries the four edited values under the keys name, detail, date and time.
        final HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("name", name);
        map.put("detail", detail);
        map.put("date", date);
        map.put("time", StartTime);

        // The id comes from the same loaded entry that the delete path uses, so both requests
        // target the entry shown in onCreate.
        final String url_update = RequestUrl.url_todolist_update + "/" + GlobalVar.getTodolistShow().getData().getId();
        RequestHandler.getInstance().postRequest(ActivityTodolist_CreateUpdate.this, GlobalVar.getEmpCode(), map, url_update, new RequestListener(){

            @Override
            public void onSuccess(HashMap<String, Object> map){
                String Url = (String) map.get("Url");
                // As with delete, only the reply whose Url equals this update URL is passed on to
                // GetTodolistUpdateFinish.
                if (url_update.equals(Url)) {
                    GetTodolistUpdateFinish(map);
                }

            }
        });

    }

    /**
     * Returns true only when there is an active network and it is connected or connecting. A null
     * active network counts as offline.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return (connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnectedOrConnecting());
    }

    /**
     * Reverse of formattedDateFromString. Its defaults read yyyy-MM-dd and write dd/MM/yyyy, and
     * it returns an empty string when the input does not parse.
     */
    public static String formattedDateFromStringData(String fromFormat, String toFormat, String dateInput) {
        String tempStr;
        if (fromFormat.equals(""))
            fromFormat = "yyyy-MM-dd";
        if (toFormat.equals(""))
            toFormat = "dd/MM/yyyy";
        Locale locale = new Locale("th");
        SimpleDateFormat fromDateFormat = new SimpleDateFormat(fromFormat, locale);
        SimpleDateFormat toDateFormat = new SimpleDateFormat(toFormat, locale);
        try {
            tempStr = toDateFormat.format(fromDateFormat.parse(dateInput));
            return tempStr;
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Same branching as GetTodolistUpdateFinish. On success it only finishes, returning to whatever screen
     * opened this one.
     */
    public void TodolistDelete(HashMap<String, Object> map) {

        // The two-level check of the request and then the body matches GetTodolistUpdateFinish.
        Boolean status = (Boolean)map.get("Status");
        String codeData = (String)map.get("Data");
        if (codeData == null) { // no reply: the connection itself failed
            Dialog_dismiss();
            DialogCreate.Alert(ActivityTodolist_CreateUpdate.this, (String) map.get("Error"));
            return;
        }
        Gson gson = new Gson();
        PSI_Debug.out("codeData " + codeData);
        final M_Complete_Project_Create project_create = gson.fromJson(codeData.toString(), M_Complete_Project_Create.class);

        if (status) {
            if(project_create.isStatus()){
                Dialog_dismiss();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // On success a fixed message is shown instead of the server's result
                        // description.
                        DialogCreate.Alert(ActivityTodolist_CreateUpdate.this, "สำเร็จ", getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                finish();
                            }
                        });


                    }
                });
            }else{
                Dialog_dismiss();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        DialogCreate.Alert(ActivityTodolist_CreateUpdate.this, project_create.getResult_desc());

                    }
                });
            }
        } else {
            Dialog_dismiss();
            // A "001" result code offers ActivityLogin here too, without finishing this screen.
            if(project_create.getResult_code().equals("001")){
                DialogCreate.Alert(ActivityTodolist_CreateUpdate.this, project_create.getResult_desc(), getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Intent intent = new Intent(ActivityTodolist_CreateUpdate.this, ActivityLogin.class);
                        startActivity(intent);
                    }
                });
            }else{
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        DialogCreate.Alert(ActivityTodolist_CreateUpdate.this, project_create.getResult_desc());
                    }
                });
            }

        }

    }

}
