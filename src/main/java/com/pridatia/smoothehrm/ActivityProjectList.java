/*
 * Shows the user's projects in a vertical RecyclerView, with a search box that filters them. Every
 * onStart, and every tap on the filter icon, fetches the list through RequestHandler.
 * GetProjectListFinish parses the reply with Gson into project_list, copies its data into dataList
 * and hands that to the adapter, or shows an alert. Typing rebuilds dataList_sort from dataList,
 * and textlength decides which of the two lists a row click reads. A click stores the row's index
 * within project_list's data in File_Confix_Data.po. The add icon resets the shared
 * File_Confix_Data lists and then opens ActivityProjectNew.
 */
package com.pridatia.smoothehrm;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pridatia.adapter.AdapterJobProject;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.customview.HeaderView;
import com.pridatia.datamodel.M_Projectlist;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;

import java.util.ArrayList;
import java.util.HashMap;

import network.connect.helper.DialogCreate;

public class ActivityProjectList extends HRMActivity implements View.OnClickListener {
    private RecyclerView rvEmployee;
    private HeaderView headerView;
    private M_Projectlist project_list;
    private EditText etSearch;
    private AdapterJobProject adapterTaskJob;
    /**
     * Unfiltered rows from the last successful reply; each reply replaces it with a new list
     * rather than clearing it.
     */
    private ArrayList<M_Projectlist.DataBean> dataList = new ArrayList<M_Projectlist.DataBean>();
    private LinearLayout layoutEndTime;
    private LinearLayout layoutEmployee;
    private LinearLayout layoutQuarter;
    /**
     * Length of the search text; above zero means the adapter is showing dataList_sort, so clicks
     * must index into that list instead of dataList.
     */
    private int textlength = 0;
    private ArrayList<M_Projectlist.DataBean> dataList_sort = new ArrayList<>();
    private ImageView add_taskjob;
    private ImageView filterdata;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalVar.getInstance(this);
        setContentView(R.layout.activity_task_job);
        headerView = (HeaderView)findViewById(R.id.headerView);
        headerView.setTextTitle("\u0e08\u0e31\u0e14\u0e01\u0e32\u0e23\u0e21\u0e2d\u0e1a\u0e2b\u0e21\u0e32\u0e22\u0e07\u0e32\u0e19");

        etSearch = (EditText)findViewById(R.id.etSearch);
        rvEmployee = (RecyclerView)findViewById(R.id.rvEmployee);
        layoutEndTime = (LinearLayout)findViewById(R.id.layoutEndTime);
        layoutEmployee = (LinearLayout)findViewById(R.id.layoutEmployee);
        layoutQuarter = (LinearLayout)findViewById(R.id.layoutQuarter);
        add_taskjob = (ImageView) findViewById(R.id.add_taskjob);
        filterdata = (ImageView) findViewById(R.id.filterdata);
        add_taskjob.setOnClickListener(this);
        filterdata.setOnClickListener(this);

