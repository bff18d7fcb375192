/*
 * Runs a leave-request form. On creation it loads leave types and then leave durations from the
 * server, one after the other, and fills two spinners that each start with a placeholder entry.
 * Picking a duration clears the form, fills the start and end times from that duration, and
 * switches between a single-day time row and an end-date field. Dates come back from a calendar
 * activity and up to two images from an album picker, and a preview activity can delete either
 * image. On submit it maps the selected names back to server ids, validates the fields, reformats
 * the date-times and uploads everything from a background thread, ending in an alert whose OK
 * closes the screen.
 */
package com.pridatia.smoothehrm;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.google.gson.Gson;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.customview.HeaderView;
import com.pridatia.datamodel.M_Leave;
import com.pridatia.datamodel.M_LeaveDuration;
import com.pridatia.datamodel.M_Leave_Type;
import com.pridatia.dialog.DateDialog;
import com.pridatia.helper.RequestPermission;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import network.connect.helper.DialogCreate;

public class ActivityLeave extends HRMActivity implements View.OnClickListener {
    private RequestPermission requestPermission;
    /**
     * Images returned by the album picker, in picker order. Index 0 feeds ivPreview, index 1 feeds
     * ivPrevie1, and the whole list is uploaded on submit. Each new pick replaces the list rather
     * than adding to it.
     */
    private ArrayList<Image> imagesAll;
    private HeaderView headerView;
    private Spinner spLeaveType;
    /**
     * Each adapter keeps the list object it was built with, and later loads append to it through
     * addAll. The placeholder therefore sits at index 0, and a spinner position equals a data
     * index plus one.
     */
    private ArrayAdapter<String> dataAdapter;
    private ArrayAdapter<String> leaveFeatureAdapter;
    private TextView tvStartDate;
    private TextView tvEndDate;
    private TextView tvEndDate1;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private EditText etLeaveRemark;
    private Button btLeave;
    private LinearLayout layoutTime;
    private Button btAttachFile;

    private ArrayList<String> mLeaveTypesList = new ArrayList<>();
    private ArrayList<String> mLeaveFeature = new ArrayList<>();
    public ImageView ivPreview;
    public ImageView ivPrevie1;
    /**
     * Path of the last image previewed after a pick, so with two images it ends on the second one.
     */
    public String mFileTempPath = "";

    /**
     * Parsed leave-type response. It is null until GetLeaveTypeFinish runs, and onClick treats
     * null as no leave type found.
     */
    public M_Leave_Type leave_employees = null;
    /**
     * Parsed leave-duration response. It supplies the names for spLeaveFeature, the default start
     * and end times, and the duration ids sent on submit.
     */
    public M_LeaveDuration leave_duration = null;
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    private File mFileTemp;
    private Spinner spLeaveFeature;
    /**
     * Index of the preview last tapped, 0 or 1. It is read when the preview activity reports a
     * delete under request code 13.
     */
    private int selectImage = 0;

