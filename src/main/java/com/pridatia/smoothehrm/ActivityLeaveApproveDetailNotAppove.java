/*
 * Shows one leave request in detail and lets the user page through its attached pictures in a
 * full-screen slideshow. onCreate reads the request list from File_Confix_Data.leave_approvernot
 * and picks the entry at File_Confix_Data.potition_, so both must be set before this activity
 * starts. It fills the labels, loads up to two picture thumbnails with Glide, and builds the
 * slideshow list once. Each thumbnail tap calls showPictureSlider, which opens a dialog whose
 * Timer pages through that list every three seconds until the dialog is dismissed. The three
 * static string helpers turn the stored timestamps into separate date and time labels.
 */
package com.pridatia.smoothehrm;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ActivityLeaveApproveDetailNotAppove extends HRMActivity {
    private ProfileView layoutProfile;
    private TextView tvLeaveType, tvLeaveFeature, tvStartDate, tvEndDate, tvStartTime, tvEndTime, tvLeaveRemark, tvLeaveType1;
    /**
     * The approver record that every label reads from, always through index
     * File_Confix_Data.potition_ of its data list.
     */
    private M_Leave_Approver_New leave_approver;

    /**
     * The slideshow's page position and page count carry over between the dialogs this activity
     * opens.
     */
    private int currentPage = 0;
    /**
     * The picture count, reset each time the slideshow opens; when currentPage reaches this value
     * the auto-advance wraps back to the first page.
     */
    private int NUM_PAGES = 0;
    private ArrayList<ImageModel> imageModelArrayList;
    /**
     * Reassigned on every slideshow open, and the auto-advance Runnable reads this field rather
     * than a local copy.
     */
    private ViewPager mPager;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_approve_detaildata);
        leave_approver = File_Confix_Data.leave_approvernot;

        // This must come after leave_approver is assigned, because populateList reads the selected
        // entry's pictures.
        imageModelArrayList = populateList();

        layoutProfile = (ProfileView) findViewById(R.id.layoutProfile);
        layoutProfile.setProfile_user(leave_approver);

        tvLeaveType = (TextView) findViewById(R.id.tvLeaveType);
        tvLeaveFeature = (TextView) findViewById(R.id.tvLeaveFeature);
        tvStartDate = (TextView) findViewById(R.id.tvStartDate);
        tvEndDate = (TextView) findViewById(R.id.tvEndDate);
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        tvLeaveRemark = (TextView) findViewById(R.id.tvLeaveRemark);
        tvLeaveType1 = (TextView) findViewById(R.id.tvLeaveType1);
        tvLeaveType1.setText(leave_approver.getData().get(File_Confix_Data.potition_).getBalance_string());
        tvLeaveType.setText(leave_approver.getData().get(File_Confix_Data.potition_).getLeave_name());
        tvLeaveFeature.setText(leave_approver.getData().get(File_Confix_Data.potition_).getDuration_name());

        // The stored value is normalised from "yyyy-MM-dd HH:mm:ss" to "dd/MM/yy HH:mm:ss", which
        // is the input format the date and time helpers below expect by default.
        String start_date = formattedDateFromString("", "", leave_approver.getData().get(File_Confix_Data.potition_).getStart_date());
        String end_date = formattedDateFromString("", "", leave_approver.getData().get(File_Confix_Data.potition_).getEnd_date());

        // If any parse in this chain fails, the helper returns "", so the label is left blank
        // rather than the screen crashing.
        tvStartDate.setText(DateFromString("", "", start_date));
        tvEndDate.setText(DateFromString("", "", end_date));
        tvStartTime.setText(TimeFromString("", "", start_date));
        tvEndTime.setText(TimeFromString("", "", end_date));

        tvLeaveRemark.setText(leave_approver.getData().get(File_Confix_Data.potition_).getRemark());

        ImageView image_level = (ImageView) findViewById(R.id.image_level);
        ImageView image_level1 = (ImageView) findViewById(R.id.image_level1);

        // Only the first two pictures get thumbnails. A view with no matching picture keeps its
        // layout default, but it still opens the slideshow when tapped.
        if (leave_approver.getData().get(File_Confix_Data.potition_).getLeave_picture().size() > 0) {
            Glide.with(this).load(leave_approver.getData().get(File_Confix_Data.potition_).getLeave_picture().get(0).toString()).into(image_level);

            if (leave_approver.getData().get(File_Confix_Data.potition_).getLeave_picture().size() > 1) {
                Glide.with(this).load(leave_approver.getData().get(File_Confix_Data.potition_).getLeave_picture().get(1).toString()).into(image_level1);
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

    private void showPictureSlider() {
        // A new dialog, adapter and timer are built on every tap, so nothing from an earlier
        // slideshow is reused except the two page fields.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.activity_main_slidimage);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mPager = (ViewPager) dialog.findViewById(R.id.pager);
        final TextView number_image = (TextView) dialog.findViewById(R.id.number_image);
        ImageView closeImage = (ImageView) dialog.findViewById(R.id.closeImage);

        mPager.setAdapter(new SlidingImage_Adapter(this, imageModelArrayList));

        CirclePageIndicator indicator = (CirclePageIndicator)
                dialog.findViewById(R.id.indicator);

        indicator.setViewPager(mPager);

        final float density = getResources().getDisplayMetrics().density;

//Set circle indicator radius
        indicator.setRadius(5 * density);

        NUM_PAGES = imageModelArrayList.size();
        // The label counts pages from 1, so the first page reads "1 / n".
        number_image.setText("  1 / " + imageModelArrayList.size());

        // Auto start of viewpager
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // The label shows the post-increment value, which is the 1-based number of the
                // page just shown. With 3 pictures, currentPage goes 0→1 ("1 / 3"), 1→2, 2→3 ("3 /
                // 3"), and the next tick sees 3 == NUM_PAGES and restarts at page 0.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
                number_image.setText("  " + currentPage + " / " + imageModelArrayList.size());
            }
        };
        // TimerTask runs on the timer's own thread, so it only posts Update to the main-thread
        // handler instead of changing views itself. The first tick comes 3000 ms after opening,
        // then every 3000 ms.
        Timer swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // A manual swipe moves currentPage and the label, so the auto-advance continues
                // from the page the user chose.
                currentPage = position + 1;
                // A page change made by the timer also lands here and sets the same value the
                // timer just set, so the two paths never disagree.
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
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        // However the slideshow closes, its timer stops.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                swipeTimer.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Builds one ImageModel per attached picture, in order, using each entry's toString() as the
     * image source. If there are no pictures the list is empty.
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
     * Parses inputDate with inputFormat and re-renders it with outputFormat, where an empty format
     * selects the default shown. Any parse failure, including a null inputDate, is swallowed and
     * yields "".
     */
    public static String formattedDateFromString(String inputFormat, String outputFormat, String inputDate) {
        if (inputFormat.equals("")) { // if inputFormat = "", set a default input
            inputFormat = "yyyy-MM-dd HH:mm:ss";
        }
        if (outputFormat.equals("")) { // if outputFormat = "", set a default output
            outputFormat = "dd/MM/yy HH:mm:ss";
        }
        Date parsed = null;
        String outputDate = "";
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, new Locale("th"));
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, new Locale("th"));
        try {
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);

        } catch (Exception e) {
        }
        return outputDate;

    }

    /**
     * Reduces a "dd/MM/yy …" timestamp to its date part "dd/MM/yy". As with the other helpers, an
     * unparsable input gives "".
     */
    public static String DateFromString(String inputFormat, String outputFormat, String inputDate) {
        if (inputFormat.equals("")) { // if inputFormat = "", set a default input
            inputFormat = "dd/MM/yy hh:mm:ss";
        }
        if (outputFormat.equals("")) { // if outputFormat = "", set a default output
            outputFormat = "dd/MM/yy";
        }
        Date parsed = null;
        String outputDate = "";
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, new Locale("th"));
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, new Locale("th"));
        try {
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);

        } catch (Exception e) {
        }
        return outputDate;

    }

    /**
     * Keeps only the 24-hour time part: a parsed time of 14:30:00 is returned as "14:30:00".
     * Unparsable input gives "".
     */
    public static String TimeFromString(String inputFormat, String outputFormat, String inputDate) {
        if (inputFormat.equals("")) { // if inputFormat = "", set a default input
            inputFormat = "dd/MM/yy HH:mm:ss";
        }
        if (outputFormat.equals("")) { // if outputFormat = "", set a default output
            outputFormat = "HH:mm:ss";
        }
        Date parsed = null;
        String outputDate = "";
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, new Locale("th"));
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, new Locale("th"));
        try {
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);

        } catch (Exception e) {
        }
        return outputDate;

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Returns false when the system reports no active network, and true while it is connected or
     * still connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }
}
