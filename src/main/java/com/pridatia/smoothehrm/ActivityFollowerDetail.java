/*
 * Shows the profile, level image, three ratings and grade of one subordinate, read from the
 * getunder record at index potit in File_Confix_Data. onCreate leaves immediately if getunder is
 * missing; otherwise it binds the views and setPageDefault fills them from that record. Tapping
 * the level image opens a dialog with the level held in GlobalVar. Tapping the skill row opens the
 * to-do list screen. Tapping the job row first stores a score-history URL for this subordinate in
 * File_Confix_Data, then opens the estimate detail screen.
 */
package com.pridatia.smoothehrm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridatia.customview.HeaderView;
import com.pridatia.customview.JobDescriptionView;
import com.pridatia.datamodel.M_EmployeeLevel;
import com.pridatia.dialog.DialogEmpLevel;
import com.pridatia.listener.OnCloseListener;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ActivityFollowerDetail extends HRMActivity implements View.OnClickListener, OnCloseListener {

    private HeaderView headerView;

    private ImageView ivEmpImage;
    private ImageView ivEmpLevelImage;

    private TextView tvEmpName;
    private TextView tvEmpPosition;
    private TextView tvEmpDepartment;

    private com.aurelhubert.simpleratingbar.SimpleRatingBar ratingJOB;
    private com.aurelhubert.simpleratingbar.SimpleRatingBar ratingKPI;
    private com.aurelhubert.simpleratingbar.SimpleRatingBar ratingAttitude;

    private TextView tvGrade;

    private LinearLayout layoutSkill;
    private LinearLayout layoutJOBDesc;

    private JobDescriptionView jobDescView;

    /**
     * Level read from GlobalVar at creation and passed to the level dialog, not taken from the
     * subordinate's record.
     */
    private M_EmployeeLevel pEmpLevel;


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (File_Confix_Data.getunder == null) { // the process was restarted: the list that set it is gone
            finish();
            return;
        }
        setContentView(R.layout.activity_follower_detail);
        GlobalVar.getInstance(this);
        pEmpLevel = GlobalVar.getEmpLevel();

        ivEmpImage = findViewById(R.id.ivEmpImage);
        ivEmpLevelImage = findViewById(R.id.ivEmpLevelImage);

        tvEmpName = findViewById(R.id.tvEmpName);
        tvEmpPosition = findViewById(R.id.tvEmpPosition);
        tvEmpDepartment = findViewById(R.id.tvEmpDepartment);
        ratingJOB = findViewById(R.id.ratingJOB);
        ratingKPI = findViewById(R.id.ratingKPI);
        ratingAttitude = findViewById(R.id.ratingAttitude);
        tvGrade = findViewById(R.id.tvGrade);

        headerView = findViewById(R.id.headerView);
        layoutSkill = findViewById(R.id.layoutSkill);
        layoutJOBDesc = findViewById(R.id.layoutJOBDesc);

        jobDescView = findViewById(R.id.jobDescView);

        ivEmpLevelImage.setOnClickListener(this);
        layoutSkill.setOnClickListener(this);
        layoutJOBDesc.setOnClickListener(this);

        setPageDefault();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(ivEmpLevelImage)) {
            DialogEmpLevel dialog = new DialogEmpLevel(ActivityFollowerDetail.this, pEmpLevel);
            dialog.show();
        }
        else if (v.equals(layoutSkill)) {
            Intent intent = new Intent(this, ActivityTodolistFollowerDetail.class);
            previousActivity(intent,0);
        }
        else if (v.equals(layoutJOBDesc)) {
            // The URL is built from the score-history base plus "/" plus the subordinate's id; for
            // id 42 it ends in "/42". It is stored statically before the next screen starts.
            File_Confix_Data.scoreHistoryUrl = RequestUrl.url_get_score_history + "/" +File_Confix_Data.getunder.getData().get(File_Confix_Data.potit).getId();
            Intent intent = new Intent(ActivityFollowerDetail.this, ActivityEstimateDetail.class);
            nextActivity(intent,0);
        }
    }

    //======================================================================
    // User Defined Method
    //======================================================================
    //______________________________________________________________________
    // Initialise Page
    //______________________________________________________________________
    private void setPageDefault() {
        tvEmpName.setText(File_Confix_Data.getunder.getData().get(File_Confix_Data.potit).getFirstname());
        tvEmpPosition.setText(File_Confix_Data.getunder.getData().get(File_Confix_Data.potit).getJob());
        tvEmpDepartment.setText(File_Confix_Data.getunder.getData().get(File_Confix_Data.potit).getBranch_name());

        jobDescView.setOnCloseListener(this,File_Confix_Data.getunder.getData().get(File_Confix_Data.potit).getJob_description());

        Glide.with(this).load(File_Confix_Data.getunder.getData().get(File_Confix_Data.potit).getPicture_profile()).into(ivEmpImage);

        // The level picture is a path joined onto url_root, whereas the profile picture above is
        // loaded exactly as given.
        String picture = RequestUrl.url_root + File_Confix_Data.getunder.getData().get(File_Confix_Data.potit).getEmployee_level_picture();
        Glide.with(this).load(picture).into(ivEmpLevelImage);

        // The record must hold at least three evaluation types. Index 0 fills ratingJOB, index 1
        // ratingKPI and index 2 ratingAttitude.
        setRatingEstimate(ratingJOB, File_Confix_Data.getunder.getData().get(File_Confix_Data.potit).getGrade().getEvaluation_type().get(0).getScore());
        setRatingEstimate(ratingKPI, File_Confix_Data.getunder.getData().get(File_Confix_Data.potit).getGrade().getEvaluation_type().get(1).getScore());
        setRatingEstimate(ratingAttitude, File_Confix_Data.getunder.getData().get(File_Confix_Data.potit).getGrade().getEvaluation_type().get(2).getScore());


        // The total rate is shown as the text the server sent.
        tvGrade.setText(File_Confix_Data.getunder.getData().get(File_Confix_Data.potit).getGrade().getTotal_rate());

    }
    private void setRatingEstimate(com.aurelhubert.simpleratingbar.SimpleRatingBar simpleRatingBar, String rate){
        int irate = 0;
        // An empty rate leaves the bar at 0. Otherwise the text is parsed as an integer, so "4"
        // gives 4, and non-numeric text throws NumberFormatException. rate must not be null.
        if (rate != "" && !rate.equals("")) irate = Integer.parseInt(rate);
        simpleRatingBar.setVisibility(View.VISIBLE);
        simpleRatingBar.setRating(irate);
        // Disabled and not focusable so the bar only displays the score and cannot be changed by
        // touch.
        simpleRatingBar.setEnabled(false);
        simpleRatingBar.setFocusable(false);
    }

    @Override
    public void onCloseListener() {
        // Called through the listener registered in setPageDefault, and hides the job description
        // panel.
        jobDescView.setVisibility(View.GONE);
    }

}
