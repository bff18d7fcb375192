/*
 * Shows the to-do list of one employee, chosen by the index File_Confix_Data.potit within
 * File_Confix_Data.getunder, under a month calendar that marks the days that have entries. onStart
 * resets the shared static currentDate and currentmonth to today and fires two requests: get_month
 * fills the calendar events, and reqtodolist_get fills the day's list. Day clicks, month scrolls
 * and the month-year picker first rewrite those statics and then repeat the same requests. Each
 * callback acts only when the returned "Url" equals the URL it built. Tapping a list item fetches
 * its detail, stores the raw JSON in GlobalVar and opens ActivityTodolist_CreateUpdateDetail.
 */
package com.pridatia.smoothehrm;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.google.gson.Gson;
import com.pridatia.adapter.AdapterToDoListFollowerDetail;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.customview.HeaderViewTodolist;
import com.pridatia.datamodel.M_TodolistGet;
import com.pridatia.datamodel.M_TodolistGetMonth;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import network.connect.helper.DialogCreate;

public class ActivityTodolistFollowerDetail extends HRMActivity  implements View.OnClickListener {
    /**
     * Parsed result of the latest successful day request; it is replaced on each call to
     * GettodolistFinish.
     */
    private M_TodolistGet todolist;
    /**
     * The item click handler reads dataList.get(pos), so this field must hold the same entries, in
     * the same order, as the rows the adapter shows.
     */
    private ArrayList<M_TodolistGet.DataBean> dataList = new ArrayList<>();
    private CompactCalendarView compactCalendarView;
    private MyMainReceiver myMainReceiver;
    /**
     * Both action strings make up the receiver's filter in onStart, and MyMainReceiver compares
     * the incoming action against them.
     */
    private String ACTION_UPDATE_CNT = "UPDATE_CNT";
    private String ACTION_UPDATE_MSG = "UPDATE_MSG";
    private TextView mount_;
    private RecyclerView rvEmployee;
    private ImageView add_taskjob, icon_next_mount, icon_back_mount;
    private AdapterToDoListFollowerDetail adapterTaskJob;
    private LinearLayout layoutEndTime, layoutEmployee;
    private HeaderViewTodolist headerView;

    /**
     * Starts true because the calendar starts out expanded, which matches the 15px icon padding
     * set below.
     */
    private boolean calendarExpanded = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (File_Confix_Data.getunder == null) { // the process was restarted: the list that set it is gone
            // Calling finish() inside onCreate skips onStart, so the requests that index into
            // getunder never run. The return keeps the rest of setup from running.
            finish();
            return;
        }
        GlobalVar.getInstance(this);
        setContentView(R.layout.activity_todolist_add);

        headerView = findViewById(R.id.headerView);
        headerView.setTextTitle("To do list");

        ImageView ibCalendar = headerView.findViewById(R.id.ibCalendar);
        rvEmployee = findViewById(R.id.rvEmployee);
        layoutEndTime = findViewById(R.id.layoutEndTime);
        layoutEmployee = findViewById(R.id.layoutEmployee);
        LinearLayout quarter = findViewById(R.id.layoutQuarter);
        // The shared activity_todolist_add layout has a quarter section that this screen does not
        // use.
        quarter.setVisibility(View.GONE);
        add_taskjob = findViewById(R.id.add_taskjob);
        icon_next_mount = findViewById(R.id.icon_next_mount);
        icon_back_mount = findViewById(R.id.icon_back_mount);


        add_taskjob.setOnClickListener(this);
        mount_ = findViewById(R.id.mount_);

