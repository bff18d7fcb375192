/*
 * Runs a project-creation form with a title, details, a due date from a calendar screen, one of
 * four statuses and up to three image attachments. Assignees are picked on another screen and come
 * back through the static lists in File_Confix_Data, which onStart reads to rebuild the avatar
 * strip and the assigned employee ids. SaveData checks the form and converts the date and status.
 * SaveprojectcreateData then sends the request on a background thread, and GetProjectCreateFinish
 * parses the reply and shows the outcome in a dialog. The album picker and the preview screen's
 * delete result both update imagesAll, and SetImage then redraws the previews.
 */
package com.pridatia.smoothehrm;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.google.gson.Gson;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.customview.HeaderView;
import com.pridatia.datamodel.M_Complete_Project_Create;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import network.connect.helper.DialogCreate;

public class ActivityProjectNew extends HRMActivity implements View.OnClickListener {
    private HeaderView headerView;
    private TextView name_user_,tvStartDate;
    private EditText detail_job, title_name;
    private CircleImageView image_profile;
    private Button status1,status2,status3,status4,btAttachFile,btLeavejob,btLeavetimeNo;
    /**
     * Chosen status from 1 to 4, mapped in SaveData to the codes N, P, U and C. It starts at 1, so
     * the first status button is highlighted when the screen is created.
     */
    private int status_ = 1;
    private ImageView add_user;
    private LinearLayout add_task_image,setdate;
    /**
     * Attachments in picker order. Index 0, 1 and 2 belong to ivPreview, ivPrevie1 and ivPreview2.
     */
    private ArrayList<Image> imagesAll; // ไว้สำหรับเก็บรูป

    public ImageView ivPreview,ivPrevie1,ivPreview2;

    /**
     * After SetImage runs, holds the path of the last image it drew.
     */
    public String mFileTempPath = "";
    /**
     * Which preview slot (0, 1 or 2) was tapped last. The delete result from the preview screen
     * (request 13) uses it to pick the entry to remove.
     */
    private int selectImage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the GlobalVar profile getters below read the user's picture and name.
        GlobalVar.getInstance(this);
        setContentView(R.layout.activity_new_job);
        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setTextTitle("ผู้รับผิดชอบ");
        name_user_ = (TextView) findViewById(R.id.name_user_);
        image_profile = (CircleImageView)findViewById(R.id.profile_image);

        Glide.with(this).load(GlobalVar.getProfile().getPersonal().getPicture_profile()).into(image_profile);

        String name = GlobalVar.getProfile().getPersonal().getFirstname()+" "+GlobalVar.getProfile().getPersonal().getLastname();
        name_user_.setText(name);
        add_task_image = (LinearLayout) findViewById(R.id.add_task_image);

        imagesAll = new ArrayList<Image>();
        title_name = (EditText) findViewById(R.id.title_name);
        detail_job = (EditText) findViewById(R.id.detail_job);
        tvStartDate = (TextView) findViewById(R.id.tvStartDate);
        add_user = (ImageView) findViewById(R.id.add_user);
        add_user.setOnClickListener(this);
        status1 = (Button) findViewById(R.id.status1);
        ivPreview = (ImageView)findViewById(R.id.ivPreview);

        ivPrevie1 = (ImageView)findViewById(R.id.ivPreview1);

        ivPreview2 = (ImageView)findViewById(R.id.ivPreview2);

        status2 = (Button) findViewById(R.id.status2);
        status3 = (Button) findViewById(R.id.status3);
        status4 = (Button) findViewById(R.id.status4);
        status1.setOnClickListener(this);
        status2.setOnClickListener(this);
        status3.setOnClickListener(this);
        status4.setOnClickListener(this);
        // All four status buttons start gray. The block below then highlights the button that
        // status_ selects.
        status1.setTextColor(this.getApplication().getResources().getColor(R.color.black_transparent80));
        status2.setTextColor(this.getApplication().getResources().getColor(R.color.black_transparent80));
        status3.setTextColor(this.getApplication().getResources().getColor(R.color.black_transparent80));
        status4.setTextColor(this.getApplication().getResources().getColor(R.color.black_transparent80));
        status1.setBackgroundResource(R.drawable.bg_gray);
        status2.setBackgroundResource(R.drawable.bg_gray);
        status3.setBackgroundResource(R.drawable.bg_gray);
        status4.setBackgroundResource(R.drawable.bg_gray);

