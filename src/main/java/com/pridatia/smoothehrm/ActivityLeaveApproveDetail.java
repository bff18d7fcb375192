/*
 * Shows one pending leave request to an approver and lets them approve or reject it. onCreate
 * reads the shared approver record and the index in File_Confix_Data, fills the profile, leave
 * type, balance, duration, dates, times and remark, and loads up to two attachment thumbnails.
 * Tapping either thumbnail opens a full-screen slider over all attachments built by populateList.
 * An approve or reject tap posts the request id with a result flag and routes the reply to
 * GetApprovedFinish, which closes the screen on success or shows the server's message.
 */
package com.pridatia.smoothehrm;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pridatia.adapter.SlidingImage_Adapter;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.customview.ProfileView;
import com.pridatia.datamodel.ImageModel;
import com.pridatia.datamodel.M_ApproverLeave;
import com.pridatia.datamodel.M_Leave_Approver_New;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;
import com.viewpagerindicator.CirclePageIndicator;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import network.connect.helper.DialogCreate;

/**
 * One click listener serves both decision buttons and both thumbnails; onClick tells them apart by
 * comparing the clicked view against the fields below.
 */
public class ActivityLeaveApproveDetail extends HRMActivity implements View.OnClickListener{
    private ProfileView layoutProfile;
    private LinearLayout layoutApprove;
    private Button btApprove,btNonApprove;

    /**
     * Built once in onCreate, so the slider shows the attachments as they were when the screen
     * opened.
     */
    private ArrayList<ImageModel> imageModelArrayList;
    /**
     * Read once in onCreate from a static in File_Confix_Data; every lookup below indexes its data
     * list with File_Confix_Data.potition_, so both must be set before this screen starts.
     */
    private M_Leave_Approver_New leave_approver;
    /**
     * Kept as fields rather than locals because onClick compares the clicked view against them.
     */
    private ImageView image_level;
    private ImageView image_level1;

