/*
 * Shows one employee's name, position, level and photo from static fields of File_Confix_Data, and
 * opens a detail screen for either the job scope or the authority text. Each of the two rows
 * copies its text and a pair of titles into shared static fields of File_Confix_Data before
 * starting MainActivity_Detailskill, which reads them from there. onCreate binds the views, fills
 * the header, then wires the two rows.
 */
package com.pridatia.smoothehrm;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridatia.customview.HeaderView;

import network.connect.helper.DialogCreate;

public class MainActivity_DetailskillandJob extends HRMActivity {

    private HeaderView headerView;
    private LinearLayout layoutJobDetail,layoutSkillDetail;
    private TransparentProgressDialog pd_Dialog;

    /**
     * Builds the progress dialog with the loading icon and keeps it in pd_Dialog; it runs first in
     * onCreate, before anything else in this class could use pd_Dialog.
     */
    private void SetDialog() {
        pd_Dialog = new TransparentProgressDialog(this, R.mipmap.ic_launcher_load_psi);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_employee);
        SetDialog();
        this.layoutJobDetail = findViewById(R.id.job_detail);
        this.layoutSkillDetail = findViewById(R.id.skill_detail);
        this.headerView = findViewById(R.id.headerView);

        this.headerView.setTextTitle("ข้อมูลพนักงาน");
        // Must run after the findViewById calls above, because SetButtonActive dereferences
        // layoutJobDetail and layoutSkillDetail.
        showEmployee();
        SetButtonActive();
    }

    /**
     * Reads the employee fields straight from File_Confix_Data statics, so they must be filled
     * before this screen opens; a null first or last name appears as the text null, since string
     * concatenation turns null into that word.
     */
    private void showEmployee() {

        TextView tvEmpName = findViewById(R.id.tvEmpName);
        TextView tvEmpPosition = findViewById(R.id.tvEmpPosition);
        TextView tvEmpDepartment = findViewById(R.id.tvEmpDepartment);

        ImageView ivEmployee = findViewById(R.id.ivEmployee);

        tvEmpName.setText(File_Confix_Data.getEmployee_firstname + " " + File_Confix_Data.getEmployee_lastname);
        tvEmpPosition.setText(File_Confix_Data.getEmployee_position);
        // The department view is filled with the level name.
        tvEmpDepartment.setText(File_Confix_Data.getLevel_name);

        // Glide loads the picture asynchronously and ties the request to this activity's
        // lifecycle, so the image is set later than the text fields.
        Glide.with(this).load(File_Confix_Data.getEmployee_picture_profile).into(ivEmployee);


    }


    private void SetButtonActive() {
        this.layoutJobDetail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {

                    // description_, title and title_1 are overwritten on every tap, so whichever
                    // row was tapped last decides what the detail screen receives. A null job
                    // description is turned away, as the skill row does.
                    if (File_Confix_Data.getJob_description != null) {
                        File_Confix_Data.description_ = File_Confix_Data.getJob_description;
                        File_Confix_Data.title = "SCOPE OF WORK : ขอบเขตงานที่รับผิดชอบ";
                        File_Confix_Data.title_1 = "Scope of work";
                        MainActivity_DetailskillandJob.this.previousActivity(new Intent(MainActivity_DetailskillandJob.this, MainActivity_Detailskill.class), 0);
                    } else {
                        DialogCreate.Alert(MainActivity_DetailskillandJob.this, "No data");
                    }

                } catch (Exception e) {
                    // Any exception from the tap is only printed, so a failed launch leaves the
                    // user on this screen with no message.
                    e.printStackTrace();
                }
            }
        });
        this.layoutSkillDetail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // A null skill text gets the same No data alert as the job row, instead of
                    // opening the detail screen.
                    if (File_Confix_Data.getSkill_description != null && !File_Confix_Data.getSkill_description.equals(null)) {
                        File_Confix_Data.description_ = File_Confix_Data.getSkill_description;
                        // Logs the text about to be shown, through PSI_Debug under its HRMDeBUG
                        // tag.
                        PSI_Debug.out("AUTHORITY "+File_Confix_Data.description_ );
                        File_Confix_Data.title_1 = "Authority";
                        File_Confix_Data.title = "AUTHORITY : อำนาจอนุมัติ";
                        MainActivity_DetailskillandJob.this.previousActivity(new Intent(MainActivity_DetailskillandJob.this, MainActivity_Detailskill.class), 0);
                    }else{
                        DialogCreate.Alert(MainActivity_DetailskillandJob.this,"No data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Returns false when there is no active network; a network that is still connecting counts as
     * online.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }


}
