/*
 * Shows the employee's to-do items as a month calendar with event markers, plus a list of the
 * items for the selected day. Choosing a day, scrolling the calendar or picking a month in the
 * dialog writes the shared File_Confix_Data.currentDate and currentmonth. reqtodolist_get then
 * loads that day's rows into the RecyclerView, and get_month rebuilds the calendar events. Each
 * request callback acts only when the response's Url equals the URL it sent. A broadcast carrying
 * a row position starts a confirmed delete and then reloads the month, and tapping a row fetches
 * its details and opens the edit screen.
 */
package com.pridatia.smoothehrm;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.google.gson.Gson;
import com.pridatia.adapter.AdapterToDoList;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.customview.HeaderViewTodolist;
import com.pridatia.datamodel.M_Complete_Project_Create;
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

/**
 * add_taskjob is the only view that registers this activity as its click listener, so onClick
 * handles only the add button.
 */
public class ActivityTodolist extends HRMActivity implements View.OnClickListener {
    private HeaderViewTodolist headerView;
    private RecyclerView rvEmployee;
    private AdapterToDoList adapterTaskJob;
    /**
     * Rows for the selected day. Positions from UPDATE_CNT broadcasts and from row clicks are
     * looked up in this list, and GettodolistFinish replaces it with a new list object rather than
     * clearing it.
     */
    private ArrayList<M_TodolistGet.DataBean> dataList = new ArrayList<>();
    private M_TodolistGet todolist;
    private LinearLayout layoutEndTime, layoutEmployee;
    private CompactCalendarView compactCalendarView;
    private ImageView add_taskjob;
    private ImageView icon_next_mount;
    private ImageView icon_back_mount;
    private TextView mount_;
    private boolean calendarExpanded = true;
    /**
     * These are the two actions the receiver is registered for in onStart: UPDATE_CNT carries a
     * row position to delete, and UPDATE_MSG is only logged.
     */
    private String ACTION_UPDATE_CNT = "UPDATE_CNT";
    private String ACTION_UPDATE_MSG = "UPDATE_MSG";
    MyMainReceiver myMainReceiver;

