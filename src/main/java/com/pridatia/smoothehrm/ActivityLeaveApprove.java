/*
 * Shows a leave-approval screen with three pages (pending, not approved, approved) in a ViewPager,
 * kept in step with three tab buttons. Each time the activity starts with a network available, it
 * shows a progress dialog and chains three GET requests: the "new" list, then "approved", then
 * "not". Each result is parsed with Gson into M_Leave_Approver_New and stored in a static field of
 * File_Confix_Data. Only after the third succeeds is the dialog dismissed and the pager adapter
 * attached, so its fragments are created after all three results are stored. A failure at any step
 * dismisses the dialog and shows an alert, and onDestroy cancels requests still pending for this
 * activity.
 */
package com.pridatia.smoothehrm;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.customview.HeaderView;
import com.pridatia.datamodel.M_Leave_Approver_New;
import com.pridatia.fragment.LeaveTypeApproveFragment;
import com.pridatia.fragment.LeaveTypeNonApproveFragment;
import com.pridatia.fragment.LeaveTypePendingFragment;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;

import network.connect.helper.DialogCreate;

public class ActivityLeaveApprove extends HRMActivity implements View.OnClickListener{
    private HeaderView headerView;
    private EditText etSearch;
    private Button btPending, btNonApprove, btApprove;
    /**
     * Page indexes 0, 1 and 2 match btPending, btNonApprove and btApprove in both onClick and
     * onPageSelected.
     */
    private ViewPager pagerLeave;
    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the base context so that view inflation for this activity passes through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_leave_approve );
        // Called before onStart, which reads GlobalVar.getEmpCode() to build the first request.
        GlobalVar.getInstance(ActivityLeaveApprove.this);

        headerView      = findViewById(R.id.headerView);
        etSearch        = findViewById(R.id.etSearch);
        btPending       = findViewById(R.id.btPending);
        btNonApprove    = findViewById(R.id.btNonApprove);
        btApprove       = findViewById(R.id.btApprove);
        pagerLeave      = findViewById(R.id.pagerLeave);

        headerView.setVisibility(View.VISIBLE);

        // All three buttons share one listener, and onClick tells them apart by identity.
        btPending.setOnClickListener(this);
        btNonApprove.setOnClickListener(this);
        btApprove.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each branch colours the clicked button pink, greys the other two and moves the pager.
        // Before the adapter is set, ViewPager ignores setCurrentItem, so a click during loading
        // changes only the colours.
        if(view.equals(btPending)){
            btPending.setBackgroundColor(getResources().getColor(R.color.colorPink));
            btNonApprove.setBackgroundColor(getResources().getColor(R.color.colorGray));
            btApprove.setBackgroundColor(getResources().getColor(R.color.colorGray));
            pagerLeave.setCurrentItem(0);
        }else if(view.equals(btNonApprove)){
            btPending.setBackgroundColor(getResources().getColor(R.color.colorGray));
            btNonApprove.setBackgroundColor(getResources().getColor(R.color.colorPink));
            btApprove.setBackgroundColor(getResources().getColor(R.color.colorGray));
            pagerLeave.setCurrentItem(1);
        }else if(view.equals(btApprove)){
            btPending.setBackgroundColor(getResources().getColor(R.color.colorGray));
            btNonApprove.setBackgroundColor(getResources().getColor(R.color.colorGray));
            btApprove.setBackgroundColor(getResources().getColor(R.color.colorPink));
            pagerLeave.setCurrentItem(2);
        }

    }

    /**
     * Handles the first step of the chain. "Status" is the request outcome, while m.isStatus() is
     * the flag inside the returned JSON. Data is parsed before either is checked, so the failure
     * branch can still read the message and result code. On success the dialog stays open while
     * the approved list is fetched.
     */
    public void GetLeaveApprover_NewsFinish(HashMap<String, Object> result) {
        Boolean response = (Boolean) result.get("Status");
        String codeData = (String) result.get("Data");
        Gson gson = new Gson();
        PSI_Debug.out("codeData" + codeData);
        M_Leave_Approver_New m = gson.fromJson(codeData.toString(), M_Leave_Approver_New.class);
        if (response) {
            if(m.isStatus()){
                File_Confix_Data.leave_approverpading = m;
                API_leave_approver_Approve(ActivityLeaveApprove.this, GlobalVar.getEmpCode());
            }else{
                Dialog_dismiss();
                DialogCreate.Alert(ActivityLeaveApprove.this, m.getMessage());
            }

        } else {
            Dialog_dismiss();
            // Result code "001" gets an alert whose OK button opens ActivityLogin. Any other code
            // gets a plain alert with the returned message.
            if(m.getResult_code().equals("001")) {
                DialogCreate.Alert(ActivityLeaveApprove.this, m.getMessage(),getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(ActivityLeaveApprove.this,ActivityLogin.class);
                        startActivity(intent);
                    }
                });
            }else {
                DialogCreate.Alert(ActivityLeaveApprove.this, m.getMessage());
            }
        }
    }

    /**
     * Second step: stores the approved list in leave_approver, then requests the "not" list, with
     * the dialog still showing.
     */
    public void GetLeaveApproverApprovedFinish(HashMap<String, Object> result) {
        Boolean response = (Boolean) result.get("Status");
        String codeData = (String) result.get("Data");
        Gson gson = new Gson();
        M_Leave_Approver_New m = gson.fromJson(codeData.toString(), M_Leave_Approver_New.class);
        if (response) {
            if(m.isStatus()){
                File_Confix_Data.leave_approver = m;
                API_leave_approver_not(ActivityLeaveApprove.this, GlobalVar.getEmpCode());
            }else{
                Dialog_dismiss();
                DialogCreate.Alert(ActivityLeaveApprove.this, m.getMessage());
            }

        } else {
            Dialog_dismiss();
            if(m.getResult_code().equals("001")) {
                DialogCreate.Alert(ActivityLeaveApprove.this, m.getMessage(),getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(ActivityLeaveApprove.this,ActivityLogin.class);
                        startActivity(intent);
                    }
                });
            }else {
                DialogCreate.Alert(ActivityLeaveApprove.this, m.getMessage());
            }
        }
    }

    /**
     * Last step, and the only success path that dismisses the dialog and builds the pager.
     */
    public void GetLeave_approverNotFinish(HashMap<String, Object> result) {
        Boolean response = (Boolean) result.get("Status");
        String codeData = (String) result.get("Data");
        Gson gson = new Gson();
        M_Leave_Approver_New m = gson.fromJson(codeData.toString(), M_Leave_Approver_New.class);
        if (response) {
            if(m.isStatus()){
                Dialog_dismiss();
                File_Confix_Data.leave_approvernot = m;
                // A new adapter is made each time the chain completes, and onStart reruns the
                // chain whenever the activity becomes visible again.
                PageAdapter pagerLeaveAdapter = new PageAdapter(getSupportFragmentManager());
                pagerLeave.setAdapter(pagerLeaveAdapter);
                // Removing before adding keeps a single registration of onChangePage when this
                // runs again on a later start.
                pagerLeave.removeOnPageChangeListener(onChangePage);
                pagerLeave.addOnPageChangeListener(onChangePage);
                // Opens on the page index held in File_Confix_Data.potitiondata rather than always
                // on page 0.
                pagerLeave.setCurrentItem(File_Confix_Data.potitiondata);
            }else{
                Dialog_dismiss();
                DialogCreate.Alert(ActivityLeaveApprove.this, m.getMessage());
            }

        } else {
            Dialog_dismiss();
            if(m.getResult_code().equals("001")) {
                DialogCreate.Alert(ActivityLeaveApprove.this, m.getMessage(),getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(ActivityLeaveApprove.this,ActivityLogin.class);
                        startActivity(intent);
                    }
                });
            }else {
                DialogCreate.Alert(ActivityLeaveApprove.this, m.getMessage());
            }
        }
    }

    /**
     * Keeps the button colours in line with the page when the user swipes, not only when a button
     * is clicked.
     */
    ViewPager.OnPageChangeListener onChangePage = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if(position == 0){
                btPending.setBackgroundColor(getResources().getColor(R.color.colorPink));
                btNonApprove.setBackgroundColor(getResources().getColor(R.color.colorGray));
                btApprove.setBackgroundColor(getResources().getColor(R.color.colorGray));
            }else if(position == 1){
                btPending.setBackgroundColor(getResources().getColor(R.color.colorGray));
                btNonApprove.setBackgroundColor(getResources().getColor(R.color.colorPink));
                btApprove.setBackgroundColor(getResources().getColor(R.color.colorGray));
            }else{
                btPending.setBackgroundColor(getResources().getColor(R.color.colorGray));
                btNonApprove.setBackgroundColor(getResources().getColor(R.color.colorGray));
                btApprove.setBackgroundColor(getResources().getColor(R.color.colorPink));
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Serves exactly three fixed pages. FragmentPagerAdapter calls getItem only when the
     * FragmentManager holds no fragment for that position, and keeps created fragments attached.
     */
    class PageAdapter extends FragmentPagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Each page fragment gets two empty strings as its factory arguments.
                    return LeaveTypePendingFragment.newInstance("","");
                case 1 :
                    return LeaveTypeNonApproveFragment.newInstance("","");


                case 2 :
                    return LeaveTypeApproveFragment.newInstance("","");

            }
            // Never reached through the pager, since getCount limits positions to 0–2.
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onStart() {
        super.onStart();

        // When offline, no dialog is shown and no request is made, so any previously attached
        // adapter stays as it was.
        if(isOnline()) {
            Dialog_show();
            API_leave_approver_new(ActivityLeaveApprove.this,GlobalVar.getEmpCode());
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the progress dialog first, then cancels any requests still in flight for this
        // activity.
        Dialog_dismiss();
        clear();
        super.onDestroy();
    }

    private void clear() {
        // Cancellation is keyed by this activity's context through RequestHandler.
        cancelAPI(ActivityLeaveApprove.this);
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network. A network that is
        // still connecting already counts as online.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Sends the employee code to the "new" endpoint. The listener checks that the "Url" in the
     * result equals this endpoint before handing it to GetLeaveApprover_NewsFinish.
     */
    public void  API_leave_approver_new(Context con,String empcode) {
        RequestHandler.getInstance().getRequest(this, empcode, RequestUrl.url_leave_approver_new, new RequestListener() {
            @Override
            public void onSuccess(HashMap<String, Object> result) {
                String url = (String) result.get("Url");
                if (RequestUrl.url_leave_approver_new.equals(url)) {
                    GetLeaveApprover_NewsFinish(result);
                }
            }
        });
    }

    /**
     * Same pattern for the approved endpoint, called only from GetLeaveApprover_NewsFinish after
     * that step succeeds.
     */
    public void  API_leave_approver_Approve(Context con,String empcode) {
        RequestHandler.getInstance().getRequest(this, empcode, RequestUrl.url_leave_approver_approved, new RequestListener() {
            @Override
            public void onSuccess(HashMap<String, Object> result) {
                String url = (String) result.get("Url");
                if (RequestUrl.url_leave_approver_approved.equals(url)) {
                    GetLeaveApproverApprovedFinish(result);
                }
            }
        });
    }

    /**
     * Same pattern for the "not" endpoint, called only from GetLeaveApproverApprovedFinish after
     * that step succeeds.
     */
    public void  API_leave_approver_not(Context con,String empcode) {
        RequestHandler.getInstance().getRequest(this, empcode, RequestUrl.url_leave_approver_not, new RequestListener() {
            @Override
            public void onSuccess(HashMap<String, Object> result) {
                String url = (String) result.get("Url");
                if (RequestUrl.url_leave_approver_not.equals(url)) {
                    GetLeave_approverNotFinish(result);
                }
            }
        });
    }
    /**
     * Delegates to RequestHandler.cancelAPI for the given context, and onDestroy reaches it
     * through clear().
     */
    public void cancelAPI(Context con) {
        RequestHandler.getInstance().cancelAPI(con);
    }
}
