/*
 * Shows the settings screen with two rows. Change password opens ActivityChangePW. Logout deletes
 * the stored employee code, level and profile through GlobalVar, then opens ActivityLogin and
 * finishes this screen.
 */
package com.pridatia.smoothehrm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pridatia.services.GlobalVar;

public class ActivitySettingFragment extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout layoutLogout, layoutChangePW;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_setting);

        layoutChangePW = findViewById(R.id.layoutChangePW);
        layoutLogout = findViewById(R.id.layoutLogout);

        layoutChangePW.setOnClickListener(this);
        layoutLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.equals(layoutChangePW)){
            Intent i = new Intent(ActivitySettingFragment.this, ActivityChangePW.class);
            startActivityForResult(i,0);
        }else if(v.equals(layoutLogout)){
            GlobalVar.delEmpCode();
            GlobalVar.delEmpLevel();
            GlobalVar.delEmpProfile();
            Intent i = new Intent(ActivitySettingFragment.this, ActivityLogin.class);
            startActivityForResult(i,0);
            // Finishing removes this screen, so Back from the login screen does not return to
            // settings.
            finish();
        }
    }

}