        // setContent attaches the adapter and the text watcher to the views, so it must run after
        // every findViewById above.
        setContent();
    }

    private void setContent() {
        rvEmployee.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with the still empty dataList; rows appear only once
        // GetProjectListFinish calls addAll.
        adapterTaskJob = new AdapterJobProject(this,dataList);
        rvEmployee.setAdapter(adapterTaskJob);
        // Position is a row of whichever list is shown, so it is turned into a project id and then
        // into that id's index in project_list.getData(). For example, if a search leaves two rows
        // and row 1 has id 57 stored at index 4 of the data, po becomes 4. The loop does not
        // break, so with duplicate ids the last match wins.
        adapterTaskJob.setOnItemClickListener((position, view) -> {
            int project_id=0;
            if(textlength>0){
                project_id=dataList_sort.get(position).getId();
            }else {
                project_id=dataList.get(position).getId();
            }
            for (int i = 0; i < project_list.getData().size(); i++) {
                if (project_list.getData().get(i).getId() == project_id) {
                    File_Confix_Data.po = i;
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filtered list is rebuilt from scratch from dataList on every change, so
                // deleting characters widens the result again.
                textlength = etSearch.getText().length();
                dataList_sort.clear();
                for (int i = 0; i < dataList.size(); i++)
                {
                    // A row is kept when the search text fits within at least one of name, detail
                    // or due date and any of the three contains it, ignoring case. For example,
                    // "ab" keeps a project named "Lab". Empty text has length 0 and is contained
                    // in every string, so every row passes, in dataList's order.
                    if (textlength <= dataList.get(i).getName().length() || textlength <= dataList.get(i).getDetail().length() || textlength <= dataList.get(i).getDue_date().length())
                    {
                        if(
                                dataList.get(i).getName().toUpperCase().contains(
                                        etSearch.getText().toString().toUpperCase()) ||
                                        dataList.get(i).getDetail().toUpperCase().contains(
                                                etSearch.getText().toString().toUpperCase()) ||
                                        dataList.get(i).getDue_date().toUpperCase().contains(
                                                etSearch.getText().toString().toUpperCase())
                        ) {
                            dataList_sort.add(dataList.get(i));
                        }
                    }
                }
                adapterTaskJob.addAll(dataList_sort);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Shows the progress dialog, which each branch of GetProjectListFinish dismisses. Replies are
     * acted on only when their Url matches the project list URL.
     */
    public void reqProjectList() {
        Dialog_show();
        RequestHandler.getInstance().getRequest(this, GlobalVar.getEmpCode(), RequestUrl.url_project_list, new RequestListener() {
            @Override
            public void onSuccess(HashMap<String, Object> result) {
                if (RequestUrl.url_project_list.equals(result.get("Url"))) {
                    GetProjectListFinish(result);
                }

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetching here rather than in onCreate reloads the list each time the screen comes back,
        // including after ActivityProjectNew closes.
        reqProjectList();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v == add_taskjob) {
            // Fresh empty lists clear any selection state left in File_Confix_Data before the
            // new-project screen starts. Request code 0 is used, but onActivityResult only calls
            // super.
            File_Confix_Data.dataList_data = new ArrayList<>();
            File_Confix_Data.project_assign = new ArrayList<>();
            startActivityForResult(new Intent(this, ActivityProjectNew.class), 0);
        }else if(v==filterdata){
            reqProjectList();
        }
    }

    @Override
    protected void onDestroy() {
        Dialog_dismiss();
        clear();
        super.onDestroy();
    }
    private void clear(){
        // Asks RequestHandler to cancel the requests made for this activity as it is destroyed.
        RequestHandler.getInstance().cancelAPI(this);
    }
    public void GetProjectListFinish(HashMap<String, Object> datas) {
        // Two status levels are checked: the transport Status in the map, then the status inside
        // the parsed JSON held under Data.
        Boolean status = (Boolean) datas.get("Status");
        if (status) {
            String data = (String) datas.get("Data");
            Gson gson = new Gson();
            project_list = gson.fromJson(data.toString(), M_Projectlist.class);
            PSI_Debug.out("GetProjectListFinish" + data);
            if (project_list.isStatus()) {
                // The raw JSON is kept in GlobalVar before the list is shown.
                GlobalVar.setProjectlist(data);
                Dialog_dismiss();
                layoutEndTime.setVisibility(View.INVISIBLE);
                rvEmployee.setVisibility(View.VISIBLE);
                dataList = new ArrayList<>();
                dataList.addAll(project_list.getData());
                adapterTaskJob.addAll(dataList);
                if (textlength > 0) {
                    // The search text is still there: setting it again filters the new list by it,
                    // so the rows shown are the list that clicks read.
                    etSearch.setText(etSearch.getText());
                }
                // The layoutQuarter row is shown only to project managers, in both the success and
                // the failure branch.
                if (project_list.isIs_projectmanager()) {
                    layoutQuarter.setVisibility(View.VISIBLE);
                } else {
                    layoutQuarter.setVisibility(View.GONE);
                }

            } else {
                // On a failed JSON status, layoutEndTime is shown, the employee layout is hidden
                // and the reply's result_desc appears in an alert.
                layoutEndTime.setVisibility(View.VISIBLE);
                layoutEmployee.setVisibility(View.GONE);
                if (project_list.isIs_projectmanager()) {
                    layoutQuarter.setVisibility(View.VISIBLE);
                } else {
                    layoutQuarter.setVisibility(View.GONE);
                }
                Dialog_dismiss();
                DialogCreate.Alert(this, project_list.getResult_desc());
            }
        } else {
            Dialog_dismiss();
            DialogCreate.Alert(this, (String) datas.get("Error"));
        }
    }
}
