/*
 * Shows leave information in two swipeable tabs, remaining leave and leave history, with buttons
 * that switch tabs and open ActivityLeave. Each time the activity starts while online, it chains
 * two requests: the leave report result is stored in File_Confix_Data.leaveReport, and only then
 * is the leave-employee request sent. When that second request succeeds, its result goes into
 * File_Confix_Data.leave_Employee and the pager adapter is rebuilt. A loading dialog is shown
 * before each request and dismissed in the failure branches and after the final success. Pending
 * requests are cancelled when the activity is destroyed.
 */
package com.pridatia.smoothehrm;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.datamodel.M_LeaveEmployee;
import com.pridatia.datamodel.M_LeaveReport;
import com.pridatia.fragment.HistoryLeaveFragment;
import com.pridatia.fragment.RemainingLeaveFragment;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;

import java.util.HashMap;

import network.connect.helper.DialogCreate;

public class ActivityLeaveFragment extends HRMActivity implements View.OnClickListener {

    private ViewPager pagerLeave;
    private Button btRemainingLeave, btHistoryLeave, btLeave;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalVar.getInstance(this);
        setContentView(R.layout.fragment_leave);

        pagerLeave = (ViewPager)findViewById(R.id.pagerLeave);
        btRemainingLeave = (Button)findViewById(R.id.btRemainingLeave);
        btHistoryLeave = (Button)findViewById(R.id.btHistoryLeave);
        btLeave = (Button)findViewById(R.id.btLeave);

        btRemainingLeave.setOnClickListener(this);
        btHistoryLeave.setOnClickListener(this);
        btLeave.setOnClickListener(this);