        // Must run after rvEmployee is looked up, because it sets the layout manager and adapter
        // on that view.
        setContentV();
        compactCalendarView = findViewById(R.id.calendar_view);
        compactCalendarView.setCurrentSelectedDayTextColor(Color.parseColor("#FFFFFF"));
        compactCalendarView.setCurrentDayTextColor(Color.parseColor("#FFFFFF"));
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                compactCalendarView.getEvents(dateClicked);
                // Formats the clicked day as year-month-day, for example "yyyy-MM-dd" with
                // zero-padded parts. reqtodolist_get reads the static, so it has to be set before
                // the call.
                File_Confix_Data.currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dateClicked);
                PSI_Debug.out("dateClicked " + File_Confix_Data.currentDate);
                reqtodolist_get();
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                PSI_Debug.out("Month was scrolled to: " + firstDayOfNewMonth);
                String monthLabel = new SimpleDateFormat("MMM yyyy", Locale.ENGLISH).format(firstDayOfNewMonth);
                mount_.setText(monthLabel);
                // A month change selects the month's first day, so the list below then shows that
                // day's entries.
                File_Confix_Data.currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(firstDayOfNewMonth);
                reqtodolist_get();
                // currentmonth is set just before get_month because get_month builds its "month="
                // query from it.
                File_Confix_Data.currentmonth = new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(firstDayOfNewMonth);
                get_month();
            }
        });
        ibCalendar.setPadding(15, 15, 15, 15);
        ibCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // calendarExpanded is true while the calendar is at its expanded 250dp height. Each
                // tap switches between 75dp and 250dp and swaps the icon.
                if (calendarExpanded) {
                    calendarExpanded = false;
                    ibCalendar.setImageResource(R.drawable.to_do_list_calendar_icon_);
                    // Collapsing uses setHeightCalendarView, which does not set a target height.
                    // Expanding uses setHeight together with showCalendarWithAnimation.
                    setHeightCalendarView(75f);
                    ibCalendar.setPadding(0, 0, 0, 0);

                } else {
                    calendarExpanded = true;
                    setHeight(250f);
                    compactCalendarView.showCalendarWithAnimation();
                    ibCalendar.setImageResource(R.drawable.stack_view_icon_3x);
                    ibCalendar.setPadding(15, 15, 15, 15);

                }
            }
        });

        icon_next_mount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Instead of stepping one month, this opens a month-year picker. Its callback
                // repeats by hand the same state updates as onMonthScroll.
                MonthYearPickerDialog picker = new MonthYearPickerDialog();
                picker.setListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The old Date constructor takes the year minus 1900 and a zero-based
                        // month, the same month numbering DatePicker passes in. For example, year
                        // 2000 with month 0 becomes Date(100, 0, dayOfMonth), which is January.
                        Date firstDayOfNewMonth = new Date(year - 1900, month, dayOfMonth);
                        PSI_Debug.out("Month was scrolled to: " + view);
                        String monthLabel = new SimpleDateFormat("MMM yyyy", Locale.ENGLISH).format(firstDayOfNewMonth);
                        // Moves the calendar to the picked month. The label, the date statics and
                        // both requests are then updated explicitly below.
                        compactCalendarView.setCurrentDate(firstDayOfNewMonth);
                        compactCalendarView.invalidate();
                        mount_.setText(monthLabel);
                        File_Confix_Data.currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(firstDayOfNewMonth);
                        reqtodolist_get();
                        File_Confix_Data.currentmonth = new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(firstDayOfNewMonth);
                        get_month();
                    }
                });
                picker.show(getSupportFragmentManager(), "MonthYearPickerDialog");
            }
        });

        compactCalendarView.setUseThreeLetterAbbreviation(true);
    }

    /**
     * Converts dp to pixels with the display density. For example, 250dp at density 2.0 gives
     * 500px. It sets that as both the layout height and the calendar's target height, then
     * requests a new layout. The cast assumes the calendar's context is an Activity.
     */
    public void setHeight(final float height) {
        final Context context = compactCalendarView.getContext();
        ((Activity) compactCalendarView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, context.getResources().getDisplayMetrics());
                ViewGroup.LayoutParams params = compactCalendarView.getLayoutParams();
                params.height = pixels;
                compactCalendarView.setFocusable(true);
                compactCalendarView.setTargetHeight(pixels);
                compactCalendarView.requestLayout();
                compactCalendarView.invalidate();
            }
        });
    }
    /**
     * Same dp-to-pixel conversion as setHeight. For example, 75dp at density 3.0 gives 225px. It
     * also sets Saturday as the first day of the week, but leaves the target height alone.
     */
    public void setHeightCalendarView(final float height) {
        final Context context = compactCalendarView.getContext();
        ((Activity) compactCalendarView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, context.getResources().getDisplayMetrics());
                ViewGroup.LayoutParams params = compactCalendarView.getLayoutParams();
                params.height = pixels;
                compactCalendarView.setFirstDayOfWeek(Calendar.SATURDAY);

                compactCalendarView.setFocusable(true);
                compactCalendarView.requestLayout();
                compactCalendarView.invalidate();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    private void setContentV() {
        rvEmployee.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterTaskJob = new AdapterToDoListFollowerDetail(ActivityTodolistFollowerDetail.this, dataList);
        rvEmployee.setAdapter(adapterTaskJob);
        // For an item with id 12, the URL becomes url_todolist_show + "/12". The lambda's pos
        // selects the item from dataList.
        adapterTaskJob.setOnItemClickListener((pos, p) -> {
            final String url = RequestUrl.url_todolist_show  + "/" + dataList.get(pos).getId();
            RequestHandler.getInstance().getRequest(this, GlobalVar.getEmpCode(), url, new RequestListener() {
                @Override
                public void onSuccess(HashMap<String, Object> callBack) {
                    String Url = (String) callBack.get("Url");
                    // Callbacks carrying any other URL are ignored here.
                    if (url.equals(Url)) {
                        Gettodolist(callBack);
                    }
                }
            });
        });
    }
    /**
     * Runs only when Status is true. It hands the raw JSON to the detail screen through
     * GlobalVar.setTodolistShow before starting it. When Status is false, nothing happens.
     */
    public void Gettodolist(HashMap<String, Object> callBack) {
        if ((boolean) callBack.get("Status")) {
            String data = (String) callBack.get("Data");
            Gson gson = new Gson();
            PSI_Debug.out("codeData "+data);
            GlobalVar.setTodolistShow(data);
            Intent intent = new Intent(ActivityTodolistFollowerDetail.this, ActivityTodolist_CreateUpdateDetail.class);
            startActivity(intent);

        }
    }

    /**
     * Shows the progress dialog, then requests the selected employee's entries for currentDate.
     * For example, employee id 7 gives "...?employee_id=7&date=" followed by currentDate. Each
     * branch of GettodolistFinish dismisses the dialog.
     */
    public void reqtodolist_get() {
        Dialog_show();
        RequestHandler mClient = RequestHandler.getInstance();

        final String todolist_get = RequestUrl.url_todolist_get_under_employee_
                + "?" + "employee_id=" + File_Confix_Data.getunder.getData().get(File_Confix_Data.potit).getId()
                + "&" + "date=" + File_Confix_Data.currentDate;
        PSI_Debug.out(todolist_get+ " getEmployee_id_under " + File_Confix_Data.getunder.getData().get(File_Confix_Data.potit).getId());
        mClient.getRequest(this, GlobalVar.getEmpCode(), todolist_get.toString(), new RequestListener() {
            @Override
            public void onSuccess(HashMap<String, Object> callBack) {
                String Url = (String) callBack.get("Url");
                if (todolist_get.equals(Url)) {
                    GettodolistFinish(callBack);
                }
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // Register for broadcast received.
        myMainReceiver = new MyMainReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_UPDATE_CNT);
        intentFilter.addAction(ACTION_UPDATE_MSG);
        // With RECEIVER_NOT_EXPORTED, only broadcasts sent from within the app reach this
        // receiver.
        registerReceiver(myMainReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        // Runs every time the screen becomes visible, including after returning from the detail
        // screen. A day picked earlier is therefore replaced by today, and both requests fire
        // again.
        File_Confix_Data.currentmonth = new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(new Date());
        get_month();
        File_Confix_Data.currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        String monthLabel = new SimpleDateFormat("MMM yyyy", Locale.ENGLISH).format(new Date());
        mount_.setText(monthLabel);
        reqtodolist_get();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }

    private void clear() {
        // Cancels the requests that RequestHandler tracks for this activity. onDestroy calls this.
        RequestHandler.getInstance().cancelAPI(this);
    }

    /**
     * When Status is true and the list is non-empty, it stores the raw JSON through
     * GlobalVar.setProjectlist, shows the list, replaces dataList with a fresh copy and passes it
     * to the adapter. When the list is empty, it shows layoutEndTime and hides layoutEmployee.
     * When Status is false, it shows the "Error" text in an alert.
     */
    public void GettodolistFinish(HashMap<String, Object> callBack) {
        if ((boolean) callBack.get("Status")) {
            String data = (String) callBack.get("Data");
            Gson gson = new Gson();
            todolist = gson.fromJson(data.toString(), M_TodolistGet.class);
            PSI_Debug.out("GettodolistFinish" + data);

            if (todolist.getData().size() > 0) {
                GlobalVar.setProjectlist(data);
                Dialog_dismiss();
                layoutEndTime.setVisibility(View.INVISIBLE);
                rvEmployee.setVisibility(View.VISIBLE);
                layoutEmployee.setVisibility(View.VISIBLE);
                dataList = new ArrayList<>();
                dataList.addAll(todolist.getData());
                adapterTaskJob.addAll(dataList);
            } else {
                layoutEndTime.setVisibility(View.VISIBLE);
                layoutEmployee.setVisibility(View.GONE);
                Dialog_dismiss();
            }
        } else {
            Dialog_dismiss();
            DialogCreate.Alert(this, (String) callBack.get("Error"));

        }

    }


    /**
     * An empty inputFormat falls back to "dd/MM/yyyy" and an empty outputFormat to "yyyy-MM-dd".
     * Both formats must be non-null, because equals is called on them outside the try. Parsing and
     * formatting share the "th" locale, so month-name patterns on both sides use the same names.
     */
    public static String formattedDateFromString(String inputFormat, String outputFormat, String inputDate) {
        String outputDate = "";
        inputFormat = inputFormat.equals("") ? "dd/MM/yyyy" : inputFormat;
        outputFormat = outputFormat.equals("") ? "yyyy-MM-dd" : outputFormat;
        SimpleDateFormat date = new SimpleDateFormat(inputFormat, new Locale("th"));
        SimpleDateFormat change = new SimpleDateFormat(outputFormat, new Locale("th"));
        try {
            outputDate = change.format(date.parse(inputDate));

        } catch (Exception e) {
            // unparseable input yields an empty string
        }
        return outputDate;
    }


    /**
     * Uses the same endpoint as reqtodolist_get but with a month parameter instead of date. It
     * shows no progress dialog.
     */
    public void get_month() {
        RequestHandler mClient = RequestHandler.getInstance();
        final String todolist_get = RequestUrl.url_todolist_get_under_employee_
                + "?employee_id=" + File_Confix_Data.getunder.getData().get(File_Confix_Data.potit).getId()
                + "&month=" + File_Confix_Data.currentmonth;

        mClient.getRequest(this, GlobalVar.getEmpCode(), todolist_get.toString(), new RequestListener() {
            @Override
            public void onSuccess(HashMap<String, Object> callBack) {
                String Url = (String) callBack.get("Url");
                if (todolist_get.equals(Url)) {
                    monthdata(callBack);
                }
            }
        });
    }

    /**
     * Keeps the parsed month in File_Confix_Data.project_list. It clears every calendar event,
     * then adds one green event per entry, named after the entry and placed at its parsed date.
     * When Status is false, it dismisses the dialog and alerts with "Error".
     */
    public void monthdata(HashMap<String, Object> callBack) {
        if ((boolean) callBack.get("Status")) {
            String data = (String) callBack.get("Data");
            Gson gson = new Gson();
            M_TodolistGetMonth month_ = gson.fromJson(data.toString(), M_TodolistGetMonth.class);
            File_Confix_Data.project_list = month_;

            compactCalendarView.removeAllEvents();
            if (month_.getData().size() > 0) {
                for (int i = 0; i < month_.getData().size(); i++) {
                    Calendar mCalendar = Calendar.getInstance();
                    // The same date string is parsed twice: once with an English locale to place
                    // the event, and once with the default locale for the past-date check.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    SimpleDateFormat sdfa = new SimpleDateFormat("yyyy-MM-dd");
                    String dateStr = month_.getData().get(i).getDate();
                    try {
                        mCalendar.setTime(sdf.parse(dateStr));
                        Date d = sdfa.parse(dateStr);
                        Date currentDate = new Date();
                        if (currentDate.after(d)) {
                            // The flag is turned on once any entry's date lies before now. Nothing
                            // here turns it back off.
                            compactCalendarView.shouldDrawIndicatorsBelowSelectedDays(true);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // If parsing threw, mCalendar still holds the moment Calendar.getInstance()
                    // was called, so the event lands on the current time.
                    long timeInMillis = mCalendar.getTimeInMillis();
                    Event ev1 = new Event(Color.parseColor("#00A786"), timeInMillis, month_.getData().get(i).getName());
                    compactCalendarView.addEvent(ev1);
                }
            }

        } else {
            Dialog_dismiss();
            DialogCreate.Alert(this, (String) callBack.get("Error"));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
        // unregister broadcast.
        unregisterReceiver(myMainReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.Dialog_dismiss();
        // Runs after the dialog is dismissed, so any request still pending for this activity is
        // cancelled when it is destroyed.
        clear();
    }


    // The broadcast class.
    private class MyMainReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_UPDATE_CNT triggers no work, and ACTION_UPDATE_MSG only writes a debug line.
            String action = intent.getAction();

            if (action.equals(ACTION_UPDATE_CNT)) {

            } else if (action.equals(ACTION_UPDATE_MSG)) {
                PSI_Debug.out("ACTION_UPDATE_MSG");


            }
        }
    }
}
