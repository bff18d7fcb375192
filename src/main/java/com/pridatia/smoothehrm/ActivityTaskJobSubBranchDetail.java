/*
 * Shows one sub-task of the project detail held in GlobalVar as a read-only screen. onCreate reads
 * the employee picture and name and the project name from that shared detail. It then reads the
 * due date, HTML detail and comment of the task entry chosen by File_Confix_Data.po, so both must
 * be set before this activity starts. The due date passes through formattedDateFromString_edite,
 * which turns year-first dashes into day-first slashes. onDestroy closes any progress dialog and
 * cancels requests registered under this activity.
 */
package com.pridatia.smoothehrm;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridatia.api.RequestHandler;
import com.pridatia.customview.HeaderView;
import com.pridatia.services.GlobalVar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ActivityTaskJobSubBranchDetail extends HRMActivity implements View.OnClickListener {
    private HeaderView headerView;
    private TextView name_user_,title_name,conment_detail;
    private ImageView image_profile;
    private TextView tvStartDate;
    private HtmlTextView txinputdatadetail;
    private LinearLayout data_com;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalVar.getInstance(this);
        setContentView(R.layout.activity_task_joblistbranch_detail);

        headerView = findViewById(R.id.headerView);
        headerView.setTextTitle("รายละเอียดงานย่อย");
        name_user_=(TextView) findViewById(R.id.name_user_);
        image_profile=(CircleImageView) findViewById(R.id.profile_image);
        // Glide fetches the employee's profile picture asynchronously into the circular image
        // view.
        Glide.with(this)
                .load(GlobalVar.getProjectListTaskprojectdetail().getData().getEmployee().getPicture_profile())
                .into(image_profile);
        name_user_.setText(GlobalVar.getProjectListTaskprojectdetail().getData().getEmployee().getName());
        title_name=(TextView) findViewById(R.id.title_name);
        title_name.setText(GlobalVar.getProjectListTaskprojectdetail().getData().getName());
        tvStartDate=findViewById(R.id.tvStartDate);
        txinputdatadetail=findViewById(R.id.txinputdatadetail);
        conment_detail=findViewById(R.id.conment_detail);
        data_com=findViewById(R.id.data_com);
        // Empty format strings select the defaults yyyy-MM-dd in and dd/MM/yyyy out; a due date
        // that is null or fails to parse is shown as an empty string.
        String dueDate = ActivityTaskJobSubBranchDetail.formattedDateFromString_edite("","", GlobalVar.getProjectListTaskprojectdetail().getData().getProject_task().get(File_Confix_Data.po).getDue_date());
        tvStartDate.setText(dueDate);
        txinputdatadetail.setText(GlobalVar.getProjectListTaskprojectdetail().getData().getProject_task().get(File_Confix_Data.po).getDetail());
        conment_detail.setText(GlobalVar.getProjectListTaskprojectdetail().getData().getProject_task().get(File_Confix_Data.po).getComment());
        // INVISIBLE rather than GONE hides the comment and its container but keeps their space in
        // the layout; the comment text is still loaded into the view.
        conment_detail.setVisibility(View.INVISIBLE);
        data_com.setVisibility(View.INVISIBLE);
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

    }

    @Override
    protected void onDestroy() {
        Dialog_dismiss();
        // Cancels, through RequestHandler, any request tagged with this activity so that no
        // callback arrives after it is gone.
        clear();
        super.onDestroy();
    }
    private void clear() {
        RequestHandler.getInstance().cancelAPI(this);
    }
    /**
     * Does the reverse of formattedDateFromString_edite: an empty inputFormat means dd/MM/yyyy and
     * an empty outputFormat means yyyy-MM-dd. Both formatters use the English locale, so digits
     * and month names do not follow the device language. Any parse error, including a null
     * inputDate, is swallowed and the result stays empty; a null format string throws, since
     * equals is called on it.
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
     * By default this reorders the same digits, so the day moves from last field to first and
     * dashes become slashes. DateFormat.parse(String) may stop before the end of the text, so a
     * date followed by a time part still parses. A failure returns "".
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