    /**
     * Request codes used by requestAdhocPermission. They share numbers with the calendar request
     * codes, but permission results arrive through the permission callback, not through
     * onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 2;
    private static final int PERMISSION_REQUEST_CODE = 200;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that its interceptors apply to the views this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_leave);
        // Starts with an empty list so the upload loop in reqSaveEmpLeaveData has a list to walk
        // when nothing was attached.
        imagesAll = new ArrayList<>();
        requestPermission = new RequestPermission(this);
        // Runs before reqLeaveType, which reads GlobalVar.getEmpCode() for the request.
        GlobalVar.getInstance(this);

        spLeaveType = (Spinner) findViewById(R.id.spLeaveType);
        spLeaveFeature = (Spinner) findViewById(R.id.spLeaveFeature);

        headerView = (HeaderView) findViewById(R.id.headerView);
        tvStartDate = (TextView) findViewById(R.id.tvStartDate);

        tvEndDate = (TextView) findViewById(R.id.tvEndDate);
        tvEndDate1 = (TextView) findViewById(R.id.tvEndDate1);

        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        etLeaveRemark = (EditText) findViewById(R.id.etLeaveRemark);
        btLeave = (Button) findViewById(R.id.btLeave);
        layoutTime = (LinearLayout) findViewById(R.id.layoutTime);
        btAttachFile = (Button) findViewById(R.id.btAttachFile);

        ivPreview = (ImageView) findViewById(R.id.ivPreview);
        ivPrevie1 = (ImageView) findViewById(R.id.ivPreview1);

        // Both spinners start empty. GetLeaveTypeFinish and GetLeaveDurationFinish fill them later
        // through these adapters.
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mLeaveTypesList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spLeaveType.setAdapter(dataAdapter);

        leaveFeatureAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mLeaveFeature);
        leaveFeatureAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spLeaveFeature.setAdapter(leaveFeatureAdapter);

        tvStartDate.setOnClickListener(this);
        tvEndDate.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        btLeave.setOnClickListener(this);
        btAttachFile.setOnClickListener(this);

        // Starts the chained load: leave types first, then durations from inside
        // GetLeaveTypeFinish. The progress dialog opened here is closed by whichever handler ends
        // the chain.
        reqLeaveType();
        requestAdhocPermission();

        spLeaveFeature.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Every change of duration wipes the dates, times and remark, so earlier input
                // never carries over to a different duration.
                clearView();
                // Position 0 is the "please select" entry, so list items are shifted by one
                int check_position = 0;
                // Position 0 also maps to data index 0, so the placeholder shows the first
                // duration's times. For example, position 2 reads data index 1.
                if (position > 0) {
                    check_position = position - 1;
                } else {
                    check_position = 0;
                }

                // Each time is cut from characters 0-1 and 3-4 and joined with " : ". For example,
                // "08:30:00" becomes "08 : 30", which matches the "HH : mm" part that
                // formattedDateFromString parses on submit. Each source string needs at least five
                // characters.
                String startTime = leave_duration.getData().get(check_position).getDuration_start().substring(0, 2) + " : " + leave_duration.getData().get(check_position).getDuration_start().substring(3, 5);
                String endTime = leave_duration.getData().get(check_position).getDuration_end().substring(0, 2) + " : " + leave_duration.getData().get(check_position).getDuration_end().substring(3, 5);

                // Both end-date views are hidden first, and only the else branch shows them again.
                tvEndDate1.setVisibility(View.GONE);
                tvEndDate.setVisibility(View.GONE);


                // The first two durations in the list are single-day: they show the time row, and
                // on submit they use the start date for both ends. Every other position, the
                // placeholder included, shows the end date and hides the time row while still
                // loading its times.
                if (position == 1 || position == 2) {

                    layoutTime.setVisibility(View.VISIBLE);
                    tvEndDate.setEnabled(true);
                    switch (position) {

                        case 1:
                            tvStartTime.setText(startTime);
                            tvEndTime.setText(endTime);
                            break;
                        case 2:
                            tvStartTime.setText(startTime);
                            tvEndTime.setText(endTime);
                            break;
                    }

                } else {
                    tvEndDate1.setVisibility(View.VISIBLE);
                    tvEndDate.setVisibility(View.VISIBLE);
                    tvStartTime.setText(startTime);
                    tvEndTime.setText(endTime);

                    layoutTime.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Asks for the camera and storage permissions separately, each only if it is not yet granted,
     * so a permission already granted triggers no prompt.
     */
    private void requestAdhocPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onClick(View v) {

        // Dispatches by comparing the clicked view with each field, because every listener set in
        // onCreate points to this one method.
        if (v.equals(tvStartDate)) {
            // The calendar's choice comes back in onActivityResult with result code 4444 and the
            // extra "crr_date". Request code 1 fills the start date and request code 2 fills the
            // end date.
            Intent intent = new Intent(this, ActivityCalendar.class);
            nextActivity(intent, 1);
        } else if (v.equals(tvEndDate)) {
            Intent intent = new Intent(this, ActivityCalendar.class);
            nextActivity(intent, 2);
        } else if (v.equals(tvStartTime)) {
            // The dialog opens on the current time text and reports back through its dismiss
            // listener. The text is replaced only when the reported flag is true, and both dialogs
            // here are created with true.
            final DateDialog dialog = new DateDialog(ActivityLeave.this, tvStartTime.getText().toString(), true);
            dialog.show();
            dialog.setDialogDismissListener(new DateDialog.OnDialogDismissListener() {
                @Override
                public void onDismiss(boolean isStartTime, String time) {
                    if (isStartTime) {
                        tvStartTime.setText(time);
                    }
                }
            });
        } else if (v.equals(tvEndTime)) {
            final DateDialog dialog = new DateDialog(ActivityLeave.this, tvEndTime.getText().toString(), true);
            dialog.show();
            dialog.setDialogDismissListener(new DateDialog.OnDialogDismissListener() {
                @Override
                public void onDismiss(boolean isStartTime, String time) {
                    if (isStartTime) {
                        tvEndTime.setText(time);
                    }
                }
            });
        } else if (v.equals(btLeave)) {
            // The selected spinner text is compared case-insensitively with every leave name, and
            // the last match wins. If nothing matches, as with the placeholder unless a leave type
            // shares its text, leaveTypeId stays 0 and this alert fires.
            String LeaveTypeParam = (String) spLeaveType.getSelectedItem();
            boolean isOk = true;
            int leaveTypeId = 0;
            if (leave_employees != null) {
                for (int i = 0; i < leave_employees.getData().size(); i++) {
                    if (leave_employees.getData().get(i).getLeave_name().equalsIgnoreCase(LeaveTypeParam)) {
                        leaveTypeId = leave_employees.getData().get(i).getId();
                    }
                }
            }

            if (leaveTypeId == 0) {
                isOk = false;
                DialogCreate.Alert(ActivityLeave.this, "กรุณาเลือกประเภทการลางาน");
            }


            // Same lookup for the duration. Its alert only shows if the leave-type check passed,
            // so the user sees one alert at a time.
            String Duration_name = (String) spLeaveFeature.getSelectedItem();
            int Duration_nameId = 0;
            if (leave_duration != null) {
                for (int i = 0; i < leave_duration.getData().size(); i++) {
                    if (leave_duration.getData().get(i).getDuration_name().equalsIgnoreCase(Duration_name)) {
                        Duration_nameId = leave_duration.getData().get(i).getId();
                    }
                }
            }

            if (Duration_nameId == 0 && isOk) {
                DialogCreate.Alert(this, "กรุณาเลือกลักษณะการลางาน");
                isOk = false;
            }
            PSI_Debug.out("Duration_nameId" + Duration_nameId);

            if (isOk) {
                // The checks run in order and stop at the first failure. The end date is required
                // only when position 3 is chosen, while the remark is always required.
                if (tvStartDate.getText().toString().length() == 0) {
                    DialogCreate.Alert(this, "กรุณาระบุวันที่เริ่มต้น");
                    isOk = false;
                } else if (tvEndDate.getText().toString().length() == 0 && spLeaveFeature.getSelectedItemPosition() == 3) {
                    DialogCreate.Alert(this, "กรุณาระบุวันที่สิ้นสุด");
                    isOk = false;
                } else if (etLeaveRemark.getText().toString().length() == 0) {
                    DialogCreate.Alert(this, "กรุณาระบุเหตุผลการลางาน");
                    isOk = false;
                }

                String tvStartDateS = "";
                String tvEndDateS = "";
                // For positions 1 and 2, both ends use the start date with the two times, for
                // example the start date with "08 : 30" and the same date with "12 : 00". Other
                // positions pair each date with its own time.
                if (spLeaveFeature.getSelectedItemPosition() == 1 || spLeaveFeature.getSelectedItemPosition() == 2) {

                    tvStartDateS = tvStartDate.getText().toString() + " " + tvStartTime.getText().toString();
                    tvEndDateS = tvStartDate.getText().toString() + " "+ tvEndTime.getText().toString();
                    // The default formats turn "dd/MM/yyyy HH : mm" text into "yyyy-MM-dd
                    // HH:mm:ss". An empty or unparsable value comes back as an empty string.
                    tvStartDateS = formattedDateFromString("", "", tvStartDateS);
                    tvEndDateS = formattedDateFromString("", "", tvEndDateS);
                } else {
                    tvStartDateS = tvStartDate.getText().toString() + " " + tvStartTime.getText().toString();
                    tvEndDateS = tvEndDate.getText().toString() + " "+ tvEndTime.getText().toString();
                    tvStartDateS = formattedDateFromString("", "", tvStartDateS);
                    tvEndDateS = formattedDateFromString("", "", tvEndDateS);
                }
                // An empty result from either conversion means the text did not fit the expected
                // pattern, for example when no time was set, so nothing is sent.
                if (isOk && (tvStartDateS.length() == 0 || tvEndDateS.length() == 0)) {
                    DialogCreate.Alert(this, "กรุณาระบุวันที่และเวลาให้ถูกต้อง");
                    isOk = false;
                }

                if (isOk) {
                    reqSaveEmpLeaveData(leaveTypeId, Duration_nameId, tvStartDateS, tvEndDateS, etLeaveRemark.getText().toString());
                }
            }


        } else if (v.equals(btAttachFile)) {

            // Both preview slots are shown before the pick, and onActivityResult fills them under
            // request code 2000.
            ivPrevie1.setVisibility(View.VISIBLE);
            ivPreview.setVisibility(View.VISIBLE);
            Intent intent = new Intent(ActivityLeave.this, AlbumSelectActivity.class);
            // Allow at most two images to be selected
            intent.putExtra("limit", 2);
            startActivityForResult(intent, 2000);
        }
    }

