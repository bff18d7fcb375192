/*
 * Shows one leave request from a report model as a full-screen detail dialog, and can open a
 * second full-screen dialog that slides through the request's pictures. The constructor builds the
 * views and then calls setContent, which fills the text fields, loads up to two picture thumbnails
 * and a status image, and hooks the thumbnail clicks to showPictureSlider. Dates pass through two
 * conversions: formattedDateFromString rewrites the raw value, and DateFromString and
 * TimeFromString split that result into date and time text. The slider has a timer thread that
 * posts page changes to the UI thread, and it shares currentPage with the pager listener.
 */
package com.pridatia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.pridatia.adapter.SlidingImage_Adapter;
import com.pridatia.datamodel.ImageModel;
import com.pridatia.datamodel.M_ReportRegistrationLeave;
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

public class DialogLeaveDetailConfrime extends Dialog implements View.OnClickListener {
    private ImageView ivLeaveStatusApprove;
    private Context context;
    /**
     * Source model; every read goes through getData().getLeave_list().get(potion), so potion must
     * be a valid index into that list for as long as the dialog is used.
     */
    private M_ReportRegistrationLeave mListLeaveDataApprove;
    private RelativeLayout layoutParent;
    private int potion;
    private TextView tvLeaveType;
    private TextView tvLeaveFeature;
    private TextView tvStartDate;
    private TextView tvEndDate;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvLeaveRemark;

    //*** Image Slid ***//
    private ViewPager mPager;
    /**
     * These belong to this dialog and keep their values from one slider opening to the next.
     */
    private int currentPage = 0;
    private int NUM_PAGES = 0;
    private ArrayList<ImageModel> imageModelArrayList;
    private ImageView image_level_data, image_level1;