        setContent();

    }

    /**
     * Called again after each reload. The listener is removed before it is added so repeated calls
     * never register it twice.
     */
    private void setContent(){
        pagerLeave.setAdapter(new PageAdapter(getSupportFragmentManager()));
        pagerLeave.removeOnPageChangeListener(onChangePage);
        pagerLeave.addOnPageChangeListener(onChangePage);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 matches the startActivityForResult call made from the leave button. Only
        // result code 5555 triggers an immediate rebuild of the tabs. The refetch in onStart still
        // runs when this activity becomes visible again.
        if(requestCode==0){
            if(resultCode==5555){
                pagerLeave.removeAllViews();
                setContent();

            }
        }
    }

    /**
     * Backs exactly two pages, remaining leave at position 0 and history at position 1. Because
     * getCount is 2, the null default is never requested.
     */
    class PageAdapter extends FragmentPagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return RemainingLeaveFragment.newInstance("", "");
                case 1:
                    return HistoryLeaveFragment.newInstance("", "");
                default:
                    return null;
            }

        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    ViewPager.OnPageChangeListener onChangePage = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Colours the tab buttons on a swipe: the selected tab turns pink and the other grey.
        @Override
        public void onPageSelected(int position) {

            if(position == 0){
                btRemainingLeave.setBackgroundColor(getResources().getColor(R.color.colorPink));
                btHistoryLeave.setBackgroundColor(getResources().getColor(R.color.colorGray));
            }else{
                btRemainingLeave.setBackgroundColor(getResources().getColor(R.color.colorGray));
                btHistoryLeave.setBackgroundColor(getResources().getColor(R.color.colorPink));
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onClick(View v) {

        // Sets the button colours directly as well, because setCurrentItem only fires
        // onPageSelected when the page actually changes.
        if(v.equals(btRemainingLeave)){
            btRemainingLeave.setBackgroundColor(getResources().getColor(R.color.colorPink));
            btHistoryLeave.setBackgroundColor(getResources().getColor(R.color.colorGray));
            pagerLeave.setCurrentItem(0);
        }else if(v.equals(btHistoryLeave)){
            btRemainingLeave.setBackgroundColor(getResources().getColor(R.color.colorGray));
            btHistoryLeave.setBackgroundColor(getResources().getColor(R.color.colorPink));
            pagerLeave.setCurrentItem(1);
        }else if(v.equals(btLeave)){
            Intent intent = new Intent(this, ActivityLeave.class);
            startActivityForResult(intent, 0);
            overridePendingTransition( R.anim.pull_in_right, R.anim.push_out_left );

        }


    }



    //========================Leave Report==================================//

    public void GetLeaveReportFinish(HashMap<String, Object> map) {
        // The response map carries "Status" (whether the call succeeded) and "Data" (the JSON
        // body). Data is parsed before Status is checked, so the server message is available for
        // the error alerts too.
        Boolean status = (Boolean) map.get("Status");
        String mess = (String) map.get("Data");

        Gson gson = new Gson();
        PSI_Debug.out("GetLeaveReportFinish " + mess);
        final M_LeaveReport leaveReport = gson.fromJson(mess.toString(), M_LeaveReport.class);
        if (status) {
            if (leaveReport.isStatus()) {


                // This must be stored before the follow-up request, because the chain continues
                // only from here.
                File_Confix_Data.leaveReport = leaveReport;

                Dialog_show();
                RequestHandler.getInstance().getRequest(ActivityLeaveFragment.this, GlobalVar.getEmpCode(), RequestUrl.url_leave_employee, new RequestListener() {
                    public void onSuccess(HashMap<String, Object> result) {
                        // Results for other URLs are ignored, so only the leave-employee reply
                        // moves the chain forward.
                        if (RequestUrl.url_leave_employee.equals(result.get("Url"))) {
                            GetLeaveEmployeeFinish(result);
                        }
                    }
                });


            } else {
                Dialog_dismiss();
                // Alerts are posted to the main looper because this callback may not be running on
                // the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        DialogCreate.Alert(ActivityLeaveFragment.this, leaveReport.getMessage());
                    }
                });
            }
        } else {
            Dialog_dismiss();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    DialogCreate.Alert(ActivityLeaveFragment.this, leaveReport.getMessage());
                }
            });

        }

    }
    //======================== Remaining leave ==================================//

    public void GetLeaveEmployeeFinish(HashMap<String, Object> map) {
        Boolean status = (Boolean) map.get("Status");
        String mess = (String) map.get("Data");

        Gson gson = new Gson();
        PSI_Debug.out("GetLeaveEmployeeFinish " + mess);
        final M_LeaveEmployee leave_employees = gson.fromJson(mess.toString(), M_LeaveEmployee.class);
        if (status) {
            if (leave_employees.isStatus()) {
                Dialog_dismiss();
                // Storing the data and then rebuilding the adapter recreates both tabs after a
                // successful load.
                File_Confix_Data.leave_Employee = leave_employees;

                setContent();

            } else {
                Dialog_dismiss();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        DialogCreate.Alert(ActivityLeaveFragment.this, leave_employees.getMessage());
                    }
                });
            }
        } else {
            Dialog_dismiss();
            // Result code "001" shows an alert whose OK button opens ActivityLogin. Any other
            // failure only shows the message.
            if (leave_employees.getResult_code().equals("001")) {
                DialogCreate.Alert(this, leave_employees.getMessage(), getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(ActivityLeaveFragment.this, ActivityLogin.class);
                        startActivity(intent);
                    }
                });
            } else {
                DialogCreate.Alert(this, leave_employees.getMessage());
            }

        }

    }





    @Override
    public void onStart() {
        super.onStart();

        // When offline, no request is sent and the tabs keep whatever data is already stored.
        if (isOnline()) {
            Dialog_show();
            RequestHandler.getInstance().getRequest(ActivityLeaveFragment.this, GlobalVar.getEmpCode(), RequestUrl.url_leave_report, new RequestListener() {
                public void onSuccess(HashMap<String, Object> result) {
                    if (RequestUrl.url_leave_report.equals(result.get("Url"))) {
                        GetLeaveReportFinish(result);
                    }
                }
            });

        }


    }


    @Override
    protected void onDestroy() {
        // Dismisses any loading dialog still showing and cancels requests bound to this activity,
        // so no callback arrives after it is gone.
        Dialog_dismiss();
        clear();
        super.onDestroy();
    }

    private void clear() {
        RequestHandler.getInstance().cancelAPI(this);

    }



    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }




}
