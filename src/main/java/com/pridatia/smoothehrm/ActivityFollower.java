/*
 * Lists the employees under a given employee code and opens a detail screen for the one tapped.
 * onCreate wires the adapter and click handler, requests the list for the current user's code,
 * then attaches the same search filter used on the evaluation list. GetunderFinish parses the
 * reply into getunder and dataList. The tap handler finds the row's index in getunder.getData()
 * and passes getunder and that index to ActivityFollowerDetail through static File_Confix_Data
 * fields.
 */
package com.pridatia.smoothehrm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pridatia.adapter.AdapterGetunder;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.customview.HeaderView;
import com.pridatia.datamodel.M_Getunder;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;

import network.connect.helper.DialogCreate;

public class ActivityFollower extends HRMActivity  {

    private HeaderView headerView;

    private EditText etSearch;

    private RecyclerView rvEmployee;

    private AdapterGetunder adapterGetunder;

    private ArrayList<M_Getunder.DataBean> dataList =  new ArrayList<>();

    private M_Getunder getunder;


    private int textlength=0;
    /**
     * Filtered subset of dataList. While textlength is above zero, adapter positions refer to this
     * list instead of dataList.
     */
    private ArrayList<M_Getunder.DataBean> dataList_sort =  new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that ViewPump's interceptors apply to the views this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the evaluation list layout; only the header, search box and list are bound here.
        setContentView(R.layout.fragment_estimate_employee);
        GlobalVar.getInstance(this);
        headerView = findViewById(R.id.headerView);
        etSearch = findViewById(R.id.etSearch);
        rvEmployee = findViewById(R.id.rvEmployee);
        headerView.setVisibility(View.VISIBLE);

        rvEmployee.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapterGetunder = new AdapterGetunder(this, dataList, true);
        rvEmployee.setAdapter(adapterGetunder);
        adapterGetunder.setOnItemClickListener(new AdapterGetunder.ClickListener() {
            @Override
            public void OnItemClick(int position, View v) {
                int id = 0;
                if (textlength>0)
                {  id =  dataList_sort.get(position).getId();}
                else {
                    id =  dataList.get(position).getId();
                }

                // index starts at 0, so if no record matches the id, the first record is opened.
                int index = 0;
                for (int i=0; i<getunder.getData().size();i++){
                    // A later record with the same id overwrites an earlier match.
                    if (id == getunder.getData().get(i).getId() ){
                        index = i;
                    }
                }


                // The detail screen reads the list and position from these static fields; the
                // Intent itself carries no extras.
                File_Confix_Data.getunder = getunder;
                File_Confix_Data.potit = index;
                Intent i1 = new Intent(ActivityFollower.this, ActivityFollowerDetail.class);
                startActivityForResult(i1, 0);


            }
        });
        // The request is sent after the adapter exists, so GetunderFinish has something to fill.
        reqFollowerList(GlobalVar.getEmpCode());

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                textlength = etSearch.getText().length();
                dataList_sort.clear();
                for (int i = 0; i < dataList.size(); i++)
                {
                    // Rows whose full name and job are both shorter than the query are skipped
                    // before the substring test.
                    if (textlength <= dataList.get(i).getFullname().length() || textlength <= dataList.get(i).getJob().length())
                    {
                        // Case-insensitive match on full name, first name or job; an empty query
                        // keeps every row.
                        if( dataList.get(i).getFullname().toUpperCase().contains(etSearch.getText().toString().toUpperCase()) ||
                                dataList.get(i).getFirstname().toUpperCase().contains(etSearch.getText().toString().toUpperCase()) ||
                                dataList.get(i).getJob().toUpperCase().contains(etSearch.getText().toString().toUpperCase()))
                        {
                            dataList_sort.add(dataList.get(i));
                        }
                    }
                }
                adapterGetunder.addAll(dataList_sort);
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });
    }
    public   void reqFollowerList(String empCode){
        Dialog_show();
        RequestHandler.getInstance().getRequest(ActivityFollower.this, empCode, RequestUrl.url_get_under, new RequestListener() {
            @Override
            public void onSuccess(HashMap<String, Object> data) {
                String urlName = (String)data.get("Url");
                // Only replies tagged with the url_get_under endpoint are handled.
                if (RequestUrl.url_get_under.equals(urlName)){
                    GetunderFinish(data);
                }
            }
        });
    }



    @Override
    protected void onDestroy() {
        Dialog_dismiss();
        clear();
        super.onDestroy();
    }

    private void clear(){
        RequestHandler.getInstance().cancelAPI(this);
    }

    public  void  GetunderFinish(HashMap<String, Object> data){
        // Status is cast to a primitive, so the reply map must contain it.
        boolean status = (boolean)data.get("Status");


        if (status){
            String codeData = (String)data.get("Data");

            Gson gson = new Gson();
            PSI_Debug.out("GetunderFinish " + codeData);
            // The inner status of the parsed JSON is checked separately from the transport status,
            // and each failure shows its own message.
            getunder = gson.fromJson(codeData.toString(),M_Getunder.class);

            if (getunder.isStatus()) {

                Dialog_dismiss();
                // A fresh list replaces the old one; the adapter is refilled from it.
                dataList =  new ArrayList<>();
                dataList.addAll(getunder.getData());
                adapterGetunder.addAll(dataList);

            }else{
                Dialog_dismiss();
                DialogCreate.Alert(this,getunder.getResult_desc());
            }

        }else{
            Dialog_dismiss();
            String sError = (String)data.get("Error");
            DialogCreate.Alert(this, sError);
        }

    }
}