    File compressedImage = null;

    /**
     * Sends the request only when a network is connected; otherwise nothing loads and no dialog
     * appears. The listener checks the "Url" key so it handles only the leave-type response.
     */
    public void reqLeaveType() {
        if (isOnline()) {
            Dialog_show();
            RequestHandler.getInstance().getRequest(this, GlobalVar.getEmpCode(), RequestUrl.url_leave_type, new RequestListener() {
                @Override
                public void onSuccess(HashMap<String, Object> hashMap) {
                    if (RequestUrl.url_leave_type.equals(hashMap.get("Url"))) {
                        GetLeaveTypeFinish(hashMap);
                    }
                }
            });
        }
    }



    /**
     * Shows the progress dialog and gathers each attachment's path and name into parallel lists.
     * It then sends from a new thread so the upload does not block the UI. GetLeaveFinish closes
     * the dialog, or the branches below close it when they skip sending.
     */
    public void reqSaveEmpLeaveData(int leaveTypeId, int Duration_nameId, String tvStartDateS, String tvEndDateS, String etLeaveRemark) {
        Dialog_show();
        final ArrayList<String> list = new ArrayList<>();
        ArrayList<String> name_all = new ArrayList<>();
        // A failure while adding an entry leaves name_all shorter than imagesAll. The size check
        // in the thread then turns that into an alert instead of an upload.
        for (int i = 0; i < imagesAll.size(); i++) {
            File originalImage = new File(imagesAll.get(i).path);
            try {
                list.add(originalImage.toString());
                name_all.add(imagesAll.get(i).name);


            } catch (Exception e) {
                e.printStackTrace();
                PSI_Debug.out("Exception 1");
                compressedImage = originalImage;
            }
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits 1.5 seconds on the worker thread before checking and sending. An
                    // interrupt just ends the wait early.
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                }

                // Sends only when every image made it into the lists. When offline, the dialog is
                // closed without any message.
                if (imagesAll.size() == name_all.size()) {
                    if (isOnline()) {
                        PSI_Debug.out(tvStartDateS + "  tvEndDateS " + tvEndDateS);
                        RequestHandler.getInstance().API_leave(ActivityLeave.this, GlobalVar.getEmpCode(), list, name_all, leaveTypeId, Duration_nameId, tvStartDateS, tvEndDateS, etLeaveRemark, new RequestListener() {
                            @Override
                            public void onSuccess(HashMap<String, Object> hashMap) {
                                if (RequestUrl.url_leave.equals(hashMap.get("Url"))) {
                                    GetLeaveFinish(hashMap);
                                }
                            }
                        });
                    } else {
                        Dialog_dismiss();
                    }
                } else {
                    Dialog_dismiss();
                    // The alert is posted to the main looper because dialogs must be built on the
                    // UI thread, not on this worker thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            DialogCreate.Alert(ActivityLeave.this, "รูปภาพมีขนาดใหญ่เกินไป");
                        }
                    });


                }

            }
        }).start();

    }

    /**
     * Resets every date, time and remark field, and is called on each duration change.
     */
    private void clearView() {
        tvStartDate.setText("");
        tvEndDate.setText("");
        tvStartTime.setText("");
        tvEndTime.setText("");
        etLeaveRemark.setText("");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request codes 1 and 2 come from the calendar, 2000 from the album picker and 13 from the
        // attachment preview. Only the matching result code is acted on, so any other result, such
        // as a cancelled pick, changes nothing.
        if (requestCode == 1) {
            if (resultCode == 4444) {
                tvStartDate.setText(data.getStringExtra("crr_date"));
            }
        } else if (requestCode == 2) {
            if (resultCode == 4444) {
                tvEndDate.setText(data.getStringExtra("crr_date"));
            }
        } else if (requestCode == 2000 && resultCode == Activity.RESULT_OK && data != null) {
            // The list holds the selected images
            imagesAll = data.getParcelableArrayListExtra("images");
            // The first image goes to ivPreview and a second one, if any, to ivPrevie1. Errors
            // while building a preview are printed and otherwise ignored.
            if (imagesAll.size() > 0) {
                try {
                    mFileTempPath = imagesAll.get(0).path;
                    setImageProfile(Uri.fromFile(new File(mFileTempPath)));
                    if (imagesAll.size() > 1) {
                        mFileTempPath = imagesAll.get(1).path;
                        setImageProfile1(Uri.fromFile(new File(mFileTempPath)));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (requestCode == 13) {
            if (resultCode == 5555) {
                if (data != null) {
                    boolean isDelete = data.getBooleanExtra("isDelete", false);
                    // selectImage records which preview opened the preview activity. The bounds
                    // check skips a delete whose index no longer exists.
                    if (isDelete && selectImage < imagesAll.size()) {
                        // Removing index 0 shifts the second image to index 0, so it is redrawn in
                        // the first slot and the second slot is cleared and hidden. For example,
                        // [A, B] becomes [B], shown in ivPreview.
                        if (selectImage == 0) {
                            imagesAll.remove(0);
                            ivPreview.setImageResource(0);
                            if (imagesAll.size() > 0) {
                                setImageProfile(Uri.fromFile(new File(imagesAll.get(0).path)));
                            }
                            ivPrevie1.setImageResource(0);
                            ivPrevie1.setVisibility(View.INVISIBLE);
                        } else {
                            // Removing index 1 leaves the first image in place and only blanks the
                            // second slot.
                            imagesAll.remove(1);
                            ivPrevie1.setImageResource(0);
                        }
                    }
                }
            }
        }
    }


    /**
     * Shows the image and rebinds the click handler. A tap then opens the preview with this Uri
     * and marks slot 0 for a possible delete.
     */
    private void setImageProfile(Uri path) {


        ivPreview.setImageURI(path);
        ivPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage = 0;
                Intent intent = new Intent(ActivityLeave.this, ActivityAttachFilePreview.class);
                intent.putExtra("pathUri", path);
                nextActivity(intent, 13);
            }
        });
    }

    /**
     * Same as setImageProfile but for the second slot, so a tap marks index 1.
     */
    private void setImageProfile1(Uri path) {


        ivPrevie1.setImageURI(path);
        ivPrevie1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage = 1;
                Intent intent = new Intent(ActivityLeave.this, ActivityAttachFilePreview.class);
                intent.putExtra("pathUri", path);
                nextActivity(intent, 13);
            }
        });
    }

    /**
     * Parses the "Data" JSON before checking "Status", so the model is available on every path. On
     * success it fills the leave-type spinner and chains the duration request, leaving the dialog
     * open for it. A "001" result code shows an alert whose OK opens the login screen, and other
     * failures show the server message.
     */
    public void GetLeaveTypeFinish(HashMap<String, Object> info) {
        Boolean status = (Boolean) info.get("Status");
        String data = (String) info.get("Data");
        Gson gsonData = new Gson();
        leave_employees = gsonData.fromJson(data.toString(), M_Leave_Type.class);
        if (status) {
            if (leave_employees.isStatus()) {
                // The placeholder goes first so that spinner position 0 is never a real leave
                // type.
                mLeaveTypesList = new ArrayList<>();
                mLeaveTypesList.add("กรุณาเลือก");
                for (int i = 0; i < leave_employees.getData().size(); i++) {
                    mLeaveTypesList.add(leave_employees.getData().get(i).getLeave_name());
                }
                // addAll appends to the adapter's own backing list, the one passed in onCreate,
                // not to the new mLeaveTypesList object.
                dataAdapter.addAll(mLeaveTypesList);
                dataAdapter.notifyDataSetChanged();

                RequestHandler.getInstance().getRequest(this, GlobalVar.getEmpCode(), RequestUrl.url_leave_duration, new RequestListener() {
                    @Override
                    public void onSuccess(HashMap<String, Object> hashMap) {
                        if (RequestUrl.url_leave_duration.equals(hashMap.get("Url"))) {
                            GetLeaveDurationFinish(hashMap);
                        }
                    }
                });


            } else {
                Dialog_dismiss();
                // Posted to the main looper so the alert is built on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        DialogCreate.Alert(ActivityLeave.this, leave_employees.getMessage());
                    }
                });
            }
        } else {
            Dialog_dismiss();
            if (leave_employees.getResult_code().equals("001")) {
                DialogCreate.Alert(ActivityLeave.this, leave_employees.getMessage(), getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent intent = new Intent(ActivityLeave.this, ActivityLogin.class);
                        startActivity(intent);
                    }
                });
            } else {
                DialogCreate.Alert(ActivityLeave.this, leave_employees.getMessage());
            }
        }
    }

    /**
     * Works like GetLeaveTypeFinish, but for durations, and it ends the load chain, so every
     * branch closes the progress dialog. The spinner gets the placeholder plus each duration name
     * in server order, which is the order the position checks in onCreate and onClick rely on.
     */
    public void GetLeaveDurationFinish(HashMap<String, Object> info) {
        Boolean status = (Boolean) info.get("Status");
        String codeData = (String) info.get("Data");
        Gson gsonData = new Gson();
        leave_duration = gsonData.fromJson(codeData.toString(), M_LeaveDuration.class);
        PSI_Debug.out("codeData + url_leave_duration" + codeData);
        if (status) {
            if (leave_duration.isStatus()) {
                Dialog_dismiss();
                mLeaveFeature = new ArrayList<>();
                mLeaveFeature.add("กรุณาเลือก");
                for (int i = 0; i < leave_duration.getData().size(); i++) {
                    mLeaveFeature.add(leave_duration.getData().get(i).getDuration_name());
                }
                leaveFeatureAdapter.addAll(mLeaveFeature);
                leaveFeatureAdapter.notifyDataSetChanged();
            } else {
                Dialog_dismiss();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        DialogCreate.Alert(ActivityLeave.this, leave_duration.getMessage());
                    }
                });
            }
        } else {
            Dialog_dismiss();
            if (leave_duration.getResult_code().equals("001")) {
                DialogCreate.Alert(ActivityLeave.this, leave_duration.getMessage(), getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent intent = new Intent(ActivityLeave.this, ActivityLogin.class);
                        startActivity(intent);
                    }
                });
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        DialogCreate.Alert(ActivityLeave.this, leave_duration.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Handles the submit response to the call started on the worker thread. On success it shows
     * the server message with an OK that finishes the activity. A "001" code sends the user to
     * login, and any other failure just shows the message.
     */
    public void GetLeaveFinish(HashMap<String, Object> info) {
        Boolean status = (Boolean) info.get("Status");
        String codeData = (String) info.get("Data");
        Gson gsonData = new Gson();
        M_Leave leave = gsonData.fromJson(codeData.toString(), M_Leave.class);

        if (status) {
            if (leave.isStatus()) {
                Dialog_dismiss();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        DialogCreate.Alert(ActivityLeave.this, leave.getMessage(), getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                finish();
                            }
                        });
                    }
                });
            } else {
                Dialog_dismiss();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        DialogCreate.Alert(ActivityLeave.this, leave.getMessage());
                    }
                });
            }
        } else {
            Dialog_dismiss();
            if (leave.getResult_code().equals("001")) {
                DialogCreate.Alert(ActivityLeave.this, leave.getMessage(), getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent intent = new Intent(ActivityLeave.this, ActivityLogin.class);
                        startActivity(intent);
                    }
                });
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        DialogCreate.Alert(ActivityLeave.this, leave.getMessage());
                    }
                });
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isOnline();
    }

    @Override
    protected void onDestroy() {
        // Closes any open progress dialog and cancels requests through clear before the activity
        // is torn down.
        Dialog_dismiss();
        clear();
        super.onDestroy();
    }

    private void clear() {
        // Passes this activity to RequestHandler.cancelAPI, and is called only from onDestroy.
        RequestHandler.getInstance().cancelAPI(this);
    }


    /**
     * Returns true when there is an active network that is connected or connecting, and false when
     * there is no active network.
     */
    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return (manager.getActiveNetworkInfo() != null && manager
                .getActiveNetworkInfo().isConnectedOrConnecting());
    }

    /**
     * Reformats a date-time string from one SimpleDateFormat pattern to another, with both sides
     * using the Thai locale. Empty pattern arguments select the defaults below, and every caller
     * here passes empty patterns.
     */
    public static String formattedDateFromString(String inputFormat, String outputFormat, String inputDate) {
        if (inputFormat.equals("")) { // if inputFormat = "", set a default input
            // The spaces around the colon match the "HH : mm" text built in onCreate, so a time
            // written as "08:30" without them would not parse.
            inputFormat = "dd/MM/yyyy HH : mm";
        }
        if (outputFormat.equals("")) { // if outputFormat = "", set a default output
            outputFormat = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, new Locale("th"));
        SimpleDateFormat formatter = new SimpleDateFormat(outputFormat, new Locale("th"));
        Date date = null;
        String output = "";
        try {
            // Any parse or format failure is swallowed and the empty initial output is returned,
            // which callers treat as invalid input. The parser is lenient by default, so
            // out-of-range fields roll over instead of failing.
            date = inputParser.parse(inputDate);
            output = formatter.format(date);
        } catch (Exception e) {
        }
        return output;
    }


}