    public DialogLeaveDetailConfrime(Context context ,M_ReportRegistrationLeave mListLeaveDataApprove, int potion) {
        super(context);
        this.context = context;
        this.mListLeaveDataApprove = mListLeaveDataApprove;
        this.potion = potion;

        // Window features must be requested before setContentView adds content, or Android throws,
        // so these two calls cannot swap places.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_leave_detail);

        View view = this.getWindow().getDecorView();

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        // The decor view gets a half-transparent tint and the window is stretched to fill the
        // screen, so the layout's parent view covers the whole screen and its click handler acts
        // as the outside-tap dismiss.
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.black_transparent50));
        this.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        ivLeaveStatusApprove = (ImageView) findViewById(R.id.ivLeaveStatusApprove);
        layoutParent = (RelativeLayout) findViewById(R.id.layoutParent);
        tvLeaveType = (TextView) findViewById(R.id.tvLeaveType);
        tvLeaveFeature = (TextView)findViewById(R.id.tvLeaveFeature);
        tvStartDate = (TextView) findViewById(R.id.tvStartDate);
        tvEndDate = (TextView) findViewById(R.id.tvEndDate);
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        tvLeaveRemark = (TextView) findViewById(R.id.tvLeaveRemark);

        image_level_data = (ImageView)findViewById(R.id.image_level_data);
        image_level1 = (ImageView)findViewById(R.id.image_level1);

        // Only layoutParent is routed to onClick here; the thumbnails get their own listeners in
        // setContent.
        layoutParent.setOnClickListener(this);


        // Called last because setContent writes into the views found above.
        setContent();
    }
    private void setContent() {
        // Built once, from the picture list as it is at construction time; the slider shows this
        // snapshot, not a fresh read.
        imageModelArrayList = populateList();

        // Empty format arguments select the defaults, turning a yyyy-MM-dd HH:mm:ss value into
        // dd/MM/yy HH:mm:ss; if parsing fails the result is an empty string.
        String startDate = DialogLeaveDetailConfrime.formattedDateFromString("", "", mListLeaveDataApprove.getData().getLeave_list().get(potion).getStart_date());
        String endDate = DialogLeaveDetailConfrime.formattedDateFromString("", "", mListLeaveDataApprove.getData().getLeave_list().get(potion).getEnd_date());

        tvLeaveType.setText(mListLeaveDataApprove.getData().getLeave_list().get(potion).getLeave_name());
        tvLeaveFeature.setText(mListLeaveDataApprove.getData().getLeave_list().get(potion).getDuration_name());
        // Each half is cut from the converted string, so a value that failed above parses as ""
        // here too and the field ends up blank.
        tvStartDate.setText(DateFromString("", "", startDate));
        tvEndDate.setText(DateFromString("", "", endDate));
        tvStartTime.setText(TimeFromString("", "", startDate));
        tvEndTime.setText(TimeFromString("", "", endDate));
        tvLeaveRemark.setText(mListLeaveDataApprove.getData().getLeave_list().get(potion).getRemark());
        // With no pictures both image views keep their layout content; with exactly one, only
        // image_level_data is loaded.
        if(mListLeaveDataApprove.getData().getLeave_list().get(potion).getLeave_picture().size()>0) {
            Glide.with(context).load(mListLeaveDataApprove.getData().getLeave_list().get(potion).getLeave_picture().get(0)).into(image_level_data);
            if(mListLeaveDataApprove.getData().getLeave_list().get(potion).getLeave_picture().size()>1) {
                Glide.with(context).load(mListLeaveDataApprove.getData().getLeave_list().get(potion).getLeave_picture().get(1)).into(image_level1);
            }
        }
        // Both thumbnails test the list size again at click time; with one or more pictures either
        // thumbnail opens the same slider, otherwise an alert is shown.
        image_level_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if(mListLeaveDataApprove.getData().getLeave_list().get(potion).getLeave_picture().size()>0){
                   showPictureSlider();
               }else{
                   DialogCreate.Alert(getContext(),"ไม่มีรูปภาพประกอบการลา");
               }
            }
        });
        image_level1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListLeaveDataApprove.getData().getLeave_list().get(potion).getLeave_picture().size()>0){
                    showPictureSlider();
                }else{
                    DialogCreate.Alert(getContext(),"ไม่มีรูปภาพประกอบการลา");
                }
            }

        });

        // toUpperCase makes the test case-insensitive, so "t" also counts as approved; any value
        // other than T or F shows the waiting image.
        if(mListLeaveDataApprove.getData().getLeave_list().get(potion).getLeave_result().toUpperCase().equals("T"))
        {
            Glide.with(context).load(R.drawable.img_approve).into(ivLeaveStatusApprove);
        }
        else if(mListLeaveDataApprove.getData().getLeave_list().get(potion).getLeave_result().toUpperCase().equals("F"))
        {
            Glide.with(context).load(R.drawable.img_decline).into(ivLeaveStatusApprove);
        }
        else
        {
            Glide.with(context).load(R.drawable.img_wait).into(ivLeaveStatusApprove);
        }
    }
    @Override
    public void onClick(View v) {
        // Clicks on any other view registered to this listener are ignored.
        if(v.equals(layoutParent))
        {
            dismiss();
        }
    }
    /**
     * An empty inputFormat or outputFormat selects the default pattern; any exception from
     * parsing, including input that does not match the pattern, is swallowed and yields "".
     */
    public static String formattedDateFromString(String inputFormat, String outputFormat, String inputDate){
        if(inputFormat.equals("")){ inputFormat = "yyyy-MM-dd HH:mm:ss"; }
        if(outputFormat.equals("")){ outputFormat = "dd/MM/yy HH:mm:ss"; }

        String outputDate = "";
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, new Locale("th"));
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, new Locale("th"));

        try {
            Date date = df_input.parse(inputDate);
            outputDate = df_output.format(date);
        } catch (Exception e) {
        }
        return outputDate;
    }
    /**
     * Default output keeps only dd/MM/yy, so 08:30:00 and any other time on the same day give the
     * same text; failure yields "".
     */
    public static String DateFromString(String inputFormat, String outputFormat, String inputDate){
        if(inputFormat.equals("")){ inputFormat = "dd/MM/yy hh:mm:ss"; }
        if(outputFormat.equals("")){ outputFormat = "dd/MM/yy"; }

        String outputDate = "";
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, new Locale("th"));
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, new Locale("th"));

        try {
            Date date = df_input.parse(inputDate);
            outputDate = df_output.format(date);
        } catch (Exception e) {
        }

        return outputDate;
    }

    /**
     * Logs its three arguments, then, with the defaults, keeps only HH:mm:ss of a dd/MM/yy
     * HH:mm:ss value, for example 14:05:00; failure yields "".
     */
    public static String TimeFromString(String inputFormat, String outputFormat, String inputDate){
        PSI_Debug.out(inputFormat);
        PSI_Debug.out(outputFormat);
        PSI_Debug.out(inputDate);
        if(inputFormat.equals("")){ inputFormat = "dd/MM/yy HH:mm:ss"; }
        if(outputFormat.equals("")){ outputFormat = "HH:mm:ss"; }

        String outputDate = "";
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, new Locale("th"));
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, new Locale("th"));

        try {
            Date date = df_input.parse(inputDate);
            outputDate = df_output.format(date);
        } catch (Exception e) {
        }

        return outputDate;
    }

    private void showPictureSlider() {

        // A separate Dialog with a light theme, owned only by this method call; each thumbnail
        // click creates a new slider with its own timer.
        final Dialog mDialog = new Dialog( getContext(), android.R.style.Theme_Light );

        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.activity_main_slidimage);

        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mPager = (ViewPager) mDialog.findViewById(R.id.pager);
        final TextView number_image = (TextView) mDialog.findViewById(R.id.number_image);
        ImageView closeImage = (ImageView) mDialog.findViewById(R.id.closeImage);

        // The adapter gets imageModelArrayList, the same list used for the page count and label
        // below.
        mPager.setAdapter(new SlidingImage_Adapter(getContext(), imageModelArrayList));

        final CirclePageIndicator indicator = (CirclePageIndicator)
                mDialog.findViewById(R.id.indicator);

        indicator.setViewPager(mPager);

        final float density = getContext().getResources().getDisplayMetrics().density;


        //Set circle indicator radius
        indicator.setRadius(5 * density);

        // Page count used by the wrap test in Update; it is set again on every opening.
        NUM_PAGES = imageModelArrayList.size();

        // The label is one-based while pager positions are zero-based.
        number_image.setText("  1 / " + imageModelArrayList.size());

        // Auto start of viewpager
        final Handler handler = new Handler();
        // Once the counter reaches NUM_PAGES it wraps to 0 before the pager moves.
        // onPageSelected also writes currentPage, so manual swipes change where the next tick
        // lands.
        final Runnable Update = new Runnable() {
            public void run() {
                // Example with 3 pictures and currentPage 0: ticks show items 0, 1, 2 with labels
                // 1/3, 2/3, 3/3; on the next tick currentPage equals 3, is reset to 0, and item 0
                // is shown with label 1/3.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // Post-increment: the pager moves to the old value while currentPage becomes the
                // one-based number of the page now shown, which is the position the next tick
                // moves to.
                mPager.setCurrentItem(currentPage++, true);
                number_image.setText("  " + currentPage + " / " + imageModelArrayList.size());
            }
        };

        // First tick after 3000 ms, then every 3000 ms, on the timer's own thread.
        Timer swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The Handler was created on the thread that opened the slider, so Update runs
                // there and may touch the pager and label, which a timer thread may not do.
                handler.post(Update);
            }
        }, 3000, 3000);

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Stores the one-based number of the selected page, which is the zero-based index
                // of the following page, so after a swipe to position 1 the next tick moves to
                // position 2.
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
                mDialog.dismiss();
            }
        });
        // However the slider closes, its timer stops.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                swipeTimer.cancel();
            }
        });
        mDialog.show();
    }

    /**
     * One ImageModel per leave picture, in list order; an empty picture list gives an empty list.
     */
    private ArrayList<ImageModel> populateList() {
        ArrayList<ImageModel> list = new ArrayList<>();
        for (int i = 0; i < mListLeaveDataApprove.getData().getLeave_list().get(potion).getLeave_picture().size(); i++) {
            ImageModel imageModel = new ImageModel();
            imageModel.setImage_drawable(mListLeaveDataApprove.getData().getLeave_list().get(potion).getLeave_picture().get(i));
            list.add(imageModel);
        }
        return list;
    }

}
