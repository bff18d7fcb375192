/*
 * Form for adding a sub-task to the project held in GlobalVar. It shows that project's employee
 * and name, lets the user pick a due date through ActivityCalendar and enter details, then posts
 * the task. The chosen date arrives in onActivityResult. SaveData validates the fields, converts
 * the date with formattedDateFromString and posts to url_project_task. GetTaskCreateFinish shows
 * the server's message and, on success, finishes this screen; ActivityTaskJobListSubBranch, which
 * opens it, refetches in its onStart.
 */
package com.pridatia.smoothehrm;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.customview.HeaderView;
import com.pridatia.datamodel.M_Complete_Project_Create;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import network.connect.helper.DialogCreate;

public class ActivityTaskJobAddSubBranch extends HRMActivity implements View.OnClickListener {


    private Button btLeavesave;
    private HeaderView headerView;
    private EditText txinputdatadetail;
    private ImageView image_profile;
    private TextView name_user_, tvStartDate, title_name;
    private LinearLayout setdate_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All header data below comes from GlobalVar.getProjectListTaskprojectdetail(), so project
        // detail must already be stored there when this screen opens.
        GlobalVar.getInstance(this);
        setContentView(R.layout.activity_task_job_branch_add);
        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setTextTitle("รายละเอียดงานย่อย");
        name_user_ = (TextView) findViewById(R.id.name_user_);
        image_profile = (CircleImageView) findViewById(R.id.profile_image);
        Glide.with(this).load(GlobalVar.getProjectListTaskprojectdetail().getData().getEmployee().getPicture_profile()).into(image_profile);
        name_user_.setText(GlobalVar.getProjectListTaskprojectdetail().getData().getEmployee().getName());

        // The title is filled from the project name, so the title check in SaveData fails only if
        // that name is empty.
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText(GlobalVar.getProjectListTaskprojectdetail().getData().getName());
        setdate_ = (LinearLayout) findViewById(R.id.setdate_);
        tvStartDate = (TextView) findViewById(R.id.tvStartDate);


