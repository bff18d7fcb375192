/*
 * Lists the user's clock-in and clock-out records for one month and lets them pick another month.
 * onCreate requests the current month from the registration endpoint. Picking a month in
 * MonthYearPickerDialog stores the year and month, and updateDate repeats the request.
 * GetlistRegistrationFinish parses the reply into M_RegistrationMonth, fills a new
 * AdapterTimeStamp and sets the Thai month name from the shared calendar; it alerts instead on
 * empty data, server errors or result code "001". The static helpers convert timestamp strings
 * with Thai-locale formatters.
 */
package com.pridatia.smoothehrm;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pridatia.adapter.AdapterTimeStamp;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.customview.HeaderView;
import com.pridatia.datamodel.M_RegistrationMonth;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import network.connect.helper.DialogCreate;

public class ActivityTimeStamp extends HRMActivity implements View.OnClickListener {

    private HeaderView headerView;
    private RecyclerView rvTimeStamp;
    private AdapterTimeStamp adapterTimeStamp;
    private RelativeLayout layoutMonthYear,no_data;
    private TextView tvMonthYear;
    /**
     * mMonth is kept 1-based (1 to 12) for the query string, while Calendar months are 0-based, so
     * each conversion adds or subtracts one.
     */
    private int mYear, mMonth, mDay;
    private final int DATE_DIALOG_ID = 1;

    private String monthYearStr;
    private SimpleDateFormat sdf = new SimpleDateFormat("MMM yyyy");
    private SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Shared with GetlistRegistrationFinish, which formats this calendar's month for the title, so
     * updateDate sets it before each new request.
     */
    private Calendar calendar;
    private Button btLeavetime;

