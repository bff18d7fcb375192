/*
 * Shows one month's leave and time-stamp record and lets the employee accept or reject it. On each
 * onStart, when a network is up, it requests the monthly report and stores it in
 * File_Confix_Data.report_registration_leave. It then fills the month and year labels, shows or
 * hides the confirm panel from the report's confirm status, and attaches a two-page ViewPager. The
 * accept and reject buttons read the month back from that stored report and post it with status T
 * or F, and GetConfirmFinish reports the outcome. Tab buttons and page swipes use the same pink
 * and gray highlight, so both stay in step.
 */
package com.pridatia.smoothehrm;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.customview.HeaderView;
import com.pridatia.datamodel.M_Confirm;
import com.pridatia.datamodel.M_LeaveEmployee;
import com.pridatia.datamodel.M_ReportRegistrationLeave;
import com.pridatia.fragment.HistoryLeaveLaFragment;
import com.pridatia.fragment.TimeStamphistoryFragment;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import network.connect.helper.DialogCreate;

/**
 * Acts as its own click listener for the two tab buttons only; the accept and reject buttons get
 * separate anonymous listeners in onCreate.
 */
public class ActivityLeavelaFragment extends HRMActivity implements View.OnClickListener {
    
    private HeaderView headerView;
    private Button     btRemainingLeave, btHistoryLeave  , btLeavetime,btLeavetimeNo;
    private ViewPager  pagerLeave;
    private int mYear;
    private int mMonth;
    private Calendar calendar;
    private TextView mount_,year_;
    /**
     * The panel holding the accept and reject buttons. It is hidden when the report says the month
     * is confirmed or a confirm request goes out, and shown again when that request fails.
     */
    private        LinearLayout             confrimdata;
    /**
     * Recolors the tabs when the page changes by swipe, with the same colors onClick uses:
     * position 0 marks the remaining tab and any other position marks the history tab.
     */
    ViewPager.OnPageChangeListener onChangePage         = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position , float positionOffset , int positionOffsetPixels) {

        }
        
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                btRemainingLeave.setBackgroundColor(getResources().getColor(R.color.colorPink));
                btHistoryLeave.setBackgroundColor(getResources().getColor(R.color.colorGray));
            } else {
                btRemainingLeave.setBackgroundColor(getResources().getColor(R.color.colorGray));
                btHistoryLeave .setBackgroundColor(getResources().getColor(R.color.colorPink));
            }
        }
        
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GlobalVar is set up with this context before any request here or in onStart reads
        // GlobalVar.getEmpCode().
        GlobalVar.getInstance(this);
        setContentView(R.layout.fragment_leave_la);
        headerView = findViewById(R.id.headerView);
        headerView.setTextTitle("ยืนยันประวัติการลา-ลงเวลางาน");
        pagerLeave = findViewById(R.id.pagerLeave);
        btRemainingLeave = (Button) findViewById(R.id.btRemainingLeave);
        btHistoryLeave = (Button) findViewById(R.id.btHistoryLeave);
        calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added to get the usual month number, e.g. 0
        // for January becomes 1.
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mount_ = (TextView) findViewById(R.id.mount_);
        year_ = (TextView) findViewById(R.id.year_);
        confrimdata = (LinearLayout) findViewById(R.id.confrimdata);
        btRemainingLeave.setOnClickListener(this);
        btHistoryLeave.setOnClickListener(this);
        btLeavetime = (Button) findViewById(R.id.btLeavetime);
        btLeavetimeNo = (Button) findViewById(R.id.btLeavetimeNo);



        // Accept: asks for confirmation, then sends status T for the month of the stored report.
        // Here the panel is hidden only once the server's answer arrives.
        btLeavetime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(ActivityLeavelaFragment.this);
                // Setting Dialog Message
                alertDialog1.setMessage(Html.fromHtml("<font color='#000000'>คุณยอมรับการยืนยันประวัติการลาลงเวลางาน?</font>"));
                alertDialog1.setNegativeButton(Html.fromHtml("<font color='#000000'>ยกเลิก</font>"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog , int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog1.setPositiveButton(Html.fromHtml("<font color='#000000'>ยืนยัน</font>"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog , int which) {
                        // These start empty, so if the stored month cannot be parsed the request
                        // still goes out, with blank year and month.
                        String year = "";
                        String month = "";
                        // This pattern is only used to parse the stored month; the strings sent
                        // are produced by android.text.format.DateFormat.
                        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM");
                        try {
                            // Relies on Report_registration_leaveFinish having stored the report.
                            // A value in yyyy-MM form is split into its two-digit month and
                            // four-digit year strings.
                            Date date = simpledateformat.parse(File_Confix_Data.report_registration_leave.getData().getMonth());
                            month = ((String) android.text.format.DateFormat.format("MM" , date));
                            year = ((String) android.text.format.DateFormat.format("yyyy" , date));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // This loading dialog is dismissed in GetConfirmFinish.
                        Dialog_show();
                        HashMap<String, Object> param = new HashMap<>();
                        param.put("year", year);
                        param.put("month", month);
                        param.put("status", "T");
                        RequestHandler.getInstance().postRequest(ActivityLeavelaFragment.this, GlobalVar.getEmpCode(), param, RequestUrl.url_confirm, new RequestListener() {
                            @Override
                            public void onSuccess(HashMap<String, Object> data) {
                                // Only a response tagged with the confirm URL is handled, so
                                // callbacks for other requests are ignored.
                                if (RequestUrl.url_confirm.equals(data.get("Url"))) {
                                    confrimdata.setVisibility(View.GONE);
                                    GetConfirmFinish(data);
                                }
                            }
                        });
                    }
                });
                // Showing Alert Message
                alertDialog1.create().show();

            }
        });
        // Reject: the same request as accept but with status F. Unlike accept, the panel is hidden
        // as soon as the user agrees, before the request is sent.
        btLeavetimeNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(ActivityLeavelaFragment.this);
                // Setting Dialog Message
                alertDialog1.setMessage(Html.fromHtml("<font color='#ff000000'>คุณปฏิเสธการยืนยันประวัติการลาลงเวลางาน?</font>"));
                alertDialog1.setNegativeButton(Html.fromHtml("<font color='#ff000000'>ยกเลิก</font>"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog , int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog1.setPositiveButton(Html.fromHtml("<font color='#ff000000'>ตกลง</font>"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog , int which) {
                        confrimdata.setVisibility(View.GONE);
                       String year = "";
                        String month = "";
                        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM");
                        try {
                            Date date = simpledateformat.parse(File_Confix_Data.report_registration_leave.getData().getMonth());
                            month = ((String) android.text.format.DateFormat.format("MM" , date));
                            year = ((String) android.text.format.DateFormat.format("yyyy" , date));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Dialog_show();
                        HashMap<String, Object> param = new HashMap<>();
                        param.put("year", year);
                        param.put("month", month);
                        param.put("status", "F");
                        RequestHandler.getInstance().postRequest(ActivityLeavelaFragment.this, GlobalVar.getEmpCode(), param, RequestUrl.url_confirm, new RequestListener() {
                            @Override
                            public void onSuccess(HashMap<String, Object> data) {
                                if (RequestUrl.url_confirm.equals(data.get("Url"))) {
                                    confrimdata.setVisibility(View.GONE);
                                    GetConfirmFinish(data);
                                }
                            }
                        });
                    }
                });
                // Showing Alert Message
                alertDialog1.create().show();

            }
        });
    }
    
    /**
     * Builds a fresh adapter on every call. The listener is removed before it is added, so
     * repeated calls (from each successful report load, from GetLeaveEmployeeFinish and from
     * onActivityResult) never register it twice.
     */
    private void setContent() {
        pagerLeave.setAdapter(new PageAdapter(getSupportFragmentManager()));
        pagerLeave.removeOnPageChangeListener(onChangePage);
        pagerLeave.addOnPageChangeListener(onChangePage);
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }
    
    @Override
    public void onActivityResult(int requestCode , int resultCode , Intent data) {
        super.onActivityResult(requestCode , resultCode , data);
        // Only request code 0 together with result code 5555 rebuilds the pager; any other result
        // is ignored.
        if (requestCode == 0 && resultCode == 5555) {
            // Drops the current page views before setContent attaches a new adapter.
            pagerLeave.removeAllViews();
            setContent();
        }
    }
    
    @Override
    public void onClick(View v) {
        // A tab tap recolors both buttons and moves to page 0 or 1, the same positions PageAdapter
        // serves.
        if (v.equals(btRemainingLeave)) {
            btRemainingLeave.setBackgroundColor(getResources().getColor(R.color.colorPink));
            btHistoryLeave.setBackgroundColor(getResources().getColor(R.color.colorGray));
            pagerLeave.setCurrentItem(0);
        } else if (v.equals(btHistoryLeave)) {
            btRemainingLeave.setBackgroundColor(getResources().getColor(R.color.colorGray));
            btHistoryLeave.setBackgroundColor(getResources().getColor(R.color.colorPink));
            pagerLeave.setCurrentItem(1);
        }
    }
    
    /**
     * Two status flags apply: data's Status from the request layer and isStatus() inside the
     * parsed body. Only when both are true is the result stored in File_Confix_Data.leave_Employee
     * and the pager rebuilt.
     */
    public void GetLeaveEmployeeFinish(HashMap<String, Object> data) {
        Boolean status = (Boolean) data.get("Status");
        String codeData = (String) data.get("Data");
        final M_LeaveEmployee leave_employees = new Gson().fromJson(codeData.toString() , M_LeaveEmployee.class);
        if (status) {
            if (leave_employees.isStatus()) {
                /**
                 * leave_employees Data
                 */
                Dialog_dismiss();
                File_Confix_Data.leave_Employee = leave_employees;
                setContent();
            } else {
                Dialog_dismiss();
                // The alert is posted to the main looper so it is shown from the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        DialogCreate.Alert(ActivityLeavelaFragment.this , leave_employees.getMessage());
                    }
                });
            }
        } else {
            Dialog_dismiss();
            /**
             * Error leave_employees
             */
            if (leave_employees.getResult_code().equals("001")) {
                // For result code 001 the alert's OK button opens ActivityLogin; any other code
                // gets a plain alert.
                DialogCreate.Alert(this , leave_employees.getMessage() , getResources().getString(R.string.txt_ok) , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog , int which) {
                        Intent intent = new Intent(ActivityLeavelaFragment.this , ActivityLogin.class);
                        startActivity(intent);
                    }
                });
            } else {
                DialogCreate.Alert(this , leave_employees.getMessage());
            }
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so the report and pager are refreshed when the
        // user comes back. With no network nothing is requested and no loading dialog appears.
        if (isOnline()) {
            Dialog_show();
//            Report_registration_leave
            RequestHandler.getInstance().getRequest(this , GlobalVar.getEmpCode() , RequestUrl.url_report_registration_leave , new RequestListener() {
                @Override
                public void onSuccess(HashMap<String, Object> data) {
                    // Responses for other URLs are ignored, so only the report response reaches
                    // Report_registration_leaveFinish.
                    if (RequestUrl.url_report_registration_leave.equals(data.get("Url"))) {
                        Report_registration_leaveFinish(data);
                    }
                }
            });
        }
    }
    
    @Override
    protected void onDestroy() {
        // Closes any loading dialog and asks RequestHandler to cancel the requests made for this
        // activity before it is destroyed.
        Dialog_dismiss();
        clear();
        super.onDestroy();
    }
    
    private void clear() {
        RequestHandler.getInstance().cancelAPI(ActivityLeavelaFragment.this);
    }
    
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo() returns null when no network is active, which counts as offline;
        // connecting as well as connected counts as online.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }
    
    /**
     * The whole handler runs inside one try, so a missing Data field or malformed JSON falls to
     * the catch, which dismisses the loading dialog and shows the connection error.
     */
    public void Report_registration_leaveFinish(HashMap<String, Object> data) {
        Boolean status = (Boolean) data.get("Status");
        String codeData = (String) data.get("Data");
        Gson gson = new Gson();
        try {
            final M_ReportRegistrationLeave report_registration_leave = gson.fromJson(codeData.toString() , M_ReportRegistrationLeave.class);
            if (status) {
                if (report_registration_leave.isStatus()) {
                    /**
                     * report_registration_leave Data
                     */
                    Dialog_dismiss();
                    // Kept in shared state because the accept and reject handlers later read the
                    // month back from here.
                    File_Confix_Data.report_registration_leave = report_registration_leave;
                    String year = "";
                    SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM");
                    
                    // A confirmed month hides the accept and reject panel; an unconfirmed one
                    // shows it.
                    if (File_Confix_Data.report_registration_leave.getData().isConfirm_status() == true) {
                        confrimdata.setVisibility(View.GONE);
                    } else {
                        confrimdata.setVisibility(View.VISIBLE);
                    }


                    try {
                        Date date = simpledateformat.parse(File_Confix_Data.report_registration_leave.getData().getMonth());
                        // MMMM gives the full month name for the label and yyyy the four-digit
                        // year. If parsing fails the labels keep their old text, but the pager is
                        // still built below.
                        String s = (String) android.text.format.DateFormat.format("MMMM" , date);
                        year = ((String) android.text.format.DateFormat.format("yyyy" , date));

                        mount_.setText(s);
                        year_.setText(  year  +"" );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Pages are attached only on this success path, so a failed report adds no
                    // pager content here.
                    setContent();
                } else {
                    Dialog_dismiss();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            DialogCreate.Alert(ActivityLeavelaFragment.this , report_registration_leave.getMessage());
                        }
                    });
                }
            } else {
                Dialog_dismiss();
                /**
                 * Error report_registration_leave
                 */
                if (report_registration_leave.getResult_code().equals("001")) {
                    // Result code 001 gets an alert whose OK button opens ActivityLogin; other
                    // codes get a plain alert.
                    DialogCreate.Alert(this , report_registration_leave.getMessage() , getResources().getString(R.string.txt_ok) , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog , int which) {
                            Intent intent = new Intent(ActivityLeavelaFragment.this , ActivityLogin.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    DialogCreate.Alert(this , report_registration_leave.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Dialog_dismiss();
            DialogCreate.Alert(this , getString(R.string.Connection_Error));
        }
    }
    
    /**
     * Handles the answer to both accept and reject. On success it shows the server's message. On
     * either kind of failure it shows the panel again, so the user can answer once more, and also
     * shows the message.
     */
    public void GetConfirmFinish(HashMap<String, Object> data) {
        Boolean status = (Boolean) data.get("Status");
        String codeData = (String) data.get("Data");
        // Logs the raw response body before it is parsed.
        PSI_Debug.out("codeData " + codeData);
        final M_Confirm confirm = new Gson().fromJson(codeData.toString() , M_Confirm.class);
        if (status) {
            if (confirm.isStatus()) {
                /**
                 * confirm Data
                 */
              Dialog_dismiss();
                DialogCreate.Alert(this , confirm.getMessage());
            } else {
                /**
                 * Error confirm
                 */
                Dialog_dismiss();
                confrimdata.setVisibility(View.VISIBLE);
                DialogCreate.Alert(this , confirm.getMessage());
            }
        } else {
            /**
             * Error confirm
             */
            Dialog_dismiss();
            confrimdata.setVisibility(View.VISIBLE);
            DialogCreate.Alert(this , confirm.getMessage());
        }
    }
    
    /**
     * Two fixed pages: time-stamp history at position 0 and leave history at position 1, matching
     * the positions the tab buttons select.
     */
    class PageAdapter extends FragmentPagerAdapter {
        public PageAdapter(FragmentManager fm) {
            super(fm);
        }
        
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Each call creates a new fragment with empty arguments; FragmentPagerAdapter
                    // only calls getItem for a position it has no fragment for yet.
                    return TimeStamphistoryFragment.newInstance("" , "");
                case 1:
                    return HistoryLeaveLaFragment.newInstance("" , "");
            }
            return null;
        }
        
        @Override
        public int getCount() {
            // A count of 2 limits getItem to positions 0 and 1.
            return 2;
        }
    }
}
