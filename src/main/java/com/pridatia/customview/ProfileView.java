/*
 * Displays an employee card in an inflated layout: name, position, department with branch, profile
 * photo and level badge. When constructed from XML, it reads the profile and employee level held
 * in GlobalVar and fills itself at once. setProfile_user can later overwrite the same views with
 * one entry from an M_Leave_Approver_New list. Tapping the level badge opens DialogEmpLevel with
 * the level captured at construction.
 */
package com.pridatia.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridatia.datamodel.M_EmployeeLevel;
import com.pridatia.datamodel.M_Leave_Approver_New;
import com.pridatia.datamodel.M_PersonalDetails_HRM;
import com.pridatia.dialog.DialogEmpLevel;
import com.pridatia.services.GlobalVar;
import com.pridatia.smoothehrm.File_Confix_Data;
import com.pridatia.smoothehrm.R;

public class ProfileView extends RelativeLayout implements View.OnClickListener{

    private Context context;
    private ImageView ivEmpImage, ivEmpLevelImage;
    private TextView tvEmpName, tvEmpDepartment, tvEmpPosition;
    private M_EmployeeLevel pEmpLevel;
    private M_PersonalDetails_HRM mProfile;

    public ProfileView(Context context) {
        super(context);
        this.context = context;
    }

    public ProfileView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        // Both values are read once here, before init, because init calls setProfile. Later
        // changes in GlobalVar appear only after setProfile is called again, and the dialog keeps
        // using this pEmpLevel.
        pEmpLevel = GlobalVar.getEmpLevel();
        mProfile = GlobalVar.getProfile();
        init();
    }

    private void init() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_profile, null), params);
        ivEmpImage = ((ImageView) findViewById(R.id.ivEmpImage));
        ivEmpLevelImage = ((ImageView) findViewById(R.id.ivEmpLevelImage));
        tvEmpName = ((TextView) findViewById(R.id.tvEmpName));
        tvEmpPosition = ((TextView) findViewById(R.id.tvEmpPosition));
        tvEmpDepartment = ((TextView) findViewById(R.id.tvEmpDepartment));

        ivEmpLevelImage.setOnClickListener(this);

        setProfile();
    }

    @Override
    public void onClick(View v) {
        if(v.equals(ivEmpLevelImage)){
            DialogEmpLevel dialog = new DialogEmpLevel(context, pEmpLevel);
            dialog.show();
        }
    }

    public void setProfile() {
        // The name is the first and last name joined by one space. The department shows group and
        // branch, so a group Sales with branch North gives "Sales (North)". Both images load
        // asynchronously through Glide into the two ImageViews.
        tvEmpName.setText(mProfile.getPersonal().getFirstname()+" "+mProfile.getPersonal().getLastname());
        tvEmpPosition.setText(mProfile.getPersonal().getLevelname());
        tvEmpDepartment.setText(mProfile.getPersonal().getGroupsname()+" ("+mProfile.getPersonal().getBranch_name()+")");
        Glide.with( context ).load( mProfile.getPersonal().getPicture_profile() ).into( ivEmpImage );
        Glide.with( context ).load( mProfile.getPersonal().getEmployee_level_picture() ).into( ivEmpLevelImage );
    }

    public void setProfile_user(M_Leave_Approver_New list) {

        // Every field comes from the data entry at index File_Confix_Data.potition_, so that
        // static value must be a valid index into list.getData() when this is called. The picture
        // replaces the badge image, but pEmpLevel, which the badge dialog uses, stays unchanged.
        tvEmpName.setText(list.getData().get(File_Confix_Data.potition_).getEmployee_name());
        tvEmpPosition.setText(list.getData().get(File_Confix_Data.potition_).getLname());
        tvEmpDepartment.setText(list.getData().get(File_Confix_Data.potition_).getGname());
        Glide.with( context ).load( list.getData().get(File_Confix_Data.potition_).getEmployee_img() ).into( ivEmpImage );
        Glide.with( context ).load( list.getData().get(File_Confix_Data.potition_).getPicture() ).into( ivEmpLevelImage );
    }

}