    /**
     * Wraps the base context with ViewPump so its interceptors act on views inflated in this
     * activity.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history_timestamp);

        no_data=findViewById(R.id.no_data);
        GlobalVar.getInstance(this);

        /*customize action bar*/
        headerView = findViewById(R.id.headerView);
        headerView.setTextTitle("ประวัติ เวลาเข้า - ออกงาน");
        rvTimeStamp = findViewById(R.id.rvTimeStamp);
        tvMonthYear = findViewById(R.id.tvMonthYear);
        layoutMonthYear = findViewById(R.id.layoutMonthYear);
        btLeavetime=findViewById(R.id.btLeavetime);
        layoutMonthYear.setOnClickListener(this);
        rvTimeStamp.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0 for January, so adding one sends month=1.
        mMonth = calendar.get(Calendar.MONTH) + 1;
        reqTimestamp(String.valueOf(mYear), String.valueOf(mMonth));
        btLeavetime.setVisibility(View.GONE);
    }

    public void reqTimestamp(String sYear, String sMonth) {
        // Month and year go as plain decimal text with no zero padding; for example, month 3 gives
        // "month=3".
        String getURL = RequestUrl.url_personal_registration + "?month=" + sMonth +
                "&year=" + sYear;
        // Dialog_show here is matched by Dialog_dismiss in every branch of
        // GetlistRegistrationFinish.
        Dialog_show();
        RequestHandler.getInstance().getRequest(this, GlobalVar.getEmpCode(), getURL, new RequestListener() {
            @Override
            public void onSuccess(HashMap<String, Object> parameters) {
                String broadcast = (String) parameters.get("Url");

                // only handle the response to this exact request
                if (getURL.equals(broadcast)) {
                    GetlistRegistrationFinish(parameters);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The picker's listener receives a 0-based month, stores the 1-based value in mMonth and
        // triggers a new request through updateDate.
        if (view.equals(layoutMonthYear)) {
            MonthYearPickerDialog pd = new MonthYearPickerDialog();
            DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    // For example, a pick delivering month 2 and day 1 gives monthYearStr
                    // "<year>-3-1" and mMonth 3, without zero padding.
                    monthYearStr = year + "-" + (month + 1) + "-" + day;
                    PSI_Debug.out("updateDatemYear" + mYear + "mMonth" + month + "mDay" + day);
                    mYear = year;
                    mMonth = month + 1;
                    mDay = day;
                    updateDate();
                }
            };
            pd.setListener(listener);
            pd.show(getSupportFragmentManager(), "MonthYearPickerDialog");
        }
    }

    protected void updateDate() {
        // Moves the shared calendar to the picked month before the request, so the title formatted
        // from it when the reply arrives names that month.
        calendar.set(Calendar.MONTH, mMonth - 1);
        calendar.set(Calendar.YEAR, mYear);
        PSI_Debug.out("updateDatemYear" + String.valueOf(mYear) + "mMonth" + String.valueOf(mMonth));
        reqTimestamp(String.valueOf(mYear), String.valueOf(mMonth));
    }
    @Override
    protected void onDestroy() {
        Dialog_dismiss();
        clear();
        super.onDestroy();
    }
    private void clear() {
        RequestHandler.getInstance().cancelAPI(this);
    }
    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * The Boolean Status entry of the map is checked first, then the status parsed from the Data
     * JSON; a null entry for either throws. Each call builds a fresh AdapterTimeStamp rather than
     * updating the old one.
     */
    public void GetlistRegistrationFinish (HashMap<String, Object> parameters)
    {
        Boolean brStatus = (Boolean) parameters.get("Status");
        String codeData = (String) parameters.get("Data");
        PSI_Debug.out("codeData "+codeData);
        Gson objGson = new Gson();
        M_RegistrationMonth sResp = objGson.fromJson(codeData.toString(), M_RegistrationMonth.class);
        if (brStatus) {
            if (sResp.isStatus()) {
                no_data.setVisibility(View.GONE);
                Dialog_dismiss();
                sResp.isConfirm_status();
                // With an empty list, the previous adapter and title stay in place and an alert
                // shows the requested month number and year.
                if (sResp.getData().size()>0)
                {
                    adapterTimeStamp = new AdapterTimeStamp(this, sResp);
                    rvTimeStamp.setAdapter(adapterTimeStamp);
                    adapterTimeStamp.addAll(sResp);
                    // "%tB" with the Thai locale prints the calendar's full month name, followed
                    // by the year taken from mYear.
                    tvMonthYear.setText(String.format(new Locale("th"), "%tB", calendar) + " " + String.valueOf(mYear));
                }
                else {
                    DialogCreate.Alert(this,"No data "+String.valueOf(mMonth)+" "+String.valueOf(mYear));
                }
            } else {
                Dialog_dismiss();
                // When the parsed status is false, the list and title are still refreshed from the
                // response before the server message is shown.
                adapterTimeStamp = new AdapterTimeStamp(this, sResp);
                rvTimeStamp.setAdapter(adapterTimeStamp);
                adapterTimeStamp.addAll(sResp);
                tvMonthYear.setText(String.format(new Locale("th"), "%tB", calendar) + " " + String.valueOf(mYear));
                DialogCreate.Alert(this, sResp.getMessage());
            }
        } else {
            Dialog_dismiss();
            // Result code "001" shows the message with an OK button that opens ActivityLogin
            // through nextActivityAndFinish; other codes only alert.
            if (sResp.getResult_code().equals("001")) {
                DialogCreate.Alert(this,sResp.getMessage(), getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent web = new Intent(ActivityTimeStamp.this, ActivityLogin.class);
                        nextActivityAndFinish(web, 0);
                    }
                });
            } else {
                DialogCreate.Alert(this, sResp.getMessage());
            }
        }

    }
    /**
     * By default reformats yyyy-MM-dd HH:mm:ss into dd/MM/yy HH:mm:ss with Thai-locale formatters.
     * Parse failures and a null date return "", and a null format throws.
     */
    public static String formattedDateFromString(String inputFormat, String outputFormat, String inputDate){

        String outputDate = "";
        if(inputFormat.equals("")){
            inputFormat = "yyyy-MM-dd HH:mm:ss";
        }
        if(outputFormat.equals("")){
            outputFormat = "dd/MM/yy HH:mm:ss";
        }
        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat,new Locale("th"));
        SimpleDateFormat outputParser = new SimpleDateFormat(outputFormat,new Locale("th"));

        try {
            Date date = inputParser.parse(inputDate);
            outputDate = outputParser.format(date);
        } catch (Exception e) {
        }
        return outputDate;
    }
    /**
     * Its default input is the dd/MM/yy HH:mm:ss output of formattedDateFromString, and it keeps
     * only dd/MM/yy, so chaining the two yields the date part of a server timestamp.
     */
    public static String DateFromString(String inputFormat, String outputFormat, String inputDate){

        String outputDate = "";
        if(inputFormat.equals("")){
            inputFormat = "dd/MM/yy HH:mm:ss";
        }
        if(outputFormat.equals("")){
            outputFormat = "dd/MM/yy";
        }
        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat,new Locale("th"));
        SimpleDateFormat outputParser = new SimpleDateFormat(outputFormat,new Locale("th"));

        try {
            Date date = inputParser.parse(inputDate);
            outputDate = outputParser.format(date);
        } catch (Exception e) {
        }
        return outputDate;
    }
    /**
     * Uses the same default input as DateFromString but keeps only HH:mm:ss, giving the time part;
     * failures return "".
     */
    public static String TimeFromString(String inputFormat, String outputFormat, String inputDate){

        String outputDate = "";
        if(inputFormat.equals("")){
            inputFormat = "dd/MM/yy HH:mm:ss";
        }
        if(outputFormat.equals("")){
            outputFormat = "HH:mm:ss";
        }
        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat,new Locale("th"));
        SimpleDateFormat outputParser = new SimpleDateFormat(outputFormat,new Locale("th"));

        try {
            Date date = inputParser.parse(inputDate);
            outputDate = outputParser.format(date);
        } catch (Exception e) {
        }
        return outputDate;
    }
}
