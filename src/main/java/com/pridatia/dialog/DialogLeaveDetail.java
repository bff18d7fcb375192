/*
 * Shows one leave record, picked by index potion from an M_LeaveEmployee, in a full-window dialog:
 * leave type, duration name, start and end dates and times, remark, up to two picture thumbnails
 * and an approval-status image. The constructor binds the views and setContent fills them. Dates
 * pass through two static parsing steps, and any step that fails yields an empty string instead of
 * an exception. Tapping a thumbnail opens a second full-screen dialog whose ViewPager pages
 * through every picture on a three-second Timer. Tapping the background layout closes the detail
 * dialog.
 */
package com.pridatia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.pridatia.adapter.SlidingImage_Adapter;
import com.pridatia.datamodel.ImageModel;
import com.pridatia.datamodel.M_LeaveEmployee;
import com.pridatia.smoothehrm.PSI_Debug;
import com.pridatia.smoothehrm.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import network.connect.helper.DialogCreate;

public class DialogLeaveDetail extends Dialog implements View.OnClickListener{

    private ImageView ivLeaveStatusApprove;
    private RelativeLayout layoutParent;
    private TextView tvLeaveType, tvLeaveFeature, tvStartDate, tvEndDate, tvStartTime, tvEndTime, tvLeaveRemark;
    private ImageView image_level_data, image_level1;
    /**
     * The whole model is kept and every read goes through getData().get(potion), so potion must
     * stay a valid index into that list for the dialog's lifetime.
     */
    private M_LeaveEmployee mListLeaveDataApprove;
    private int potion;
    private Context context;
    private ViewPager mPager;

    /**
     * Built once in setContent from the record's pictures and reused as the slider's pages.
     */
    private ArrayList<ImageModel> imageModelArrayList;

    /**
     * Index of the page the next auto-advance tick will show; the timer's runnable and the
     * page-change listener both read and write it.
     */
    private int currentPage = 0;
    /**
     * Page count of the open slideshow, set when it opens; currentPage wraps to 0 when it reaches
     * this value.
     */
    private int NUM_PAGES = 0;

    public DialogLeaveDetail(@NonNull Context context,M_LeaveEmployee mListLeaveDataApprove, int potion) {
        super(context);

        this.context = context;
        this.mListLeaveDataApprove = mListLeaveDataApprove;
        this.potion = potion;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_leave_detail);
        View view = getWindow().getDecorView();
        // The back key and outside touches both cancel the dialog, and a tap on layoutParent
        // dismisses it as well.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.black_transparent50));

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // FLAG_NOT_TOUCH_MODAL lets touches outside this window's bounds reach the windows behind
        // it instead of being held here.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        ivLeaveStatusApprove = (ImageView)findViewById(R.id.ivLeaveStatusApprove);
        layoutParent = (RelativeLayout)findViewById(R.id.layoutParent);


        tvLeaveType = (TextView)findViewById(R.id.tvLeaveType);
        tvLeaveFeature = (TextView)findViewById(R.id.tvLeaveFeature);
        tvStartDate = (TextView)findViewById(R.id.tvStartDate);
        tvEndDate = (TextView)findViewById(R.id.tvEndDate);
        tvStartTime = (TextView)findViewById(R.id.tvStartTime);
        tvEndTime = (TextView)findViewById(R.id.tvEndTime);
        tvLeaveRemark = (TextView)findViewById(R.id.tvLeaveRemark);
        image_level_data = (ImageView)findViewById(R.id.image_level_data);
        image_level1 = (ImageView)findViewById(R.id.image_level1);

        layoutParent.setOnClickListener(this);