    /**
     * Turns an UPDATE_CNT broadcast into a delete confirmation dialog; input it cannot use is
     * dropped without showing anything.
     */
    private class MyMainReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_UPDATE_CNT)) {
                PSI_Debug.out("KEY_MSG_TO_SERVICE");
                String message = intent.getStringExtra("KEY_MSG_TO_SERVICE");
                // A missing extra, non-numeric text or an index outside dataList each return here;
                // for example " 3 " is trimmed to 3 and accepted only if dataList holds at least
                // four rows.
                if (message == null) {
                    return;
                }
                final int position;
                try {
                    position = Integer.parseInt(message.trim());
                } catch (NumberFormatException e) {
                    return;
                }
                if (position < 0 || position >= dataList.size()) {
                    return;
                }
                // The chosen row's id, taken now: a reload may replace dataList while the dialog is open.
                final int id = dataList.get(position).getId();
                String no = "ยกเลิก";
                String yes = "ตกลง";
                DialogInterface.OnClickListener onClickNo = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                DialogInterface.OnClickListener onClickYes = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The bound is checked again against dataList as it stands when the user
                        // confirms; if the check fails, the dialog just closes.
                        if (position < 0 || position >= dataList.size()) {
                            dialog.dismiss();
                            return;
                        }
                        // The id is the one of the row the user chose, whichever dataList is
                        // current at that moment.
                        final String url_delete = RequestUrl.url_todolist_delete + "/" + id;
                        // The delete sends an empty parameter map; the item id travels only in the
                        // URL path.
                        HashMap<String, Object> params = new HashMap<>();
                        RequestHandler.getInstance().postRequest(context, GlobalVar.getEmpCode(), params, url_delete, new RequestListener() {
                            @Override
                            public void onSuccess(HashMap<String, Object> response) {
                                String Url = (String) response.get("Url");
                                // Only the reply for this exact delete URL is handled; on a match
                                // the result dialogs run and the month's calendar events are
                                // requested again.
                                if (url_delete.equals(Url)) {
                                    DeleteTodolistFinish(response, position);
                                    get_month();
                                }
                            }
                        });
                    }
                };
                DialogCreate.Alert2Button(context, "คุณต้องการลบข้อมูลหรือไม่", no, yes, onClickNo, onClickYes);
            } else if (action.equals(ACTION_UPDATE_MSG)) {
                PSI_Debug.out("ACTION_UPDATE_MSG");
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any request below, all of which pass GlobalVar.getEmpCode().
        GlobalVar.getInstance(this);
        setContentView(R.layout.activity_todolist_add);
        headerView = (HeaderViewTodolist) findViewById(R.id.headerView);
        headerView.setTextTitle("To do list");

        /**
         * Calender bar
         */
        ImageView ibCalendar = headerView.findViewById(R.id.ibCalendar);
        rvEmployee = (RecyclerView) findViewById(R.id.rvEmployee);
        layoutEndTime = (LinearLayout) findViewById(R.id.layoutEndTime);
        layoutEmployee = (LinearLayout) findViewById(R.id.layoutEmployee);
        add_taskjob = (ImageView) findViewById(R.id.add_taskjob);
        icon_next_mount = (ImageView) findViewById(R.id.icon_next_mount);
        icon_back_mount = (ImageView) findViewById(R.id.icon_back_mount);
        add_taskjob.setOnClickListener(this);
        mount_ = (TextView) findViewById(R.id.mount_);
        // Needs rvEmployee, which is looked up above, and binds the adapter to the current
        // dataList.
        setContentV();


        /************************
         * Calender bar
         ***************************/
        compactCalendarView = (CompactCalendarView) findViewById(R.id.calendar_view);

        /********color calender***********/
        compactCalendarView.setCurrentSelectedDayTextColor(Color.parseColor("#FFFFFF"));
        compactCalendarView.setCurrentDayTextColor(Color.parseColor("#FFFFFF"));
        // Both callbacks write File_Confix_Data.currentDate before calling reqtodolist_get,
        // because that method reads it to build its query.
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                compactCalendarView.getEvents(dateClicked);
                // yyyy-MM-dd in the default locale is the format sent as the date query parameter.
                File_Confix_Data.currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dateClicked);
                PSI_Debug.out("dateClicked " + File_Confix_Data.currentDate);
                reqtodolist_get();
            }

            @Override

            public void onMonthScroll(Date firstDayOfNewMonth) {

                PSI_Debug.out("Month was scrolled to: " + firstDayOfNewMonth);

                SimpleDateFormat format = new SimpleDateFormat("MMM yyyy", Locale.ENGLISH);
                String dateStr = format.format(firstDayOfNewMonth);
                mount_.setText(dateStr);

                // A month scroll selects that month's first day, so the list shows that day's
                // items. currentmonth is written before get_month reads it.
                File_Confix_Data.currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(firstDayOfNewMonth);
                reqtodolist_get();

                File_Confix_Data.currentmonth = new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(firstDayOfNewMonth);
                get_month();
            }
        });
        ibCalendar.setPadding(15, 15, 15, 15);
        ibCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // calendarExpanded true means the calendar is expanded (250dp, padding 15); false
                // means collapsed to 75dp. The initial true matches the padding set just above.
                if (calendarExpanded) {
                    calendarExpanded = false;
                    ibCalendar.setImageResource(R.drawable.to_do_list_calendar_icon_);
                    // Collapsing uses setHeightCalendarView, which also makes Saturday the first
                    // day of the week. Expanding uses setHeight, which also sets the target
                    // height, and then shows the calendar with an animation.
                    setHeightCalendarView(75);
                    ibCalendar.setPadding(0, 0, 0, 0);
                } else {
                    calendarExpanded = true;
                    setHeight(250);

                    compactCalendarView.showCalendarWithAnimation();
                    ibCalendar.setImageResource(R.drawable.stack_view_icon_3x);
                    ibCalendar.setPadding(15, 15, 15, 15);
                }
            }
        });

        icon_next_mount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a month-year picker; the chosen date drives the same refresh that a month
                // scroll does.
                MonthYearPickerDialog pd = new MonthYearPickerDialog();

                pd.setListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The deprecated Date constructor takes the year minus 1900 and a
                        // zero-based month, matching the zero-based month DatePicker reports;
                        // month 0 with day 1 gives the first of January of the chosen year.
                        Date dateMonth = new Date(year - 1900, month, dayOfMonth);
                        PSI_Debug.out("Month was scrolled to: " + view);

                        SimpleDateFormat format = new SimpleDateFormat("MMM yyyy", Locale.ENGLISH);
                        String dateStr = format.format(dateMonth);
                        compactCalendarView.setCurrentDate(dateMonth);
                        compactCalendarView.invalidate();
                        mount_.setText(dateStr);

                        File_Confix_Data.currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dateMonth);
                        reqtodolist_get();

                        File_Confix_Data.currentmonth = new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(dateMonth);
                        get_month();
                    }
                });
                pd.show(getSupportFragmentManager(), "MonthYearPickerDialog");
            }
        });

        compactCalendarView.setUseThreeLetterAbbreviation(true);


    }

    /**
     * Converts dp to pixels using the display density, so 250dp on a density-2 screen becomes
     * 500px. It sets both the layout height and the calendar's target height on the UI thread, and
     * the calendar's context must be an Activity or the cast fails.
     */
    public void setHeight(float newHeightInDp) {
        Context context = compactCalendarView.getContext();
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, newHeightInDp, context.getResources().getDisplayMetrics());
                compactCalendarView.getLayoutParams().height = pixel;
                compactCalendarView.setFocusable(true);
                compactCalendarView.setTargetHeight(pixel);
                compactCalendarView.requestLayout();
                compactCalendarView.invalidate();
            }
        });
    }

    /**
     * Uses the same dp conversion as setHeight, so 75dp at density 3 becomes 225px. It sets only
     * the layout height, not the target height, and switches the first day of the week to
     * Saturday.
     */
    public void setHeightCalendarView(float newHeightInDp) {
        Context context = compactCalendarView.getContext();
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, newHeightInDp, context.getResources().getDisplayMetrics());
                compactCalendarView.getLayoutParams().height = pixel;
                compactCalendarView.setFirstDayOfWeek(Calendar.SATURDAY);
                compactCalendarView.setFocusable(true);
                compactCalendarView.requestLayout();
                compactCalendarView.invalidate();
            }
        });
    }

    private void setContentV() {
        rvEmployee.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapterTaskJob = new AdapterToDoList(this, dataList);
        rvEmployee.setAdapter(adapterTaskJob);
        adapterTaskJob.setOnItemClickListener((position, view) -> {
            final String url = RequestUrl.url_todolist_show + "/" + dataList.get(position).getId();
            RequestHandler.getInstance().getRequest(this, GlobalVar.getEmpCode(), url, new TodolistDetailListener(this, url));
        });
    }

    /**
     * With a true Status, saves the raw Data JSON in GlobalVar and opens
     * ActivityTodolist_CreateUpdate. The item is passed only through GlobalVar, not as an Intent
     * extra. A false Status does nothing, and Status must be a non-null Boolean for the unboxing
     * to succeed.
     */
    public void Gettodolist(HashMap<String, Object> hs) {
        boolean status = ((Boolean) hs.get("Status")).booleanValue();
        if (status) {

            String data = (String) hs.get("Data");
            Gson gson = new Gson();
            PSI_Debug.out("codeData " + data);
            GlobalVar.setTodolistShow(data);
            Intent i = new Intent(ActivityTodolist.this, ActivityTodolist_CreateUpdate.class);
            startActivity(i);

        }
    }

    /**
     * Shows the progress dialog, then fetches items for File_Confix_Data.currentDate; each branch
     * of GettodolistFinish dismisses the dialog.
     */
    public void reqtodolist_get() {
        Dialog_show();
        RequestHandler req = RequestHandler.getInstance();
        final String todolist_get = RequestUrl.url_todolist_get + "?date=" + File_Confix_Data.currentDate;
        req.getRequest(this, GlobalVar.getEmpCode(), todolist_get.toString(), new RequestListener() {
            @Override
            public void onSuccess(HashMap<String, Object> hs) {
                String Url = (String) hs.get("Url");
                if (todolist_get.equals(Url)) {
                    GettodolistFinish(hs);
                }
            }
        });
    }


    /**
     * Resets the screen to today on every start, so coming back from the create or edit screens
     * reloads both the calendar events and the day list.
     */
    @Override
    public void onStart() {
        super.onStart();
        myMainReceiver = new MyMainReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_UPDATE_CNT);
        intentFilter.addAction(ACTION_UPDATE_MSG);
        // The receiver accepts only broadcasts from this app. A new receiver object is created on
        // each start and must be unregistered in onStop.
        registerReceiver(myMainReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);


        // currentmonth and currentDate are each written just before the request that reads them.
        File_Confix_Data.currentmonth = new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(new Date());
        get_month();

        File_Confix_Data.currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        SimpleDateFormat format = new SimpleDateFormat("MMM yyyy", Locale.ENGLISH);
        String dateStr = format.format(new Date());
        mount_.setText(dateStr);
        reqtodolist_get();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View view) {
        if (view == add_taskjob) {
            previousActivity(new Intent(ActivityTodolist.this, ActivityTodolist_CreateNew.class), 0);
        }
    }

    /**
     * Cancels the requests RequestHandler holds for this activity; onDestroy calls it after
     * dismissing the dialog.
     */
    private void clear() {
        RequestHandler.getInstance().cancelAPI(this);
    }

    /**
     * Parses Data into M_TodolistGet. With at least one item it saves the JSON through
     * GlobalVar.setProjectlist, shows the list and hides the empty-state layout. With no items it
     * shows the empty state, and a false Status shows the response's Error text.
     */
    public void GettodolistFinish(HashMap<String, Object> hs) {
        boolean status = ((Boolean) hs.get("Status")).booleanValue();
        if (status) {

            String data = (String) hs.get("Data");
            Gson gson = new Gson();
            todolist = gson.fromJson(data.toString(), M_TodolistGet.class);
            PSI_Debug.out("GettodolistFinish" + data);
            if (todolist.getData().size() > 0) {
                GlobalVar.setProjectlist(data);
                Dialog_dismiss();
                layoutEndTime.setVisibility(View.INVISIBLE);
                rvEmployee.setVisibility(View.VISIBLE);
                layoutEmployee.setVisibility(View.VISIBLE);


                // The receiver and row clicks index into this new list, and the adapter receives
                // its contents through addAll.
                dataList = new ArrayList<>();
                dataList.addAll(todolist.getData());
                adapterTaskJob.addAll(dataList);
            } else {
                layoutEndTime.setVisibility(View.VISIBLE);
                // In the empty case rvEmployee's own visibility is left as it was; only its
                // container layoutEmployee is hidden.
                layoutEmployee.setVisibility(View.GONE);
                Dialog_dismiss();
            }
        } else {
            Dialog_dismiss();
            String error = (String) hs.get("Error");
            DialogCreate.Alert(this, error);
        }
    }

    /**
     * Reformats a date string from one pattern to another, parsing and formatting with a Thai
     * locale. An empty pattern falls back to dd/MM/yyyy for input or yyyy-MM-dd for output, so
     * with both empty a day/month/year string comes back as year-month-day. A parse failure
     * returns an empty string, and both patterns must be non-null.
     */
    public static String formattedDateFromString(String inputFormat, String outputFormat, String inputDate) {
        if (inputFormat.equals("")) { // if inputFormat = "", set a default input format.
            inputFormat = "dd/MM/yyyy";
        }
        if (outputFormat.equals("")) {
            outputFormat = "yyyy-MM-dd";
        }

        Locale locale = new Locale("th");
        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, locale);
        SimpleDateFormat outputParser = new SimpleDateFormat(outputFormat, new Locale("th"));

        Date date = null;
        String output = "";
        try {
            date = inputParser.parse(inputDate);
            output = outputParser.format(date);
        } catch (Exception e) {

        }
        return output;
    }


    public void get_month() {
        RequestHandler req = RequestHandler.getInstance();
        final String todolist_get = RequestUrl.url_todolist_get + "?month=" + File_Confix_Data.currentmonth;
        req.getRequest(this, GlobalVar.getEmpCode(), todolist_get.toString(), new RequestListener() {
            @Override
            public void onSuccess(HashMap<String, Object> hs) {
                String Url = (String) hs.get("Url");
                if (todolist_get.equals(Url)) {
                    monthdata(hs);
                }
            }
        });
    }

    /**
     * Rebuilds the calendar events: all existing events are removed, then one event per returned
     * item is added at that item's date, with the item's name as its data. If any item's date lies
     * before now, indicators are set to draw below selected days, and nothing here turns that off
     * again.
     */
    public void monthdata(HashMap<String, Object> hs) {
        boolean status = ((Boolean) hs.get("Status")).booleanValue();
        if (status) {
            String data = (String) hs.get("Data");
            Gson gson = new Gson();
            M_TodolistGetMonth month_ = gson.fromJson(data.toString(), M_TodolistGetMonth.class);
            compactCalendarView.removeAllEvents();
            if (month_.getData().size() > 0) {
                for (int i = 0; i < month_.getData().size(); i++) {
                    final Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        // Both parses read the same yyyy-MM-dd string. If parsing throws, calendar
                        // keeps the current time from getInstance, and the event is still added at
                        // that time.
                        calendar.setTime(dateFormat.parse(month_.getData().get(i).getDate()));
                        Date convertedDate = format.parse(month_.getData().get(i).getDate());
                        Date d1 = new Date();
                        // The parsed date falls at midnight, so an item dated today already counts
                        // as before now.
                        if (d1.after(convertedDate)) {
                            compactCalendarView.shouldDrawIndicatorsBelowSelectedDays(true);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    long time = calendar.getTimeInMillis();
                    Event event = new Event(Color.parseColor("#00A786"), time, month_.getData().get(i).getName());
                    compactCalendarView.addEvent(event);
                }

            }
        } else {
            // The failure path matches GettodolistFinish: it dismisses the dialog and shows the
            // Error text.
            Dialog_dismiss();
            String error = (String) hs.get("Error");
            DialogCreate.Alert(this, error);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registerReceiver call in onStart.
        unregisterReceiver(myMainReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Dialog_dismiss();
        clear();

    }

    /**
     * Does nothing unless the response carries Data. When the outer Status and the parsed inner
     * status are both true, an alert appears whose OK button reloads the day list. An inner
     * refusal shows result_desc. With an outer Status of false, result code 001 leads to
     * ActivityLogin after OK and any other code shows result_desc.
     */
    public void DeleteTodolistFinish(HashMap<String, Object> hs, int position) {
        Boolean status = ((Boolean) hs.get("Status")).booleanValue();
        if (hs.get("Data") != null) { // a refusal (status false) carries its reason and result code too
            String data = (String) hs.get("Data");
            Gson gson = new Gson();
            M_Complete_Project_Create project_create = gson.fromJson(data.toString(), M_Complete_Project_Create.class);

            if (status) {
                if (project_create.isStatus()) {
                    // The alert is posted to the main looper, so it is shown on the UI thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            DialogCreate.Alert(ActivityTodolist.this, "สำเร็จ", getResources().getString(R.string.txt_ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            reqtodolist_get();
                                        }
                                    });
                        }
                    });
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            DialogCreate.Alert(ActivityTodolist.this, project_create.getResult_desc());
                        }
                    });

                }
            } else {
                // The result code is compared as a string, so it must be non-null here.
                if (project_create.getResult_code().equals("001")) {
                    DialogCreate.Alert(this, project_create.getResult_desc(), getResources().getString(R.string.txt_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent(ActivityTodolist.this, ActivityLogin.class);
                                    startActivity(i);
                                }
                            });
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            DialogCreate.Alert(ActivityTodolist.this, project_create.getResult_desc());
                        }
                    });

                }
            }
        }
    }
}
