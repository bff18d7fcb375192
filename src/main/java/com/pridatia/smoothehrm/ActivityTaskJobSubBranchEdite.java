/*
 * Shows the same GlobalVar sub-task as the detail screen, but lets the user edit its comment and
 * send it back when the task status is "P". onCreate fills the views from the entry chosen by
 * File_Confix_Data.po; for any other status it hides the comment field, its section and the save
 * button. Tapping save runs SaveData, which checks the visible fields, shows a progress dialog and
 * posts the comment with status "N" to a URL built from the task id. The matching response reaches
 * GetTaskUpdateFinish, which parses it, dismisses the dialog and alerts the user, then finishes or
 * sends the user to login as the result dictates.
 */
package com.pridatia.smoothehrm;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableString;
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

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ActivityTaskJobSubBranchEdite extends HRMActivity implements View.OnClickListener {
    private HeaderView headerView;
    private TextView name_user_,title_name;
    private EditText conment_detail;
    private ImageView image_profile;
    private TextView tvStartDate;
    private HtmlTextView txinputdatadetail;
    private Button btLeavesave;
    private LinearLayout setdate,detail_conment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalVar.getInstance(this);
        setContentView(R.layout.activity_task_job_branch_edite);

        headerView = findViewById(R.id.headerView);
        headerView.setTextTitle("รายละเอียดงานย่อย");
        name_user_ =(TextView) findViewById(R.id.name_user_);
        image_profile =(CircleImageView) findViewById(R.id.profile_image);
        Glide.with(this)
                .load(GlobalVar.getProjectListTaskprojectdetail().getData().getEmployee().getPicture_profile())
                .into(image_profile);
        name_user_.setText(GlobalVar.getProjectListTaskprojectdetail().getData().getEmployee().getName());
        title_name=(TextView) findViewById(R.id.title_name);
        title_name.setText(GlobalVar.getProjectListTaskprojectdetail().getData().getName());
        tvStartDate=findViewById(R.id.tvStartDate);
        setdate=findViewById(R.id.setdate);
        detail_conment=findViewById(R.id.detail_conment);
        btLeavesave=findViewById(R.id.btLeavesave);
        btLeavesave.setOnClickListener(this);
        txinputdatadetail=findViewById(R.id.txinputdatadetail);
        conment_detail=findViewById(R.id.conment_detail);
        // Empty format strings mean the server's yyyy-MM-dd due date is shown as dd/MM/yyyy; an
        // unparsable or null date shows as empty.
        String dueDate = formattedDateFromString_edite("","", GlobalVar.getProjectListTaskprojectdetail().getData().getProject_task().get(File_Confix_Data.po).getDue_date());
        tvStartDate.setText(dueDate);
        txinputdatadetail.setText(GlobalVar.getProjectListTaskprojectdetail().getData().getProject_task().get(File_Confix_Data.po).getDetail());
        // Only status "P" keeps the comment editable; a null status would throw here.
        if (GlobalVar.getProjectListTaskprojectdetail().getData().getProject_task().get(File_Confix_Data.po).getStatus().equals("P"))
        {
            // The plain comment is wrapped in a SpannableString and round-tripped through
            // Html.toHtml and Html.fromHtml, so characters such as < and & are escaped into HTML
            // and come back as literal text in the EditText.
            SpannableString spanned = new SpannableString(GlobalVar.getProjectListTaskprojectdetail().getData().getProject_task().get(File_Confix_Data.po).getComment());
            String str = Html.toHtml(spanned);
            conment_detail.setText(Html.fromHtml(str));
        }
        else
        {
            // For any other status, the comment section, the field and the save button are removed
            // with GONE, leaving the screen read-only.
            detail_conment.setVisibility(View.GONE);
            conment_detail.setVisibility(View.GONE);
            btLeavesave.setVisibility(View.GONE);
        }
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
        // Only the save button is registered with this listener, so clicks from any other view are
        // ignored.
        if (v.equals(btLeavesave) ) {
            SaveData();
        }
    }
    private void SaveData() {
        // The checks run in order and stop at the first failure, which shows a Thai alert; a
        // request is sent only when all three pass. The date check fails only when the shown text
        // is exactly one character long.
        if(title_name.getText().toString().length()==0){
            DialogCreate.Alert(this,"กรุณาใส่หัวข้อ");
        }
        else if(tvStartDate.getText().toString().length()==1){
            DialogCreate.Alert(this,"กรุณาใส่วันที่ส่งงาน");
        }
        else if(txinputdatadetail.getText().toString().length()==0){
            DialogCreate.Alert(this,"กรุณาใส่รายละเอียดงาน");
        }
        else {
            // The progress dialog opened here is closed in every branch of GetTaskUpdateFinish.
            Dialog_show();
            HashMap<String, Object> parameters = new HashMap<>();
            parameters.put("comment", conment_detail.getText().toString());
            // Only the comment and a fixed status "N" are posted; the title, date and detail are
            // checked above but not sent.
            parameters.put("status","N");
            // The update URL is stored in the shared static RequestUrl.url_project_task_update so
            // that the callback can compare the response URL with it; the task id is appended
            // directly to url_project_task_.
            RequestUrl.url_project_task_update=RequestUrl.url_project_task_ +GlobalVar.getProjectListTaskprojectdetail().getData().getProject_task().get(File_Confix_Data.po).getId();
            RequestHandler.getInstance().postRequest(this, GlobalVar.getEmpCode(), parameters, RequestUrl.url_project_task_update.toString(), new RequestListener() {
                @Override
                public void onSuccess(HashMap<String, Object> result) {
                    String url = (String) result.get("Url");
                    // Responses whose Url entry differs from the stored update URL are dropped
                    // without closing the dialog.
                    if (RequestUrl.url_project_task_update.equals(url)) {
                        GetTaskUpdateFinish(result);
                    }
                }
            });
        }
    }
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        if (requestCode==1)
        {
            if (resultCode==4444)
            {
                tvStartDate.setText(data.getStringExtra("crr_date"));
            }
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
     * By default parses dd/MM/yyyy and returns yyyy-MM-dd with English-locale formatters. Parse
     * failures, including a null date, give "", and a null format throws.
     */
    public static String formattedDateFromString(String inputFormat, String outputFormat, String inputDate) {
        String outputDate = "";
        if (inputFormat.equals("")) {
            inputFormat = "dd/MM/yyyy";
        }
        if (outputFormat.equals("")) {
            outputFormat = "yyyy-MM-dd";
        }
        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, new Locale("en"));
        SimpleDateFormat outputParser = new SimpleDateFormat(outputFormat, new Locale("en"));
        try {
            Date date = inputParser.parse(inputDate);
            outputDate = outputParser.format(date);
        } catch (Exception e) {
        }
        return outputDate;
    }

    /**
     * Two flags are checked: the Boolean Status entry of the result map and the status parsed from
     * the Data JSON into M_Complete_Project_Create. If both are true, the server's description is
     * shown with an OK button that finishes the activity; if only the parsed status is false, the
     * description alone is shown. If the map status is false, result code "001" offers an OK that
     * opens ActivityLogin without finishing this screen, and any other code just alerts. A null
     * Status or Data entry throws.
     */
    public void GetTaskUpdateFinish(HashMap<String, Object> result) {
        Boolean status = (Boolean) result.get("Status");
        String codeData = (String) result.get("Data");
        Gson objGson = new Gson();
        PSI_Debug.out(codeData);
        final M_Complete_Project_Create sResp = objGson.fromJson(codeData.toString(), M_Complete_Project_Create.class);
        if (status) {
            if (sResp.isStatus()) {
                Dialog_dismiss();
                // The alert is posted to the main looper so it is built on the UI thread,
                // whichever thread delivered the callback.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        DialogCreate.Alert(ActivityTaskJobSubBranchEdite.this, sResp.getResult_desc(), getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                    }

                });
            } else {
                Dialog_dismiss();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        DialogCreate.Alert(ActivityTaskJobSubBranchEdite.this, sResp.getResult_desc());
                    }
                });
            }
        } else {
            Dialog_dismiss();
            if (sResp.getResult_code().equals("001")) {
                // This alert is shown directly rather than posted to the main looper as in the
                // other branches.
                DialogCreate.Alert(this, sResp.getResult_desc(), getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(ActivityTaskJobSubBranchEdite.this, ActivityLogin.class);
                        startActivity(intent);
                    }
                });
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        DialogCreate.Alert(ActivityTaskJobSubBranchEdite.this, sResp.getResult_desc());
                    }
                });
            }
        }
    }
    /**
     * Default patterns turn yyyy-MM-dd into dd/MM/yyyy. Because DateFormat.parse(String) may stop
     * before the end of the text, a date followed by a time part still parses; failures return "".
     */
    public static String formattedDateFromString_edite(String inputFormat, String outputFormat, String inputDate) {
        String outputDate = "";
        if (inputFormat.equals("")) {
            inputFormat = "yyyy-MM-dd";
        }
        if (outputFormat.equals("")) {
            outputFormat = "dd/MM/yyyy";
        }
        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, new Locale("en"));
        SimpleDateFormat outputParser = new SimpleDateFormat(outputFormat, new Locale("en"));
        try {
            Date date = inputParser.parse(inputDate);
            outputDate = outputParser.format(date);
        } catch (Exception e) {
        }
        return outputDate;
    }
}
