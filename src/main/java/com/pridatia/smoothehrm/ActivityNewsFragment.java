/*
 * Lists news items fetched from the server and opens one when it is tapped. onCreate calls
 * reqNewsList, whose callback passes the response map to GetNewsListFinish; that parses the JSON
 * into news_list and calls setContent to build the RecyclerView adapter. Tapping a row requests
 * that row's URL, and GetNewsDetailFinish stores the parsed item in File_Confix_Data.news_detail
 * and starts ActivityNewsDetail with request code 0. onActivityResult reloads the list for that
 * code. Both requests are skipped with no message when isOnline reports no network, and every
 * failure path dismisses the progress dialog.
 */
package com.pridatia.smoothehrm;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pridatia.adapter.AdapterNews;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.customview.HeaderView;
import com.pridatia.datamodel.M_NewsDetail;
import com.pridatia.datamodel.M_NewsList;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;

import java.util.HashMap;

import network.connect.helper.DialogCreate;

public class ActivityNewsFragment extends HRMActivity
{
    private RecyclerView rvNews;
    private AdapterNews adapterNews;
    /**
     * Stays null until a list response parses, and is replaced on each reload; setContent and the
     * click handler both read it.
     */
    private M_NewsList news_list = null;
    private HeaderView headerView;
    private RelativeLayout no_data;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        GlobalVar.getInstance(ActivityNewsFragment.this);
        setContentView(R.layout.fragment_news);
        rvNews = findViewById(R.id.rvNews);
        headerView = findViewById(R.id.headerView);
        headerView.setTextTitle("ข่าวประชาสัมพันธ์");
        no_data = findViewById(R.id.no_data);
        reqNewsList();
    }

    /**
     * Each call sets a new layout manager and a new adapter on rvNews, dropping the previous ones;
     * nothing happens while news_list is null.
     */
    private void setContent()
    {
        if (news_list != null){
            rvNews.setLayoutManager(new LinearLayoutManager(ActivityNewsFragment.this, LinearLayoutManager.VERTICAL, false));
            adapterNews = new AdapterNews(ActivityNewsFragment.this, news_list);
            rvNews.setAdapter(adapterNews);
            adapterNews.addAll(news_list);
            adapterNews.setOnItemClickListener(new AdapterNews.ClickListener()
            {
                @Override
                public void OnItemClick(final int position, View view)
                {
                    // Offline taps are ignored and show no message.
                    if (isOnline())
                    {
                        Dialog_show();
                        // The row's own URL is the request address, so the response below can be
                        // matched against it.
                        String Url = news_list.getData().getData().get(position).getUrl();
                        RequestHandler.getInstance().getRequest(ActivityNewsFragment.this, GlobalVar.getEmpCode(), Url, new RequestListener() {
                            @Override
                            public void onSuccess(HashMap<String, Object> result) {
                                String Url = (String)result.get("Url");
                                // The response is accepted only if its "Url" entry equals the URL
                                // of the row now at this position; any other reply is dropped.
                                if (news_list.getData().getData().get(position).getUrl().equals(Url)) {
                                    GetNewsDetailFinish(result);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            // Request code 0 is the one GetNewsDetailFinish uses to start ActivityNewsDetail, so
            // returning from a detail screen fetches the list again.
            case 0:
                reqNewsList();
                break;
            default:
                break;
        }
    }


    public void reqNewsList()
    {
        if (isOnline()){
            Dialog_show();
            // The employee code from GlobalVar is sent with the request; the handlers read the
            // result map's "Url", "Status" and "Data" entries.
            RequestHandler.getInstance().getRequest(ActivityNewsFragment.this, GlobalVar.getEmpCode(), RequestUrl.url_news_list, new RequestListener() {
                @Override
                public void onSuccess(HashMap<String, Object> result) {
                    String Url = (String)result.get("Url");
                    // Replies whose "Url" entry is not the list URL are ignored.
                    if (RequestUrl.url_news_list.equals(Url)) {
                        GetNewsListFinish(result);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed and this activity's pending requests are cancelled
        // through RequestHandler before the base teardown runs.
        Dialog_dismiss();
        this.clear();
        super.onDestroy();
    }

    private void clear() {
        RequestHandler.getInstance().cancelAPI(ActivityNewsFragment.this);
    }

    public void GetNewsListFinish(HashMap<String, Object> result)
    {
        // "Status" is the request-level flag from the result map, while news_list.isStatus() is
        // the flag inside the JSON body; both must be true for the list to show. A null Status or
        // Data fails only inside the try, where unboxing or toString throws.
        Boolean status = (Boolean) result.get("Status");
        String data = (String) result.get("Data");
        Gson gson = new Gson();
        PSI_Debug.out("GetNewsDetailFinish"+ data);
        try
        {
            // The empty-state view is hidden up front and shown again only from the catch block,
            // so a parsed error response still keeps it hidden.
            no_data.setVisibility(View.GONE);
            news_list = gson.fromJson(data.toString(), M_NewsList.class);
            if (status)
            {
                if (news_list.isStatus())
                {
                    Dialog_dismiss();

                    setContent();

                    adapterNews.addAll(news_list);
                }
                else
                {
                    Dialog_dismiss();
                    // The alert is posted to a Handler on the main looper, so it runs on the UI
                    // thread after the current callback returns.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run()
                        {
                            DialogCreate.Alert(ActivityNewsFragment.this, news_list.getMessage());

                        }
                    });
                }
            }
            else
            {
                Dialog_dismiss();
                // Result code "001" shows an alert whose OK button opens ActivityLogin; any other
                // code shows the server message on its own.
                if (news_list.getResult_code().equals("001")){ // token หมดอายุ
                    DialogCreate.Alert(ActivityNewsFragment.this, news_list.getMessage(), getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            Intent intent = new Intent(ActivityNewsFragment.this, ActivityLogin.class);
                            startActivity(intent);
                        }
                    });
                }else{
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run()
                        {
                            DialogCreate.Alert(ActivityNewsFragment.this, news_list.getMessage());

                        }
                    });
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Reached on missing Data, malformed JSON or a null Status, and leaves the empty-state
            // view visible.
            no_data.setVisibility(View.VISIBLE);
            Dialog_dismiss();
        }
    }
    /**
     * Like GetNewsListFinish, a null Data, bad JSON or null Status falls into the catch, which
     * dismisses the dialog and shows the connection error.
     */
    public void GetNewsDetailFinish(HashMap<String, Object> result)
    {
        try
        {
            Boolean status = (Boolean) result.get("Status");
            String data = (String) result.get("Data");
            Gson gson = new Gson();
            M_NewsDetail news_detail = gson.fromJson(data.toString(), M_NewsDetail.class);

            PSI_Debug.out("GetNewsDetailFinish"+ data);
            if (status)
            {
                if (news_detail.isStatus())
                {
                    Dialog_dismiss();
                    // The item is passed through this static rather than Intent extras;
                    // ActivityNewsDetail reads it in onCreate, so it must be set before that
                    // activity starts.
                    File_Confix_Data.news_detail = news_detail;
                    startActivityForResult(new Intent(ActivityNewsFragment.this, ActivityNewsDetail.class), 0);
                }
                else
                {
                    Dialog_dismiss();
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run()
                        {
                            DialogCreate.Alert(ActivityNewsFragment.this, news_detail.getMessage());

                        }
                    });
                }
            }
            else
            {
                Dialog_dismiss();
                // Same "001" branch as the list handler, except that here the alert for other
                // codes is shown directly rather than posted to a Handler.
                if (news_detail.getResult_code().equals("001")){ // token หมดอายุ
                    DialogCreate.Alert(ActivityNewsFragment.this, news_detail.getMessage(), getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            Intent intent = new Intent(ActivityNewsFragment.this, ActivityLogin.class);
                            startActivity(intent);
                        }
                    });
                }else{
                    DialogCreate.Alert(ActivityNewsFragment.this, news_detail.getMessage());
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Dialog_dismiss();
            DialogCreate.Alert(ActivityNewsFragment.this, getResources().getString(R.string.Connection_Error));
        }
    }
    /**
     * getActiveNetworkInfo returns null when no network is active, so that case counts as offline,
     * while a network that is still connecting counts as online.
     */
    public boolean isOnline()
    {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService( Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }
}
