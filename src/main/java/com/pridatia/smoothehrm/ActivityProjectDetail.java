/*
 * Shows one project's details and refreshes them each time the screen starts. reqProject sends the
 * current employee code to RequestUrl.url_project, and reqListener routes the matching response to
 * GetreqProjectFinish, which parses it with Gson into project_edite. SetDataProjectEdite then
 * fills the profile, title, HTML detail, due date, status buttons, up to three preview pictures
 * and a row of assigned-employee avatars. Static state is shared with other screens through
 * File_Confix_Data (selection flags and assigned ids), GlobalVar (employee list and code) and
 * RequestUrl.url_project_detail, which an avatar tap sets before opening
 * ActivityTaskJobListSubBranch.
 */
package com.pridatia.smoothehrm;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.darsh.multipleimageselect.models.Image;
import com.google.gson.Gson;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.customview.HeaderView;
import com.pridatia.datamodel.M_Getemployee;
import com.pridatia.datamodel.M_ProjectEdite;
import com.pridatia.dialog.DialogShowImage;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import network.connect.helper.DialogCreate;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ActivityProjectDetail extends HRMActivity implements View.OnClickListener{

    /**
     * Parsed response of the last successful project request; it stays null until
     * GetreqProjectFinish runs, and the avatar and preview click handlers read it when tapped.
     */
    public M_ProjectEdite project_edite;
    private LinearLayout add_task_image;
    private CircleImageView image_profile;
    public ImageView ivPreview,ivPreview1,ivPreview2;
    private TextView name_user_,title_name;
    public HtmlTextView detail_job;
    private HeaderView headerView;
    private ImageView add_user;
    private Button status1,status2,status3,status4;
    /**
     * Index of the highlighted status button, 1 to 4, set from the server status code; 0 means
     * none, and the value is kept across reloads.
     */
    private int status_ = 0;
    private int selectImage = 0;
    private TextView tvStartDate;
    private LinearLayout setdate;
    private ArrayList<Image> imagesAll;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalVar.getInstance(this);
        setContentView(R.layout.activity_detail_job);
        headerView = (HeaderView)findViewById(R.id.headerView);
        headerView.setTextTitle("รายละเอียดงานหลัก");


        name_user_ = (TextView)findViewById(R.id.name_user_);
        image_profile = (CircleImageView) findViewById(R.id.profile_image);
        add_task_image = (LinearLayout) findViewById(R.id.add_task_image);
        imagesAll = new ArrayList<>();
        title_name = (TextView) findViewById(R.id.title_name);
        detail_job = (HtmlTextView) findViewById(R.id.detail_job);

        tvStartDate =(TextView) findViewById(R.id.tvStartDate);
        status1 = (Button) findViewById(R.id.status1);
        status2 = (Button) findViewById(R.id.status2);
        status3 = (Button) findViewById(R.id.status3);
        status4 = (Button) findViewById(R.id.status4);
        ivPreview =(ImageView) findViewById(R.id.ivPreview);
        ivPreview1 =(ImageView) findViewById(R.id.ivPreview1);
        ivPreview2 =(ImageView) findViewById(R.id.ivPreview2);
        // These listeners route to the empty onClick below; SetDataProjectEdite replaces them for
        // each preview that gets a picture.
        ivPreview.setOnClickListener(this);
        ivPreview1.setOnClickListener(this);
        ivPreview2.setOnClickListener(this);


        // All four status buttons start grey with dimmed text; CheckStatus later highlights at
        // most one of them.
        status1.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));
        status2.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));
        status3.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));
        status4.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));

        status1.setBackgroundResource(R.drawable.bg_gray);
        status2.setBackgroundResource(R.drawable.bg_gray);
        status3.setBackgroundResource(R.drawable.bg_gray);
        status4.setBackgroundResource(R.drawable.bg_gray);

        setdate = (LinearLayout) findViewById(R.id.setdate);

        setdate.setOnClickListener(this);
    }


    /**
     * Calls Dialog_show before the request; every branch of GetreqProjectFinish calls
     * Dialog_dismiss, so any result handled there closes it.
     */
    public void reqProject(){
        Dialog_show();
        String empCode = GlobalVar.getEmpCode();
        RequestHandler.getInstance().getRequest(this, empCode, RequestUrl.url_project.toString(), reqListener);
    }

    /**
     * Responses are told apart by their "Url" entry; only a response for RequestUrl.url_project is
     * handled, and any other is ignored.
     */
    private RequestListener reqListener = new RequestListener(){
        @Override
        public void onSuccess(HashMap<String, Object> result) {
            String url = (String) result.get("Url");
            if(RequestUrl.url_project.equals(url)){
                GetreqProjectFinish(result);
                return;
            }
        }
    };

    /**
     * Two levels of success: the "Status" entry (which must hold a Boolean, since it is unboxed)
     * covers the request itself, and project_edite.isStatus() covers the server's answer. A failed
     * request shows the "Error" entry, while a failed answer shows result_desc, in both cases
     * after Dialog_dismiss.
     */
    public void GetreqProjectFinish(HashMap<String, Object> result) {
        boolean Status = (boolean) result.get("Status");
        if (Status) {
            String codeData = (String) result.get("Data");
            PSI_Debug.out("codeData" + codeData);
            Gson gson = new Gson();
            project_edite = gson.fromJson(codeData, M_ProjectEdite.class);
            if (project_edite.isStatus()) {
                Dialog_dismiss();
                SetDataProjectEdite();
            }else {
                Dialog_dismiss();
                DialogCreate.Alert(this,project_edite.getResult_desc());
            }
        } else {
            Dialog_dismiss();
            String error = (String)result.get("Error");
            DialogCreate.Alert(this,error);
        }
    }

    private void SetDataProjectEdite(){
        Glide.with(this)
                .load(project_edite.getData().getPicture_profile())
                .into(image_profile);

        name_user_.setText(project_edite.getData().getEmployee_name());
        title_name.setText(project_edite.getData().getName());
        detail_job.setText(project_edite.getData().getDetail());


        // The due date arrives as yyyy-MM-dd and is shown as dd/MM/yyyy; a value that does not
        // parse in that pattern shows as an empty string.
        String getdate = project_edite.getData().getDue_date();
       String showdate = formattedDateFromString_edite("","",getdate);
        tvStartDate.setText(showdate);

        // Map the status code to the status button to highlight
        if(project_edite.getData().getStatus().equals("N")){
            status_ = 1;
        }else if(project_edite.getData().getStatus().equals("P")){
            status_ = 2;
        }else if(project_edite.getData().getStatus().equals("U")){
            status_ = 3;
        }else if(project_edite.getData().getStatus().equals("C")){
            status_ = 4;
        }
        CheckStatus();

        // Clears the shared selection flags and rebuilds the shared assigned-id list from the
        // server's project_assign entries, keeping their order.
        File_Confix_Data.dataList_data = new ArrayList<>();
        File_Confix_Data.project_assign = new ArrayList<>();
        for (int i = 0; i < project_edite.getData().getProject_assign().size(); i++) {
            File_Confix_Data.project_assign.add(project_edite.getData().getProject_assign().get(i).getEmployee_id());
        }


        // Avatars are rebuilt from the server list here, replacing any row drawn earlier by
        // SetAddImageJob.
        SetAddImageJobEdite();

        // Only indices 0, 1 and 2 get a preview view; further pictures are skipped, and fewer than
        // three leave the remaining previews as they were. k is a final copy of i so each click
        // handler opens its own picture's URL.
        for (int i = 0; i < project_edite.getData().getProject_picture().size(); i++) {
            final int k = i;
            if(i == 0) {
                Glide.with(this)
                        .load(project_edite.getData().getProject_picture().get(i).getUrl())
                        .into(ivPreview);

                ivPreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogShowImage dialogShowImage = new DialogShowImage();
                        dialogShowImage.showDialog(ActivityProjectDetail.this, project_edite.getData().getProject_picture().get(k).getUrl(), "รูปภาพประกอบ");
                    }
                });
            }else if(i == 1){
                Glide.with(this)
                        .load(project_edite.getData().getProject_picture().get(i).getUrl())
                        .into(ivPreview1);

                ivPreview1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogShowImage dialogShowImage = new DialogShowImage();
                        dialogShowImage.showDialog(ActivityProjectDetail.this, project_edite.getData().getProject_picture().get(k).getUrl(), "รูปภาพประกอบ");
                    }
                });
            }else if(i == 2){
                Glide.with(this)
                        .load(project_edite.getData().getProject_picture().get(i).getUrl())
                        .into(ivPreview2);

                ivPreview2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogShowImage dialogShowImage = new DialogShowImage();
                        dialogShowImage.showDialog(ActivityProjectDetail.this, project_edite.getData().getProject_picture().get(k).getUrl(), "รูปภาพประกอบ");
                    }
                });
            }
        }


    }

    /**
     * dataList_data holds one Boolean per entry of the GlobalVar employee list, by position. For
     * each true flag the employee's id goes into project_assign and an avatar is added; for
     * example, flags [false, true, true] add employees 1 and 2. A flag list longer than the
     * employee list throws, which onStart catches.
     */
    private void SetAddImageJob() {
        add_task_image.removeAllViews();
        File_Confix_Data.project_assign = new ArrayList<>();
        for (int i = 0; i < File_Confix_Data.dataList_data.size(); i++) {
            if(File_Confix_Data.dataList_data.get(i)) {
                File_Confix_Data.project_assign.add(GlobalVar.getGetemployee().getData().get(i).getEmployee_id());
                add_task_image.addView(getView(i));
            }
        }
    }

    /**
     * Builds one avatar item for GlobalVar employee x: the profile picture plus a status icon
     * picked from last_status, where N is orange, P blue, U red, C green and any other value the
     * person icon.
     */
    View getView(final int x) {
        View view = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_taskjob_list_employee, null);
        ImageView imageWorker = (ImageView) view.findViewById(R.id.image_profile);
        ImageView image_profile1 = (ImageView) view.findViewById(R.id.image_profile1);

        Glide.with(this)
                .load(GlobalVar.getGetemployee().getData().get(x).getPicture_profile())
                .into(imageWorker);

        if(GlobalVar.getGetemployee().getData().get(x).getLast_status().equals("N")){
            image_profile1.setImageResource(R.drawable.orange_icon);
        }else if(GlobalVar.getGetemployee().getData().get(x).getLast_status().equals("P")){
            image_profile1.setImageResource(R.drawable.blue_icon);
        }else if(GlobalVar.getGetemployee().getData().get(x).getLast_status().equals("U")){
            image_profile1.setImageResource(R.drawable.red_status);
        }else if(GlobalVar.getGetemployee().getData().get(x).getLast_status().equals("C")){
            image_profile1.setImageResource(R.drawable.green_status);
        }else{
            image_profile1.setImageResource(R.drawable.person_icon);
        }

        image_profile1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The detail URL is passed to the next screen through this shared static field,
                // not through Intent extras; it combines url_project_detail_, the loaded project's
                // id and this employee's id as an employee_id query, so project_edite must already
                // be loaded when tapped.
                RequestUrl.url_project_detail = RequestUrl.url_project_detail_ + project_edite.getData().getId() + "?employee_id=" + GlobalVar.getGetemployee().getData().get(x).getEmployee_id();
                Intent intent = new Intent(ActivityProjectDetail.this,ActivityTaskJobListSubBranch.class);
                startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Clears the row first so repeated loads do not stack avatars, then adds one item per assigned
     * employee in server order.
     */
    private void SetAddImageJobEdite() {
        add_task_image.removeAllViews();
        for (int i = 0; i < project_edite.getData().getProject_assign().size(); i++) {
            add_task_image.addView(getViewEdite(i));
        }
    }

    /**
     * Same layout and icon rules as getView, but the picture, status and employee id come from the
     * server's assigned entry x instead of the GlobalVar list.
     */
    View getViewEdite(final int x) {
        View view = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_taskjob_list_employee, null);
        ImageView imageWorker = (ImageView) view.findViewById(R.id.image_profile);
        ImageView image_profile1 = (ImageView) view.findViewById(R.id.image_profile1);

        Glide.with(this)
                .load(project_edite.getData().getProject_assign().get(x).getPicture_profile())
                .into(imageWorker);

        if(project_edite.getData().getProject_assign().get(x).getLast_status().equals("N")){
            image_profile1.setImageResource(R.drawable.orange_icon);
        }else if(project_edite.getData().getProject_assign().get(x).getLast_status().equals("P")){
            image_profile1.setImageResource(R.drawable.blue_icon);
        }else if(project_edite.getData().getProject_assign().get(x).getLast_status().equals("U")){
            image_profile1.setImageResource(R.drawable.red_status);
        }else if(project_edite.getData().getProject_assign().get(x).getLast_status().equals("C")){
            image_profile1.setImageResource(R.drawable.green_status);
        }else{
            image_profile1.setImageResource(R.drawable.person_icon);
        }

        image_profile1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                RequestUrl.url_project_detail = RequestUrl.url_project_detail_ + project_edite.getData().getId() + "?employee_id=" + project_edite.getData().getProject_assign().get(x).getEmployee_id();
                Intent intent = new Intent(ActivityProjectDetail.this,ActivityTaskJobListSubBranch.class);
                startActivity(intent);
            }
        });

        return view;
    }


    /**
     * Refetches the project every time the screen becomes visible, so coming back from another
     * screen reloads it. Any exception while rebuilding from the selection flags, including a null
     * list or an index past the employee list, is logged and the flags are reset to an empty list.
     */
    @Override
    public void onStart() {
        super.onStart();
        reqProject();
        try {
            if (File_Confix_Data.dataList_data.size() > 0) {
                SetAddImageJob();
            }
        } catch (Exception e) {
            e.printStackTrace();
            File_Confix_Data.dataList_data = new ArrayList<>();
        }


    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Only request code 1 with result code 4444 changes anything: it copies the "crr_date" extra
     * into the date text, which needs a non-null data intent. All other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case 0:
                break;
            case 1:
                if (resultCode == 4444) {
                    tvStartDate.setText(data.getStringExtra("crr_date"));
                }
                break;
        }
    }
    /**
     * Gives the chosen button white text and its own background while the other three turn grey;
     * button 1 uses bg_b2 and button 2 uses bg_b1. A status_ of 0 or outside 1 to 4 changes
     * nothing.
     */
    private void CheckStatus() {
        if (status_ == 1) {
            status1.setTextColor(getApplication().getResources().getColor(R.color.colorWhite));
            status2.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));
            status3.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));
            status4.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));

            status1.setBackgroundResource(R.drawable.bg_b2);
            status2.setBackgroundResource(R.drawable.bg_gray);
            status3.setBackgroundResource(R.drawable.bg_gray);
            status4.setBackgroundResource(R.drawable.bg_gray);

        } else if (status_ == 2) {
            status1.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));
            status2.setTextColor(getApplication().getResources().getColor(R.color.colorWhite));
            status3.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));
            status4.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));

            status1.setBackgroundResource(R.drawable.bg_gray);
            status2.setBackgroundResource(R.drawable.bg_b1);
            status3.setBackgroundResource(R.drawable.bg_gray);
            status4.setBackgroundResource(R.drawable.bg_gray);

        } else if (status_ == 3) {
            status1.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));
            status2.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));
            status3.setTextColor(getApplication().getResources().getColor(R.color.colorWhite));
            status4.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));

            status1.setBackgroundResource(R.drawable.bg_gray);
            status2.setBackgroundResource(R.drawable.bg_gray);
            status3.setBackgroundResource(R.drawable.bg_b3);
            status4.setBackgroundResource(R.drawable.bg_gray);

        }else if (status_ == 4) {
            status1.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));
            status2.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));
            status3.setTextColor(getApplication().getResources().getColor(R.color.black_transparent80));
            status4.setTextColor(getApplication().getResources().getColor(R.color.colorWhite));

            status1.setBackgroundResource(R.drawable.bg_gray);
            status2.setBackgroundResource(R.drawable.bg_gray);
            status3.setBackgroundResource(R.drawable.bg_gray);
            status4.setBackgroundResource(R.drawable.bg_b4);

        }
    }

    /**
     * Clicks on the date row, and on previews that got no picture, end here and do nothing.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {

        // Closes the dialog and cancels this activity's pending requests through RequestHandler
        // before the base class tears down.
        Dialog_dismiss();
        clear();
        super.onDestroy();
    }

    private void clear() {
        RequestHandler.getInstance().cancelAPI(this);
    }

    /**
     * An empty inputFormat defaults to dd/MM/yyyy and an empty outputFormat to yyyy-MM-dd; null
     * formats throw on equals. Parsing uses an English locale, and any parse failure returns an
     * empty string instead of throwing.
     */
    public static String formattedDateFromString(String inputFormat, String outputFormat, String inputDate){
        if(inputFormat.equals("")){
            inputFormat = "dd/MM/yyyy";
        }
        if(outputFormat.equals("")){
            outputFormat = "yyyy-MM-dd";
        }

        java.util.Date parsed = null;
        String outputDate = "";

        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, new Locale("en"));
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, new Locale("en"));

        try {
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);
        } catch (Exception e) {

        }

        return outputDate;
    }

    /**
     * Reverse of formattedDateFromString: with empty formats it reads yyyy-MM-dd and writes
     * dd/MM/yyyy, for example turning the year-month-day form into day/month/year, and returns an
     * empty string on failure.
     */
    public static String formattedDateFromString_edite(String inputFormat, String outputFormat, String inputDate){
        if(inputFormat.equals("")){
            inputFormat = "yyyy-MM-dd";
        }
        if(outputFormat.equals("")){
            outputFormat = "dd/MM/yyyy";
        }

        java.util.Date parsed = null;
        String outputDate = "";

        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, new Locale("en"));
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, new Locale("en"));

        try {
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);
        } catch (Exception e) {

        }

        return outputDate;
    }

    /**
     * Returns false when there is no active network, since getActiveNetworkInfo then returns null;
     * otherwise true if that network is connected or still connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