        btAttachFile = (Button) findViewById(R.id.btAttachFile); // ปุ่มแนบไฟล์ ไฟล์
        btAttachFile.setOnClickListener(this);

        btLeavejob = (Button) findViewById(R.id.btLeavejob); // ยืนยัน
        btLeavejob.setOnClickListener(this);

        setdate = (LinearLayout) findViewById(R.id.setdate);
        setdate.setOnClickListener(this);

        btLeavetimeNo = (Button) findViewById(R.id.btLeavetimeNo); //  ยกเลิก
        btLeavetimeNo.setOnClickListener(this);

        // status_ is initialised to 1, so this branch runs on every creation. It gives status1 the
        // same white text and bg_b2 look that onClick gives it when tapped.
        if(status_ == 1){
            status1.setTextColor(this.getApplication().getResources().getColor(R.color.colorWhite));
            status2.setTextColor(this.getApplication().getResources().getColor(R.color.black_transparent80));
            status3.setTextColor(this.getApplication().getResources().getColor(R.color.black_transparent80));
            status4.setTextColor(this.getApplication().getResources().getColor(R.color.black_transparent80));
            status1.setBackgroundResource(R.drawable.bg_b2);
            status2.setBackgroundResource(R.drawable.bg_gray);
            status3.setBackgroundResource(R.drawable.bg_gray);
            status4.setBackgroundResource(R.drawable.bg_gray);

        }
    }

    /**
     * Rebuilds both the avatar strip and File_Confix_Data.project_assign from the flags in
     * dataList_data. A true flag at index i means employee i of
     * GlobalVar.getGetemployee().getData() is assigned. For example, flags true, false, true put
     * the ids of employees 0 and 2 in project_assign and add two avatars. Both the views and the
     * list are replaced, not appended to, so repeated onStart calls create no duplicates. Every
     * flag index must also be a valid index in the employee list.
     */
    private void SetAddImageJob(){
        add_task_image.removeAllViews();
        File_Confix_Data.project_assign = new ArrayList<>();
        for (int i = 0; i < File_Confix_Data.dataList_data.size(); i++) {
            if(File_Confix_Data.dataList_data.get(i)){
                File_Confix_Data.project_assign.add(GlobalVar.getGetemployee().getData().get(i).getEmployee_id());
                add_task_image.addView(getView(i));
            }
        }
    }

    /**
     * Inflates one assignee avatar for employee i and sets a status badge from its last status: N
     * is orange, P blue, U red, C green, and anything else a person icon. These are the same codes
     * that SaveData sends for statuses 1 to 4.
     */
    View getView(final int i) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.item_taskjob_list_employee, null);

        ImageView imageView;
        imageView = (ImageView) convertView.findViewById(R.id.image_profile);
        Glide.with(this).load(GlobalVar.getGetemployee().getData().get(i).getPicture_profile()).into(imageView);

        ImageView imagestatus;
        imagestatus = (ImageView) convertView.findViewById(R.id.image_profile1);
        if(GlobalVar.getGetemployee().getData().get(i).getLast_status().equals("N")){
            imagestatus.setImageResource(R.drawable.orange_icon);
        }else if(GlobalVar.getGetemployee().getData().get(i).getLast_status().equals("P")){
            imagestatus.setImageResource(R.drawable.blue_icon);
        }else if(GlobalVar.getGetemployee().getData().get(i).getLast_status().equals("U")){
            imagestatus.setImageResource(R.drawable.red_status);
        }else if(GlobalVar.getGetemployee().getData().get(i).getLast_status().equals("C")){
            imagestatus.setImageResource(R.drawable.green_status);
        }else{
            imagestatus.setImageResource(R.drawable.person_icon);
        }

        return convertView;
    }

    @Override
    public void onStart(){
        super.onStart();
        try {
            if(File_Confix_Data.dataList_data.size() > 0){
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

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                break;
            case 1:
                if(resultCode == 4444){
                    String dateStart = data.getStringExtra("crr_date");
                    tvStartDate.setText(dateStart);
                }
                break;
            case 2000:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The picker result replaces the whole list, so picking again drops the
                    // earlier attachments. The limit of 3 set in onClick keeps it within the three
                    // preview slots.
                    imagesAll = data.getParcelableArrayListExtra("images");
                    SetImage();
                }
                break;

            case 13:

                // result from the attachment preview, which may ask to delete the image
                if (resultCode == 5555) {
                    if (data != null) {
                        boolean isDelete = data.getBooleanExtra("isDelete", false);
                        if (isDelete) {
                            // Each branch removes one entry and hides all three previews, then
                            // SetImage below redraws what remains, so later images shift left.
                            // With three images and selectImage 1, index 1 goes and the two left
                            // fill ivPreview and ivPrevie1. When the list is shorter than the
                            // tapped slot, the last entry is removed.
                            if (selectImage == 0) {
                                imagesAll.remove(0);
                                ivPreview.setImageResource(0);
                                ivPreview.setVisibility(View.INVISIBLE);
                                ivPrevie1.setImageResource(0);
                                ivPrevie1.setVisibility(View.INVISIBLE);
                                ivPreview2.setImageResource(0);
                                ivPreview2.setVisibility(View.INVISIBLE);
                            } else if (selectImage == 1) {
                                if (imagesAll.size() == 3) {
                                    imagesAll.remove(1);
                                } else if (imagesAll.size() == 2) {
                                    imagesAll.remove(1);
                                } else if (imagesAll.size() == 1) {
                                    imagesAll.remove(0);
                                }
                                ivPreview.setImageResource(0);
                                ivPreview.setVisibility(View.INVISIBLE);
                                ivPrevie1.setImageResource(0);
                                ivPrevie1.setVisibility(View.INVISIBLE);
                                ivPreview2.setImageResource(0);
                                ivPreview2.setVisibility(View.INVISIBLE);
                            } else if (selectImage == 2) {
                                if (imagesAll.size() == 3) {
                                    imagesAll.remove(2);
                                } else if (imagesAll.size() == 2) {
                                    imagesAll.remove(1);
                                } else if (imagesAll.size() == 1) {
                                    imagesAll.remove(0);
                                }
                                ivPreview.setImageResource(0);
                                ivPreview.setVisibility(View.INVISIBLE);
                                ivPrevie1.setImageResource(0);
                                ivPrevie1.setVisibility(View.INVISIBLE);
                                ivPreview2.setImageResource(0);
                                ivPreview2.setVisibility(View.INVISIBLE);

                            }
                        }
                    }
                    // Runs for any 5555 result, including one without a delete, and redraws the
                    // previews.
                    SetImage();
                }
                break;

        }
    }

    /**
     * Shows each image in the slot matching its index and attaches that slot's tap handler.
     * Indexes above 2 are skipped. It only makes slots visible, so hiding unused slots is left to
     * the caller, as the delete path does. An exception for one image is printed and the loop
     * moves on to the next.
     */
    private  void SetImage(){
        for (int i = 0; i < imagesAll.size(); i++) {
            try {
                if (i == 0) {
                    ivPreview.setVisibility(View.VISIBLE);
                    mFileTempPath = imagesAll.get(0).path;
                    Uri uri = Uri.fromFile(new File(mFileTempPath));
                    setImageProfile(uri);
                } else if (i == 1) {
                    ivPrevie1.setVisibility(View.VISIBLE);
                    mFileTempPath = imagesAll.get(1).path;
                    Uri uri = Uri.fromFile(new File(mFileTempPath));
                    setImageProfile1(uri);
                } else if (i == 2) {
                    ivPreview2.setVisibility(View.VISIBLE);
                    mFileTempPath = imagesAll.get(2).path;
                    Uri uri = Uri.fromFile(new File(mFileTempPath));
                    setImageProfile2(uri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both branches replace dataList_data with an empty list, so the assignee screen opens
        // with nothing selected.
        if(v.equals(add_user)){
            try {
                if(File_Confix_Data.dataList_data.size() > 0){
                    File_Confix_Data.dataList_data = new ArrayList<>();
                }else{
                    File_Confix_Data.dataList_data = new ArrayList<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                File_Confix_Data.dataList_data = new ArrayList<>();
            }

            Intent i = new Intent(this, ActivityProjectListUser.class);
            // The result of request 0 is ignored in onActivityResult. The new selection is picked
            // up by onStart when this screen comes back.
            startActivityForResult(i,0);
        }else if(v.equals(status1) || v.equals(status2) || v.equals(status3) || v.equals(status4)){
            // The tapped button sets status_ (1 to 4) and becomes the only highlighted one.
            Button[] buttons = {status1, status2, status3, status4};
            // backgrounds[k] is the highlight drawable for button k. For example, tapping status3
            // sets status_ to 3, gives it bg_b3 and white text, and grays the other three.
            int[] backgrounds = {R.drawable.bg_b2, R.drawable.bg_b1, R.drawable.bg_b3, R.drawable.bg_b4};
            for (int k = 0; k < buttons.length; k++) {
                if (v.equals(buttons[k])) {
                    status_ = k + 1;
                }
                buttons[k].setTextColor(this.getApplication().getResources().getColor(v.equals(buttons[k]) ? R.color.colorWhite : R.color.black_transparent80));
                buttons[k].setBackgroundResource(v.equals(buttons[k]) ? backgrounds[k] : R.drawable.bg_gray);
            }
        }else if(v.equals(btLeavejob)){
            SaveData();
        }else if(v.equals(setdate)){
            Intent intent = new Intent(this, ActivityCalendar.class);
            // Request code 1 makes onActivityResult copy the returned date into tvStartDate.
            nextActivity(intent, 1);
        }else if(v.equals(btLeavetimeNo)){
            ClearData();
        }else if(v.equals(btAttachFile)){
            Intent intent = new Intent(this, AlbumSelectActivity.class);
            // The limit of 3 matches the three preview slots.
            intent.putExtra("limit", 3);
            startActivityForResult(intent, 2000);
        }
    }

    /**
     * Resets the date to "-", the one-character value that SaveData treats as no date. Status,
     * assignees and attachments are kept.
     */
    private void ClearData(){
        tvStartDate.setText("-");
        title_name.setText("");
        detail_job.setText("");
    }

    /**
     * Checks the fields in a fixed order, shows an alert for the first failing check only, and
     * sends the request when all pass. dataCheck is true, meaning no assignee, when dataList_data
     * is empty or cannot be read.
     */
    private void SaveData(){
        boolean dataCheck;
        try {
            dataCheck = File_Confix_Data.dataList_data.size() > 0 ? false : true;
        } catch (Exception e) {
            e.printStackTrace();
            dataCheck =  true;
        }
        if (title_name.getText().toString().length()==0) {
            DialogCreate.Alert(this,"กรุณาใส่หัวข้อ");
        } else if (tvStartDate.getText().toString().length()==1) { // con date start
            DialogCreate.Alert(this,"กรุณาใส่วันที่ส่งงาน");
        } else if (detail_job.getText().toString().length()==0) {
            DialogCreate.Alert(this,"กรุณาใส่รายละเอียดงาน");
        } else if(status_ == 0){
            DialogCreate.Alert(this,"กรุณาใส่สถานะ");
        }else if(dataCheck){
            DialogCreate.Alert(this,"กรุณาใส่ผู้รับผิดชอบ");
        }
        else
        {
            String dateStart = tvStartDate.getText().toString();
            // The empty format strings select the defaults in formattedDateFromString, so
            // dd/MM/yyyy becomes yyyy-MM-dd. Text that does not parse gives an empty string, which
            // is still sent.
            String dateFromStart = formattedDateFromString("", "", dateStart);
            PSI_Debug.out("dateFromStart " + dateFromStart);

            // These are the same four codes that getView maps to badge colours.
            String status_string = "";
            if (status_ == 1) {
                status_string = "N";
            } else if (status_ == 2) {
                status_string = "P";
            } else if (status_ == 3) {
                status_string = "U";
            } else if (status_ == 4) {
                status_string = "C";
            }

            SaveprojectcreateData(title_name.getText().toString(), detail_job.getText().toString(), dateFromStart, status_string);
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
     * Empty format strings fall back to dd/MM/yyyy for input and yyyy-MM-dd for output. Both
     * formatters use an English locale, so digits and month names do not follow the device locale.
     * Any parse or format error is swallowed and an empty string is returned.
     */
    public static String formattedDateFromString(String inputFormat, String outputFormat, String inputDate) {

        if (inputFormat.equals("")) { // if inputFormat = "", set a default input
            inputFormat = "dd/MM/yyyy";
        }

        if (outputFormat.equals("")) {
            outputFormat = "yyyy-MM-dd";
        }

        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, new Locale("en"));
        SimpleDateFormat outputFormatter = new SimpleDateFormat(outputFormat, new Locale("en"));
        Date date = null;
        String outputDate = "";

        try {
            date = inputParser.parse(inputDate);
            outputDate = outputFormatter.format(date);
        } catch (Exception e) {

        }

        return outputDate;

    }

    /**
     * Reads the transport flag "Status" and the JSON body "Data", then parses the body into
     * M_Complete_Project_Create. If the transport succeeded and the response status is true, the
     * OK button opens the project list and finishes this screen. If the transport succeeded but
     * the status is false, only result_desc is shown. If the transport failed, result code "001"
     * gets an alert whose OK opens the login screen, and other codes show result_desc.
     */
    public void GetProjectCreateFinish(HashMap<String, Object> hashMap){
        Boolean isstatus = (Boolean) hashMap.get("Status");
        String data = (String) hashMap.get("Data");
        Gson gSon = new Gson();
        PSI_Debug.out("GetProjectCreateFinish"+data);
        final M_Complete_Project_Create response = gSon.fromJson(data.toString(), M_Complete_Project_Create.class);
        if (isstatus) {
            if(response.isStatus()) {
                Dialog_dismiss();
                // The alert is posted to the main looper, so it runs on the UI thread whichever
                // thread delivered the reply.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        DialogCreate.Alert(ActivityProjectNew.this,response.getResult_desc(),getResources().getString(R.string.txt_ok),new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent i = new Intent(ActivityProjectNew.this, ActivityProjectList.class);
                                ActivityProjectNew.this.startActivityForResult(i, 0);
                                ActivityProjectNew.this.finish();
                            }
                        });
                    }
                });
            }
            else {
                Dialog_dismiss();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        DialogCreate.Alert(ActivityProjectNew.this,response.getResult_desc());
                    }
                });
            }
        } else {
            Dialog_dismiss();
            // Unlike the other branches, this alert is created directly on the calling thread
            // rather than posted to the main looper.
            if(response.getResult_code().equals("001")){
                DialogCreate.Alert(this,response.getResult_desc(),getResources().getString(R.string.txt_ok),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent i = new Intent(ActivityProjectNew.this, ActivityLogin.class);
                        startActivity(i);
                    }
                });
            }else{
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        DialogCreate.Alert(ActivityProjectNew.this,response.getResult_desc());
                    }
                });
            }
        }
    }

    /**
     * Draws the image in the first slot. A tap sets selectImage to 0 and opens the preview with
     * request 13, so a delete returned from there removes the right entry. Each SetImage call
     * replaces the listener with one that captures the current uri.
     */
    private void setImageProfile(final Uri uri) {
        ivPreview.setImageURI(uri);

        ivPreview.setOnClickListener(v -> {
            selectImage = 0;
            Intent intent = new Intent(ActivityProjectNew.this, ActivityAttachFilePreview.class);
            intent.putExtra("pathUri", uri);
            nextActivity(intent, 13);
        });
    }

    /**
     * Same as setImageProfile, for the second slot and selectImage 1.
     */
    private void setImageProfile1(final Uri uri) {
        ivPrevie1.setImageURI(uri);

        ivPrevie1.setOnClickListener(v -> {
            selectImage = 1;
            Intent intent = new Intent(ActivityProjectNew.this, ActivityAttachFilePreview.class);
            intent.putExtra("pathUri", uri);
            nextActivity(intent, 13);
        });
    }

    /**
     * Same as setImageProfile, for the third slot and selectImage 2.
     */
    private void setImageProfile2(final Uri uri) {
        ivPreview2.setImageURI(uri);


        ivPreview2.setOnClickListener(v -> {
            selectImage = 2;
            Intent intent = new Intent(ActivityProjectNew.this, ActivityAttachFilePreview.class);
            intent.putExtra("pathUri", uri);
            nextActivity(intent, 13);
        });
    }

    /**
     * Shows the progress dialog and copies each attachment's path and name into two parallel
     * lists. It then waits 1500 ms on a new thread before sending. The assignee ids come from
     * File_Confix_Data.project_assign, which SetAddImageJob builds.
     */
    public void SaveprojectcreateData(String project_title,
                            String project_detail,
                            String due_date,
                            String project_status){
        Dialog_show();

        ArrayList<String> image_file = new ArrayList<>();
        ArrayList<String> image_file_orgname = new ArrayList<>();
        for (int i = 0; i < imagesAll.size(); i++) {
            File f = new File(imagesAll.get(i).path);
            try {
                image_file.add(f.toString());
                image_file_orgname.add(imagesAll.get(i).name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {

                }

                // Both lists get one entry per image unless copying one threw. If the sizes
                // differ, an alert is shown instead of sending.
                if (imagesAll.size() == image_file_orgname.size()) {
                    if (isOnline()) {
                        RequestHandler.getInstance().API_project_create(ActivityProjectNew.this,GlobalVar.getEmpCode(),image_file,image_file_orgname,File_Confix_Data.project_assign,
                                project_title,
                                project_detail,
                                due_date,
                                project_status,
                                new RequestListener() {
                                    @Override
                                    public void onSuccess(HashMap<String, Object> hashMap) {
                                        // Only replies whose "Url" equals
                                        // RequestUrl.url_project_create reach
                                        // GetProjectCreateFinish.
                                        if (RequestUrl.url_project_create.equals(hashMap.get("Url"))) {
                                            GetProjectCreateFinish(hashMap);
                                        }
                                    }
                                });
                    } else {
                        // Offline, the progress dialog is closed and the connection-error alert is
                        // posted to the main looper.
                        Dialog_dismiss();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                DialogCreate.Alert(ActivityProjectNew.this, getString(R.string.Connection_Error));
                            }
                        });
                    }
                } else {
                    Dialog_dismiss();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            DialogCreate.Alert(ActivityProjectNew.this, "รูปภาพมีขนาดใหญ่เกินไป");
                        }
                    });
                }


            }
        }).start();
    }

    /**
     * Returns true only when ConnectivityManager reports an active network that is connected or
     * connecting. No active network gives false.
     */
    public boolean isOnline() {
        boolean isOn = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting()) {
            isOn = true;
        }

        return isOn;
    }
}
