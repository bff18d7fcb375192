/*
 * Shows one leave entry read-only: onCreate takes the shared approver record and index from
 * File_Confix_Data, fills the profile, leave type, balance, duration, start and end dates and
 * times and remark, and loads up to two attachment thumbnails. Tapping either thumbnail opens a
 * full-screen dialog that slides through every attachment and counts pages, advancing itself every
 * three seconds until it is closed. No request is sent from here, and isOnline is only a
 * connectivity check.
 */
package com.pridatia.smoothehrm;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.pridatia.adapter.SlidingImage_Adapter;
import com.pridatia.customview.ProfileView;
import com.pridatia.datamodel.ImageModel;
import com.pridatia.datamodel.M_Leave_Approver_New;
import com.viewpagerindicator.CirclePageIndicator;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Unlike ActivityLeaveApproveDetail it reads File_Confix_Data.leave_approver instead of
 * leave_approverpading and has no approve or reject buttons.
 */
public class ActivityLeaveApproveDetailData extends HRMActivity {
    private ProfileView layoutProfile;


    private ArrayList<ImageModel> imageModelArrayList;
    /**
     * Set once in onCreate; every lookup indexes its data list with File_Confix_Data.potition_,
     * which must point to an existing entry before the screen starts.
     */
    private M_Leave_Approver_New leave_approver;

    /**
     * The slide position and count of this screen's viewer; they survive closing the viewer.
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
        setContentView(R.layout.activity_leave_approve_detaildata);

        leave_approver = File_Confix_Data.leave_approver;

        // populateList reads leave_approver, so it must run after that field is set.
        imageModelArrayList = populateList();

        layoutProfile = (ProfileView) findViewById(R.id.layoutProfile);
        layoutProfile.setProfile_user(leave_approver);

        tvLeaveType                 = (TextView) findViewById(R.id.tvLeaveType);
        tvLeaveFeature                 = (TextView) findViewById(R.id.tvLeaveFeature);
        tvStartDate                 = (TextView) findViewById(R.id.tvStartDate);
        tvEndDate                   = (TextView) findViewById(R.id.tvEndDate);
        tvStartTime                 = (TextView) findViewById(R.id.tvStartTime);
        tvEndTime                   = (TextView) findViewById(R.id.tvEndTime);
        tvLeaveRemark               = (TextView) findViewById(R.id.tvLeaveRemark);
        tvLeaveType1 = (TextView) findViewById(R.id.tvLeaveType1);
        tvLeaveType1.setText(leave_approver.getData().get(File_Confix_Data.potition_).getBalance_string());
        tvLeaveType.setText(leave_approver.getData().get(File_Confix_Data.potition_).getLeave_name());
        tvLeaveFeature.setText(leave_approver.getData().get(File_Confix_Data.potition_).getDuration_name());
        // Two passes: the server value in yyyy-MM-dd HH:mm:ss is rewritten as dd/MM/yy HH:mm:ss,
        // then DateFromString and TimeFromString keep the date and the time of that string; a
        // failed parse gives an empty string, and the later passes then also give empty strings.
        String Start_date   = formattedDateFromString("", "", leave_approver.getData().get(File_Confix_Data.potition_).getStart_date());
        String End_date     = formattedDateFromString("", "", leave_approver.getData().get(File_Confix_Data.potition_).getEnd_date());

        tvStartDate.setText(DateFromString("", "", Start_date));
        tvEndDate.setText(DateFromString("", "", End_date));
        tvStartTime.setText(TimeFromString("", "", Start_date));
        tvEndTime.setText(TimeFromString("", "", End_date));
        tvLeaveRemark.setText(leave_approver.getData().get(File_Confix_Data.potition_).getRemark());

        // Local finals are enough here, since only the click listeners below use these views.
        final ImageView image_level = (ImageView) findViewById(R.id.image_level);
        final ImageView image_level1 = (ImageView) findViewById(R.id.image_level1);

        // Thumbnails cover only the first two attachments; the slider shows them all.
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

        image_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureSlider();
            }
        });
        image_level1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureSlider();
            }
        });


    }
    /**
     * Each call builds a new full-screen dialog with a fresh pager over imageModelArrayList and a
     * Timer whose ticks post Update to a Handler on the calling main thread, since views must not
     * be touched from the timer thread.
     */
    private void showPictureSlider() {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_main_slidimage);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // mPager is reassigned on every call; Update reads the field at each tick, so it drives
        // the latest dialog's pager.
        mPager = (ViewPager) dialog.findViewById(R.id.pager);

        final TextView number_image = (TextView) dialog.findViewById(R.id.number_image);

        ImageView closeImage        = (ImageView) dialog.findViewById(R.id.closeImage);

        mPager.setAdapter(new SlidingImage_Adapter(ActivityLeaveApproveDetailData.this,imageModelArrayList));

        CirclePageIndicator indicator = (CirclePageIndicator)
                dialog.findViewById(R.id.indicator);

        indicator.setViewPager(mPager);

        final float density = getResources().getDisplayMetrics().density;

        //Set circle indicator radius
        indicator.setRadius(5 * density);

        // With three images the ticks show indexes 0, 1 and 2, then currentPage equals 3 and wraps
        // to 0.
        NUM_PAGES = imageModelArrayList.size();

        //Auto start of viewpager
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {

                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // The post-increment shows the current index and leaves currentPage one ahead,
                // which is also the 1-based number of the page just shown: index 0 gives the label
                // "1 / 3".
                mPager.setCurrentItem(currentPage++, true);


                number_image.setText("  " + currentPage + " / " + imageModelArrayList.size());
            }
        };


        // This is the label before the first tick, which comes after 3000 ms and then every 3000
        // ms.
        number_image.setText("  1 / " + imageModelArrayList.size());

        Timer swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);

        //Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // position is zero-based, so selecting index 1 of 3 sets currentPage to 2 and the
            // label to "2 / 3".
            @Override
            public void onPageSelected(int position) {

                // Keeps the auto-advance and the counter in step with manual swipes.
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
     * Builds one ImageModel per attachment of the selected entry, holding that entry's toString
     * text as the image source; an entry without attachments yields an empty list.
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
     * Empty format arguments select the defaults, and null ones would throw, since equals runs
     * outside the try; any parse or format exception, including empty input, is swallowed and
     * gives an empty string.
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
        try {
            date = inputParser.parse(inputDate);
            outputDate = outputParser.format(date);
        } catch (Exception e) {

        }
        return outputDate;

    }

    /**
     * The default output keeps only the dd/MM/yy part of a string built by
     * formattedDateFromString.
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
     * The default output keeps only the time, so "05/03/20 14:30:00" gives "14:30:00".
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


    /**
     * No active network makes getActiveNetworkInfo return null, which is read as offline; a
     * connection still being set up counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

}