        // Runs last, after every view field is bound, because it writes to all of them.
        setContent();
    }

    private void setContent(){
        // Must come before any showPictureSlider call, which hands this list to the adapter;
        // clicks only arrive after construction, so that order holds.
        imageModelArrayList = populateList();

        // The record's date text is read with the default yyyy-MM-dd HH:mm:ss pattern and
        // rewritten as dd/MM/yy HH:mm:ss, which is the shape DateFromString and TimeFromString
        // parse by default.
        String startDateForLeave = formattedDateFromString("","",
                mListLeaveDataApprove.getData().get(potion).getStart_date());

        String endDateForLeave = formattedDateFromString("","",
                mListLeaveDataApprove.getData().get(potion).getEnd_date());

        tvLeaveType.setText(mListLeaveDataApprove.getData().get(potion).getLeave_name());
        tvLeaveFeature.setText(mListLeaveDataApprove.getData().get(potion).getDuration_name());
        // If the first step failed it left "", which fails to parse again here, so the field shows
        // blank instead of raising an error.
        tvStartDate.setText(DateFromString("","",startDateForLeave));
        tvEndDate.setText(DateFromString("","",endDateForLeave));
        // The time keeps the 24-hour HH of the intermediate text, so a stored 14:05:00 shows as
        // 14:05:00, not 02:05:00.
        tvStartTime.setText(TimeFromString("","",startDateForLeave));
        tvEndTime.setText(TimeFromString("","",endDateForLeave));
        tvLeaveRemark.setText(mListLeaveDataApprove.getData().get(potion).getRemark());


        // Only the first two pictures get thumbnails; any further ones are reachable only through
        // the slider.
        if(mListLeaveDataApprove.getData().get(potion).getLeave_picture().size() > 0) {
            Glide.with(context).load(mListLeaveDataApprove.getData().get(potion).getLeave_picture().get(0)).into(image_level_data);
            if(mListLeaveDataApprove.getData().get(potion).getLeave_picture().size() > 1) {
                Glide.with(context).load(mListLeaveDataApprove.getData().get(potion).getLeave_picture().get(1)).into(image_level1);
            }
        }

        // Both thumbnails open the same slider; when the record has no pictures they show an alert
        // instead.
        image_level_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListLeaveDataApprove.getData().get(potion).getLeave_picture().size() > 0) {
                    showPictureSlider();
                }else{
                    DialogCreate.Alert(getContext(),"ไม่มีรูปภาพประกอบการลา");
                }
            }
        });

        image_level1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListLeaveDataApprove.getData().get(potion).getLeave_picture().size() > 0) {
                    showPictureSlider();
                }else{
                    DialogCreate.Alert(getContext(),"ไม่มีรูปภาพประกอบการลา");
                }
            }
        });

        // The match ignores case, so "t" and "T" both show the approve image; any value other than
        // T or F, the empty string included, shows the waiting image.
        if(mListLeaveDataApprove.getData().get(potion).getLeave_result().toUpperCase().equals("T")){
            Glide.with(context).load(R.drawable.img_approve).into(ivLeaveStatusApprove);
        }else if(mListLeaveDataApprove.getData().get(potion).getLeave_result().toUpperCase().equals("F")){
            Glide.with(context).load(R.drawable.img_decline).into(ivLeaveStatusApprove);
        }else{
            Glide.with(context).load(R.drawable.img_wait).into(ivLeaveStatusApprove);
        }
    }


    @Override
    public void onClick(View view) {
        if(view.equals(layoutParent)){
            dismiss();
        }
    }

    /*
     * Reformats dateStr from inputFormat to outputFormat; empty formats fall back
     * to defaults and an unparseable dateStr gives an empty string.
     */
    public static String formattedDateFromString(String inputFormat, String outputFormat, String dateStr) {
        String FinalDateFormate = "";
        // Only the empty string selects a default; a null format would fail at equals before any
        // parsing.
        if (inputFormat.equals("")) {
            inputFormat = "yyyy-MM-dd HH:mm:ss";
        }
        if (outputFormat.equals("")) {
            outputFormat = "dd/MM/yy HH:mm:ss";
        }
        // A fresh parser on each call keeps these static helpers from sharing SimpleDateFormat
        // state, which is not thread-safe.
        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat,new Locale("th"));
        SimpleDateFormat formatter = new SimpleDateFormat(outputFormat,new Locale("th"));
        try {
            // parse accepts extra text after a full match, but a shortfall, an empty string or
            // null all end in the catch and give the empty result.
            Date date = inputParser.parse(dateStr);
            FinalDateFormate = formatter.format(date);
        } catch (Exception e) {
        }
        return FinalDateFormate;
    }

    /**
     * This is the second step for dates: it reads the dd/MM/yy … text made by
     * formattedDateFromString and keeps only the dd/MM/yy part. As with the other helpers, empty
     * format arguments select the defaults and a failure gives "".
     */
    public static String DateFromString(String inputFormat, String outputFormat, String dateStr) {
        String FinalDateFormate = "";
        if (inputFormat.equals("")) {
            inputFormat = "dd/MM/yy hh:mm:ss";
        }
        if (outputFormat.equals("")) {
            outputFormat = "dd/MM/yy";
        }
        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat,new Locale("th"));
        SimpleDateFormat formatter = new SimpleDateFormat(outputFormat,new Locale("th"));
        try {
            Date date = inputParser.parse(dateStr);
            FinalDateFormate = formatter.format(date);
        } catch (Exception e) {
        }
        return FinalDateFormate;
    }

    /**
     * Counterpart of DateFromString that keeps only the HH:mm:ss part; it also logs its three
     * arguments through PSI_Debug before parsing.
     */
    public static String TimeFromString(String inputFormat, String outputFormat, String dateStr) {
        PSI_Debug.out(inputFormat);
        PSI_Debug.out(outputFormat);
        PSI_Debug.out(dateStr);
        String FinalDateFormate = "";
        if (inputFormat.equals("")) {
            inputFormat = "dd/MM/yy HH:mm:ss";
        }
        if (outputFormat.equals("")) {
            outputFormat = "HH:mm:ss";
        }
        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat,new Locale("th"));
        SimpleDateFormat formatter = new SimpleDateFormat(outputFormat,new Locale("th"));
        try {
            Date date = inputParser.parse(dateStr);
            FinalDateFormate = formatter.format(date);
        } catch (Exception e) {
        }
        return FinalDateFormate;
    }

    /**
     * Builds a new dialog on every call, so each tap opens a separate slideshow with its own
     * Timer.
     */
    private void showPictureSlider(){
        final Dialog slideshow = new Dialog(getContext(), android.R.style.Theme_Light);
        slideshow.requestWindowFeature(Window.FEATURE_NO_TITLE);
        slideshow.setContentView(R.layout.activity_main_slidimage);
        slideshow.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        slideshow.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mPager = (ViewPager)slideshow.findViewById(R.id.pager);
        TextView number_image =  (TextView)slideshow.findViewById(R.id.number_image);
        ImageView closeImage = (ImageView)slideshow.findViewById(R.id.closeImage);

        // The adapter gets the list built in setContent, so the pager has one page per picture in
        // the record.
        mPager.setAdapter(new SlidingImage_Adapter(getContext(),imageModelArrayList));
        CirclePageIndicator indicator = (CirclePageIndicator) slideshow.findViewById(R.id.indicator);
        indicator.setViewPager(mPager);

        // Display density converts the dp radius below to pixels: at density 2.0 the dots get a 10
        // px radius.
        final float density = getContext().getResources().getDisplayMetrics().density;

//Set circle indicator radius
        indicator.setRadius(5 * density);

        // NUM_PAGES and currentPage belong to this dialog, so each slideshow counts its own pages.
        NUM_PAGES = imageModelArrayList.size();

        // The label is one-based: with three pictures it starts at "1 / 3".
        number_image.setText("  1 / " +imageModelArrayList.size());
//Auto start of viewpager
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // The check wraps before moving: with three pages the ticks show pages 0, 1 and 2,
                // then currentPage reaches 3 and resets to 0.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // The post-increment shows page currentPage and then advances it, so afterwards
                // currentPage equals the one-based number of the shown page, which the label uses.
                mPager.setCurrentItem(currentPage++, true);

                    number_image.setText("  "+(currentPage)+" / "+(imageModelArrayList.size()));

            }
        };
        // Timer runs its task on its own background thread, so each tick only posts Update to the
        // handler and never touches the pager directly.
        Timer swipeTimer = new Timer();
        // The first tick comes after 3000 ms and then one comes every 3000 ms, until the dismiss
        // listener cancels the timer.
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
                // Keeps auto-advance in step with a manual swipe, so the next tick moves on from
                // the page the user chose; the label shows its one-based number.
                currentPage = position + 1;
                number_image.setText("  "+(currentPage)+" / "+(imageModelArrayList.size()));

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
                slideshow.dismiss();
            }
        });
        // However the slideshow closes, its timer stops.
        slideshow.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                swipeTimer.cancel();
            }
        });
        slideshow.show();
    }

    /**
     * Wraps each of the record's pictures in an ImageModel, keeping their order. A record with no
     * pictures gives an empty list, which the thumbnail handlers never pass to the slider.
     */
    private ArrayList<ImageModel> populateList(){

        ArrayList<ImageModel> list = new ArrayList<>();

        for(int i = 0; i < mListLeaveDataApprove.getData().get(potion).getLeave_picture().size(); i++){
            ImageModel imageModel = new ImageModel();
            imageModel.setImage_drawable(mListLeaveDataApprove.getData().get(potion).getLeave_picture().get(i));
            list.add(imageModel);
        }
        return list;
    }

}