    /**
     * The slide position and page count of this screen's viewer; they persist after the viewer
     * dialog is closed and reopened.
     */
    private ViewPager mPager;
    private int currentPage = 0;
    private int NUM_PAGES = 0;
    private TextView tvLeaveType,
            tvLeaveType1,
            tvLeaveFeature,
            tvStartDate,
            tvEndDate,
            tvStartTime,
            tvEndTime,
            tvLeaveRemark;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_approve_detail);

        leave_approver = File_Confix_Data.leave_approverpading;

        // populateList reads leave_approver, so it must run after the assignment above.
        imageModelArrayList = populateList();

        layoutProfile = (ProfileView) findViewById(R.id.layoutProfile);
        layoutProfile.setProfile_user(leave_approver);

        tvLeaveType                 = (TextView) findViewById(R.id.tvLeaveType);
        tvLeaveType1                 = (TextView) findViewById(R.id.tvLeaveType1);
        tvLeaveFeature                 = (TextView) findViewById(R.id.tvLeaveFeature);
        tvStartDate                 = (TextView) findViewById(R.id.tvStartDate);
        tvEndDate                   = (TextView) findViewById(R.id.tvEndDate);
        tvStartTime                 = (TextView) findViewById(R.id.tvStartTime);
        tvEndTime                   = (TextView) findViewById(R.id.tvEndTime);
        tvLeaveRemark               = (TextView) findViewById(R.id.tvLeaveRemark);
        layoutApprove               = (LinearLayout) findViewById(R.id.layoutApprove);
        image_level = (ImageView) findViewById(R.id.image_level);
        btNonApprove    = (Button) findViewById(R.id.btNonApprove);
        btApprove       = (Button) findViewById(R.id.btApprove);

        btNonApprove.setOnClickListener(this);
        btApprove.setOnClickListener(this);
        image_level.setOnClickListener(this);

        tvLeaveType.setText(leave_approver.getData().get(File_Confix_Data.potition_).getLeave_name());
        tvLeaveFeature.setText(leave_approver.getData().get(File_Confix_Data.potition_).getDuration_name());
        tvLeaveType1.setText(leave_approver.getData().get(File_Confix_Data.potition_).getBalance_string());
        // Dates are converted in two passes: the server value in yyyy-MM-dd HH:mm:ss is rewritten
        // as dd/MM/yy HH:mm:ss, and DateFromString and TimeFromString below split that string into
        // its date and time parts; a value that fails to parse becomes an empty string, and every
        // later pass then also yields an empty string.
        String Start_date   = formattedDateFromString("", "", leave_approver.getData().get(File_Confix_Data.potition_).getStart_date());
        String End_date     = formattedDateFromString("", "", leave_approver.getData().get(File_Confix_Data.potition_).getEnd_date());

        image_level1 = (ImageView) findViewById(R.id.image_level1);
        image_level1.setOnClickListener(this);

        // Only the first two attachments get thumbnails, and with just one the second image view
        // is not loaded; the slider still covers every attachment.
        if(leave_approver.getData().get(File_Confix_Data.potition_).getLeave_picture().size() > 0)
        {
            Glide.with(this)
                    .load(leave_approver.getData().get(File_Confix_Data.potition_).getLeave_picture().get(0).toString())
                    .into(image_level);

            if(leave_approver.getData().get(File_Confix_Data.potition_).getLeave_picture().size() > 1)
            {
                Glide.with(this)
                        .load(leave_approver.getData().get(File_Confix_Data.potition_).getLeave_picture().get(1).toString())
                        .into(image_level1);
            }
        }

        tvStartDate.setText(DateFromString("", "", Start_date));
        tvEndDate.setText(DateFromString("", "", End_date));
        tvStartTime.setText(TimeFromString("", "", Start_date));
        tvEndTime.setText(TimeFromString("", "", End_date));
        tvLeaveRemark.setText(leave_approver.getData().get(File_Confix_Data.potition_).getRemark());
    }

    @Override
    public void onClick(View v) {
        // Reject and approve send the same request and differ only in leave_result, F here and T
        // below; when offline the tap does nothing and shows no message.
        if(v.equals(btNonApprove))
        {
            if(isOnline()) {
                // Dialog_show comes before the post and is matched by a Dialog_dismiss in every
                // branch of GetApprovedFinish.
                Dialog_show();
                HashMap<String, Object> object = new HashMap<>();
                object.put("id", leave_approver.getData().get(File_Confix_Data.potition_).getId());
                object.put("leave_result", "F");
                RequestHandler.getInstance().postRequest(this, GlobalVar.getEmpCode(), object, RequestUrl.url_leave, new RequestListener() {
                    @Override
                    public void onSuccess(HashMap<String, Object> hashMapData) {
                        // The reply map carries the URL it answers; only a reply for url_leave is
                        // handed on.
                        String Url = (String) hashMapData.get("Url");
                        if (RequestUrl.url_leave.equals(Url)) {
                            GetApprovedFinish(hashMapData);
                        }
                    }
                });
            }
        }
        else if (v.equals(btApprove))
        {
            if(isOnline()) {
                Dialog_show();
                HashMap<String, Object> object = new HashMap<>();
                object.put("id", leave_approver.getData().get(File_Confix_Data.potition_).getId());
                object.put("leave_result","T");
                RequestHandler.getInstance().postRequest(this, GlobalVar.getEmpCode(), object, RequestUrl.url_leave, new RequestListener() {
                    @Override
                    public void onSuccess(HashMap<String, Object> hashMapData) {
                        String Url = (String) hashMapData.get("Url");
                        if (RequestUrl.url_leave.equals(Url)) {
                            GetApprovedFinish(hashMapData);
                        }
                    }
                });
            }
        }
        else if(v.equals(image_level))
        {
            // Both thumbnails open the same slider over the full attachment list.
            showPictureSlider();
        }
        else if(v.equals(image_level1))
        {
            showPictureSlider();
        }
    }
    /**
     * Builds a new full-screen dialog on each call, binds a fresh pager to imageModelArrayList,
     * and starts a timer that advances it every three seconds until the dialog is dismissed.
     */
    private void showPictureSlider() {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_main_slidimage);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // mPager is reassigned on every call; Update reads the field at each tick, so it drives
        // the pager of the latest dialog.
        mPager = (ViewPager) dialog.findViewById(R.id.pager);

        final TextView number_image = (TextView) dialog.findViewById(R.id.number_image);

        ImageView closeImage        = (ImageView) dialog.findViewById(R.id.closeImage);

        mPager.setAdapter(new SlidingImage_Adapter(ActivityLeaveApproveDetail.this,imageModelArrayList));

        CirclePageIndicator indicator = (CirclePageIndicator)
                dialog.findViewById(R.id.indicator);

        indicator.setViewPager(mPager);

        // Density converts dp to pixels: 5 dp at a density of 2.0 gives a 10 px radius.
        final float density = getResources().getDisplayMetrics().density;

        //Set circle indicator radius
        indicator.setRadius(5 * density);

        // NUM_PAGES bounds the auto-advance; with three images the ticks show indexes 0, 1 and 2,
        // then wrap to 0 once currentPage reaches 3.
        NUM_PAGES = imageModelArrayList.size();

        //Auto start of viewpager
        final Handler handler = new Handler();
        // Runs on the handler's thread, the main thread here because showPictureSlider is called
        // from a click, so the pager is only touched there.
        final Runnable Update = new Runnable() {
            public void run() {

                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // The post-increment shows the current index and leaves currentPage pointing at
                // the next one.
                mPager.setCurrentItem(currentPage++, true);
            }
        };


        // The counter starts at 1; after that only onPageSelected updates it, since Update here
        // does not touch the label.
        number_image.setText("  1 / " + imageModelArrayList.size());

        // The timer thread must not touch views, so each tick only posts Update to the handler;
        // the first tick comes after 3000 ms and then one every 3000 ms.
        Timer swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);

        //Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // position is zero-based: selecting index 1 of 3 gives currentPage 2 and the label
                // "2 / 3", and the next tick then moves on to index 2.
                currentPage = position + 1;
                number_image.setText("  " + currentPage + " / " + imageModelArrayList.size());

            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
        // However the viewer closes, its timer stops.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                swipeTimer.cancel();
            }
        });
        dialog.show();
    }
    /**
     * Builds one ImageModel per attachment of the selected leave entry, storing each entry's
     * toString text as the image source; an entry without attachments gives an empty list and a
     * slider with no pages.
     */
    private ArrayList<ImageModel> populateList() {
        ArrayList<ImageModel> list = new ArrayList<>();
        for (int i = 0; i < leave_approver.getData().get(File_Confix_Data.potition_).getLeave_picture().size(); i++) {
            ImageModel imageModel = new ImageModel();
            imageModel.setImage_drawable(leave_approver.getData().get(File_Confix_Data.potition_).getLeave_picture().get(i).toString());
            list.add(imageModel);
        }
        return list;
    }

    /**
     * Parses inputDate with inputFormat and formats it with outputFormat, both in the Thai locale;
     * an empty format argument selects the defaults below, and a null one would throw, since
     * equals runs outside the try.
     */
    public static String formattedDateFromString(String inputFormat, String outputFormat, String inputDate){

        if(inputFormat.equals("")){
            inputFormat = "yyyy-MM-dd HH:mm:ss";
        }
        if(outputFormat.equals("")){
            outputFormat = "dd/MM/yy HH:mm:ss";
        }

        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, new Locale("th"));
        SimpleDateFormat outputParser = new SimpleDateFormat(outputFormat, new Locale("th"));

        Date date = null;
        String outputDate = "";
        // Any parse or format exception, including empty or malformed input, is swallowed and
        // leaves the result as an empty string.
        try {
            date = inputParser.parse(inputDate);
            outputDate = outputParser.format(date);
        } catch (Exception e) {

        }
        return outputDate;

    }

    /**
     * Same approach as formattedDateFromString; the default output keeps only the dd/MM/yy part of
     * a string that formattedDateFromString produced, and failures give an empty string.
     */
    public static String DateFromString(String inputFormat, String outputFormat, String inputDate){

        if(inputFormat.equals("")){
            inputFormat = "dd/MM/yy hh:mm:ss";
        }
        if(outputFormat.equals("")){
            outputFormat = "dd/MM/yy";
        }

        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, new Locale("th"));
        SimpleDateFormat outputParser = new SimpleDateFormat(outputFormat, new Locale("th"));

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
     * Same approach with an HH input pattern; the default output keeps only the clock time, so
     * "05/03/20 14:30:00" becomes "14:30:00".
     */
    public static String TimeFromString(String inputFormat, String outputFormat, String inputDate){

        if(inputFormat.equals("")){
            inputFormat = "dd/MM/yy HH:mm:ss";
        }
        if(outputFormat.equals("")){
            outputFormat = "HH:mm:ss";
        }

        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, new Locale("th"));
        SimpleDateFormat outputParser = new SimpleDateFormat(outputFormat, new Locale("th"));

        Date date = null;
        String outputDate = "";
        try {
            date = inputParser.parse(inputDate);
            outputDate = outputParser.format(date);
        } catch (Exception e) {

        }
        return outputDate;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Dialog_dismiss and clear, which hands this activity to RequestHandler.cancelAPI, both
        // run before super.onDestroy.
        Dialog_dismiss();
        clear();
        super.onDestroy();
    }

    private void clear() {
        RequestHandler.getInstance().cancelAPI(this);
    }
    /**
     * getActiveNetworkInfo returns null when there is no active network, which counts as offline;
     * a network that is still connecting counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * Data is parsed with Gson before Status is checked, so every reply must carry both entries,
     * and a missing Status would throw when it is unboxed.
     */
    public void GetApprovedFinish(HashMap<String, Object> hashMapData) {

        Boolean Status = (Boolean) hashMapData.get("Status");
        String Data = (String) hashMapData.get("Data");

        PSI_Debug.out("GetApprovedFinish" + Data);
        Gson gson = new Gson();
        M_ApproverLeave document = gson.fromJson(Data.toString(), M_ApproverLeave.class);

        // Success needs both the map's Status and the parsed document's status; only then does the
        // screen leave through previousActivity, and a true Status with a false document status
        // shows the server message instead.
        if (Status) {
            if (document.isStatus()) {
                Dialog_dismiss();
                previousActivity();
            } else {
                Dialog_dismiss();
                DialogCreate.Alert(ActivityLeaveApproveDetail.this, document.getMessage());
            }
        } else {
            Dialog_dismiss();
            // Result code "001" gets an alert whose OK button opens ActivityLogin; any other
            // failure just shows the message.
            if(document.getResult_code().equals("001")) {
                DialogCreate.Alert(ActivityLeaveApproveDetail.this,document.getMessage(), ActivityLeaveApproveDetail.this.getResources().getString(R.string.txt_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(ActivityLeaveApproveDetail.this, ActivityLogin.class);
                                ActivityLeaveApproveDetail.this.startActivity(intent);
                            }
                        });
            }
            else
            {
                DialogCreate.Alert(ActivityLeaveApproveDetail.this, document.getMessage());
            }

        }
    }
}