        txinputdatadetail = (EditText) findViewById(R.id.txinputdatadetail);
        btLeavesave = (Button) findViewById(R.id.btLeavesave);
        // The save button and the date row share this activity as their listener; onClick tells
        // them apart by comparing the view.
        btLeavesave.setOnClickListener(this);
        setdate_.setOnClickListener(this);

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
        if (v.equals(btLeavesave)) {
            SaveData();
        } else if (v.equals(setdate_)) {
            // Request code 1 pairs with the check in onActivityResult that reads the chosen date.
            nextActivity(new Intent(ActivityTaskJobAddSubBranch.this, ActivityCalendar.class), 1);
        }

    }

    /**
     * The checks run in order and stop at the first problem, so each press shows at most one
     * alert.
     */
    private void SaveData() {
        if (title_name.getText().toString().length() == 0) {
            DialogCreate.Alert(ActivityTaskJobAddSubBranch.this, "กรุณาใส่หัวข้อ");
        } else if (tvStartDate.getText().toString().length() == 1) {
            DialogCreate.Alert(ActivityTaskJobAddSubBranch.this, "กรุณาใส่วันที่ส่งงาน");

        }else if (txinputdatadetail.getText().toString().length() == 0) {
            DialogCreate.Alert(ActivityTaskJobAddSubBranch.this, "กรุณาใส่รายละเอียดงาน");
        } else {
            Dialog_show();
            // Empty format arguments select the defaults, so day/month/year text is sent as
            // year-month-day. If parsing fails, the helper returns an empty string and an empty
            // due_date is posted.
            String formattedDateFromString = formattedDateFromString("", "", tvStartDate.getText().toString());

            // The employee and project ids come from the same GlobalVar project as the header; a
            // new task starts with an empty comment and status N.
            final HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("employee_id", GlobalVar.getProjectListTaskprojectdetail().getData().getEmployee().getEmployee_id());
            params.put("project_id", GlobalVar.getProjectListTaskprojectdetail().getData().getId());
            params.put("due_date", formattedDateFromString);
            params.put("detail", txinputdatadetail.getText().toString());
            params.put("comment", "");
            params.put("status", "N");

            // Sent with the employee code from GlobalVar; only responses whose Url equals
            // url_project_task reach GetTaskCreateFinish.
            RequestHandler.getInstance().postRequest(ActivityTaskJobAddSubBranch.this,
                    GlobalVar.getEmpCode(), params, RequestUrl.url_project_task, new RequestListener() {
                        @Override
                        public void onSuccess(HashMap<String, Object> hashMap) {
                            String urlInfo = (String) hashMap.get("Url");
                            if (RequestUrl.url_project_task.equals(urlInfo))
                                GetTaskCreateFinish(hashMap);
                        }
                    });

        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result from the calendar request (code 1) with result code 4444 updates the date.
        // Any other result, including a cancelled pick, leaves the current text.
        if (requestCode == 1 && resultCode == 4444) {
            tvStartDate.setText(data.getStringExtra("crr_date"));
        }
    }

    @Override
    protected void onDestroy() {
        Dialog_dismiss();
        clear();
        super.onDestroy();
    }

    private void clear() {
        RequestHandler.getInstance().cancelAPI(this);
    }

    /**
     * Parses inputDate with inputFormat and prints it in outputFormat; an empty format means
     * dd/MM/yyyy in and yyyy-MM-dd out. Both formatters use a fixed English locale, so digits and
     * calendar do not follow the device locale. Any failure, null input included, is caught and
     * gives an empty string. SimpleDateFormat is lenient by default, so 32/01/2000 rolls over to
     * 2000-02-01.
     */
    public static String formattedDateFromString(String inputFormat, String outputFormat, String inputDate) {

        if (inputFormat.equals("")) { // if inputFormat = "", set a default input format.
            inputFormat = "dd/MM/yyyy";
        }
        if (outputFormat.equals("")) { // if outputFormat = "", set a default output format.
            outputFormat = "yyyy-MM-dd";
        }
        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, new Locale("en"));
        SimpleDateFormat outputParser = new SimpleDateFormat(outputFormat, new Locale("en"));
        Date date = null;
        String outputDate = "";
        try {
            date = inputParser.parse(inputDate);
            outputDate = outputParser.format(date);
        } catch (Exception e) {

        }
        return outputDate;
    }

    /**
     * Works the other way from formattedDateFromString: by default it reads yyyy-MM-dd and prints
     * dd/MM/yyyy, and it also returns an empty string on any failure.
     */
    public static String formattedDateFromString_edite(String inputFormat, String outputFormat, String inputDate) {

        if (inputFormat.equals("")) { // if inputFormat = "", set a default input format.
            inputFormat = "yyyy-MM-dd";
        }
        if (outputFormat.equals("")) { // if outputFormat = "", set a default output format.
            outputFormat = "dd/MM/yyyy";
        }
        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, new Locale("en"));
        SimpleDateFormat outputParser = new SimpleDateFormat(outputFormat, new Locale("en"));
        Date date = null;
        String outputDate = "";
        try {
            date = inputParser.parse(inputDate);
            outputDate = outputParser.format(date);
        } catch (Exception e) {

        }
        return outputDate;
    }

    /**
     * Unlike the other handlers, this one parses the Data string before checking Status, so every
     * branch below can show the server's result_desc.
     */
    public void GetTaskCreateFinish(HashMap<String, Object> hashMap) {
        Boolean Status = (Boolean) hashMap.get("Status");
        String dataModel = (String) hashMap.get("Data");
        Gson gson = new Gson();
        PSI_Debug.out("GetTaskCreateFinish" + dataModel);
        final M_Complete_Project_Create complete_create = gson.fromJson(dataModel.toString(), M_Complete_Project_Create.class);
        // Success needs both the map's Status flag and the parsed model's status. Pressing OK on
        // the alert then finishes this screen and returns to the one that started it.
        if (Status) {
            if (complete_create.isStatus()) {
                Dialog_dismiss();
                // The alert is posted to the main looper so it is built on the UI thread whatever
                // thread delivered the callback.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        DialogCreate.Alert(ActivityTaskJobAddSubBranch.this, complete_create.getResult_desc(), getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int arg1) {
                                ActivityTaskJobAddSubBranch.this.finish();

                            }
                        });
                    }
                });
            } else {
                Dialog_dismiss();
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        DialogCreate.Alert(ActivityTaskJobAddSubBranch.this, complete_create.getResult_desc());
                    }
                });
            }

        } else {
            Dialog_dismiss();
            // With result code 001, OK on the alert opens ActivityLogin without finishing this
            // screen, so it stays on the back stack; any other code only shows the message.
            if (complete_create.getResult_code().equals("001")) {
                DialogCreate.Alert(ActivityTaskJobAddSubBranch.this, complete_create.getResult_desc(), getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        Intent intent = new Intent(ActivityTaskJobAddSubBranch.this, ActivityLogin.class);
                        startActivity(intent);

                    }
                });
            } else {
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogCreate.Alert(ActivityTaskJobAddSubBranch.this, complete_create.getResult_desc());
                    }
                });
            }
        }
    }

}
