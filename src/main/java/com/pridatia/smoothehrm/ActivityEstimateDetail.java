/*
 * Shows a score history loaded from a URL that another screen leaves in
 * File_Confix_Data.scoreHistoryUrl. onCreate exits early if that URL is null; otherwise it builds
 * the list and calls reqPerformance, which issues a GET through API_Get_evaluation. Both response
 * callbacks pack the outcome into a map with Status, Data and Error keys and pass it to SetDataS.
 * SetDataS parses a successful body into M_ScoreHistory, replaces dataList and hands it to the
 * adapter, or else shows an alert.
 */
package com.pridatia.smoothehrm;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pridatia.adapter.AdapterEstimateDetail;
import com.pridatia.customview.HeaderView;
import com.pridatia.datamodel.M_ScoreHistory;
import com.pridatia.services.GlobalVar;

import cz.msebera.android.httpclient.Header;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import network.connect.helper.DialogCreate;

public class ActivityEstimateDetail extends HRMActivity {
    private HeaderView headerView;
    private RecyclerView rvEstimate;
    private AdapterEstimateDetail adapterEstimateDetail;
    /**
     * Kept as a field rather than a local so the Runnable posted in SetDataS can read the result
     * description after SetDataS returns.
     */
    private M_ScoreHistory get_ScoreHistory;
    /**
     * The adapter is built with this instance; SetDataS later points the field at a new list
     * before handing that list to the adapter.
     */
    private ArrayList<M_ScoreHistory.DataBean> dataList = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (File_Confix_Data.scoreHistoryUrl == null) { // the process was restarted: the screen that set it is gone
            finish();
            // The return stops onCreate from going on to inflate the layout and send the request
            // once finish has been called.
            return;
        }
        setContentView(R.layout.activity_job_description);

        GlobalVar.getInstance(this);

        headerView = findViewById(R.id.headerView);
        headerView.setTextTitle(getResources().getString(R.string.txt_estimate_detail));

        rvEstimate = findViewById(R.id.rvEstimate);

        rvEstimate.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapterEstimateDetail = new AdapterEstimateDetail(this, dataList);
        rvEstimate.setAdapter(adapterEstimateDetail);

        adapterEstimateDetail.setOnItemClickListener(new AdapterEstimateDetail.ClickListener() {
            @Override
            public void OnItemClick(int position, View v) {

                            }
        });
reqPerformance();
    }

    public void reqPerformance(){
        // The employee code is passed as the accesstoken argument, which ends up in the
        // Authorization header.
        API_Get_evaluation(this, GlobalVar.getEmpCode(), File_Confix_Data.scoreHistoryUrl);
    }

    public void API_Get_evaluation(final Context context, final String accesstoken, final String urlPath) {
        // One map per request, filled by whichever callback fires and then passed to SetDataS.
        final HashMap<String, Object> resultDatalistExtrasList = new HashMap<>();
        AsyncHttpClient client = new AsyncHttpClient();
        client.setURLEncodingEnabled(true);
        // The timeout is given in milliseconds: 120 * 1000 = 120000, which is two minutes.
        client.setTimeout(120 * 1000);
        // The header value is the word Bearer followed by the accesstoken argument.
        client.addHeader("Authorization", "Bearer  " + accesstoken);
        client.get(context, urlPath, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                // called before request is started
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                String res = null;
                try {
                    // no body on a reply such as 204 No Content
                    if (response != null) {
                        // res stays null when there is no body or when decoding fails.
                        res = new String(response, "UTF-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Status true only means an HTTP success reply; whether the body itself reports
                // success is checked in SetDataS.
                resultDatalistExtrasList.put("Status", true);
                resultDatalistExtrasList.put("Data", res);
                resultDatalistExtrasList.put("Error", "");
                SetDataS(resultDatalistExtrasList);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                String res = null;
                try {
                    // no body when the connection itself failed
                    if (errorResponse != null) {
                        res = new String(errorResponse, "UTF-8");
                    }
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }

                resultDatalistExtrasList.put("Status", false);
                resultDatalistExtrasList.put("Data", res);
                // The Error entry is the generic connection message whatever the status code; any
                // body goes under Data.
                resultDatalistExtrasList.put("Error", context.getString(R.string.Connection_Error));
                SetDataS(resultDatalistExtrasList);

            }
        });
    }

    private void SetDataS(HashMap<String, Object> Data_Set) {
        // Both callbacks always put Status, so this unboxing finds a value.
        boolean Status = (boolean) Data_Set.get("Status");
        if (Status) {
            String dataapi = (String) Data_Set.get("Data");
            PSI_Debug.out("SetDataS"+dataapi);
            Gson gson = new Gson();
            get_ScoreHistory = gson.fromJson(dataapi.toString(), M_ScoreHistory.class);
            if (get_ScoreHistory.isStatus()) {

                dataList = new ArrayList<>();
                dataList.addAll(get_ScoreHistory.getData());
                adapterEstimateDetail.addAll(dataList);
            } else {
                // The alert is posted to the main looper's queue, so it runs on the main thread
                // whichever thread delivers this callback.
                new Handler(Looper.getMainLooper())
                        .post(new Runnable() {
                            @Override
                            public void run() {
                                DialogCreate.Alert(ActivityEstimateDetail.this, get_ScoreHistory.getResult_desc());
                            }
                        });
            }
        } else {
            String textError = (String) Data_Set.get("Error");
            // Shows the connection error text that onFailure stored under Error.
            DialogCreate.Alert(this, textError);

        }
    }

}
