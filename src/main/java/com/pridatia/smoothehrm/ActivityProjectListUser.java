/*
 * Lets the user pick employees from a three-column grid with a search box. Selection is kept in
 * the shared File_Confix_Data.dataList_data flags, one per employee, indexed by position in the
 * server's employee list. Tapping an employee sets their flag and adds their picture to the
 * add_task_image strip; tapping that picture clears the flag again. flagsOf converts the flags
 * into the order of whichever list is shown, so the adapter receives rows and flags that line up.
 * GetEmployeeListFinish loads the employees and seeds their flags from
 * File_Confix_Data.project_assign. btLeavetime finishes the activity, and the selection stays in
 * File_Confix_Data.
 */
package com.pridatia.smoothehrm;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pridatia.adapter.AdapterEmployee;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.customview.HeaderView;
import com.pridatia.datamodel.M_Getemployee;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;

import java.util.ArrayList;
import java.util.HashMap;

import network.connect.helper.DialogCreate;

    public class ActivityProjectListUser extends HRMActivity implements View.OnClickListener {
        private RecyclerView rvEmployee;
        private HeaderView headerView;
        private M_Getemployee get_Getemployee;
        private EditText etSearch;
        private AdapterEmployee adapterTaskJob;
        private ArrayList<M_Getemployee.DataBean> dataList = new ArrayList<M_Getemployee.DataBean>();
        private LinearLayout layoutEmployee;
        private LinearLayout layoutQuarter;
        /**
         * Length of the search text; above zero means the grid shows dataList_sort, so clicks and
         * refreshes must use that list.
         */
        private int textlength = 0;
        private ArrayList<M_Getemployee.DataBean> dataList_sort = new ArrayList<>();
        private LinearLayout add_task_image;
        private Button btLeavetime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalVar.getInstance(this);
        setContentView(R.layout.activity_task_job_add_customer);
        headerView = (HeaderView)findViewById(R.id.headerView);
        headerView.setTextTitle("\u0e1c\u0e39\u0e49\u0e23\u0e31\u0e1a\u0e1c\u0e34\u0e14\u0e0a\u0e2d\u0e1a");

        etSearch = (EditText)findViewById(R.id.etSearch);
        rvEmployee = (RecyclerView)findViewById(R.id.rvEmployee);
        add_task_image = (LinearLayout)findViewById(R.id.add_task_image);
        btLeavetime = (Button) findViewById(R.id.btLeavetime);
        btLeavetime.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Only finishes the activity; the chosen flags remain in File_Confix_Data for the
                // screen that opened this one.
                ActivityProjectListUser.this.finish();
            }
        });

        setContent();
    }
        private void SetAddImageJob(){
            // Rebuilds the strip from scratch: it empties it, then adds one view per true flag, in
            // employee order.
            add_task_image.removeAllViews();
            for (int i = 0; i < File_Confix_Data.dataList_data.size(); i++) {
                if (File_Confix_Data.dataList_data.get(i) == true) {
                    add_task_image.addView(getView(i));
                }
            }
        }
        /**
         * The picture is read from GlobalVar's employee list at the flag index, which matches
         * dataList_data only because GetEmployeeListFinish stores the same reply in GlobalVar. The
         * view is inflated without a parent.
         */
        View getView(final int positon) {

            LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mView = mInflater.inflate(R.layout.item_taskjob_statust_employee, null);
            ImageView image_profile = (ImageView) mView.findViewById(R.id.image_profile);
            Glide.with(this)
                    .load(GlobalVar.getGetemployee().getData().get(positon).getPicture_profile())
                    .into(image_profile);

            ImageView image_profile1 = (ImageView) mView.findViewById(R.id.image_profile1);

            image_profile1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Unselecting clears the flag at the employee's full-list index, then
                    // refreshes both the grid and the strip so neither shows the employee as
                    // chosen.
                    File_Confix_Data.dataList_data.set(positon, false);
                    adapterTaskJob.addAll(textlength>0?dataList_sort:dataList, flagsOf(textlength>0?dataList_sort:dataList));
                    SetAddImageJob();
                }
            });
            return mView;
        }
        /** The selection flags of the employees in list, in its order, as the adapter reads them by row. */
        private ArrayList<Boolean> flagsOf(ArrayList<M_Getemployee.DataBean> list) {
            ArrayList<Boolean> flags = new ArrayList<>();
            for (M_Getemployee.DataBean employee : list) {
                // Each employee is found in dataList with indexOf, and the flag at that index is
                // read. For example, with dataList [A, B, C], flags [false, true, false] and a
                // filtered list [C, B], the result is [false, true].
                flags.add(File_Confix_Data.dataList_data.get(dataList.indexOf(employee)));
            }
            return flags;
        }
    private void setContent() {
        reqEmployeeList();
        rvEmployee.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterTaskJob = new AdapterEmployee(this,dataList, File_Confix_Data.dataList_data);
        rvEmployee.setAdapter(adapterTaskJob);
        // This second layout manager replaces the linear one set above, so the grid with three
        // columns is what is displayed.
        rvEmployee.setLayoutManager(new GridLayoutManager(this, 3));
        // The shown row is turned into an employee_id and then into that employee's index in the
        // parsed reply. That index is stored in po and its flag is set to true, so tapping an
        // employee who is already selected leaves them selected.
        adapterTaskJob.setOnItemClickListener((position, view) -> {
            String employee_id="";
            if(textlength>0){
                employee_id=dataList_sort.get(position).getEmployee_id();
            }else {
                employee_id=dataList.get(position).getEmployee_id();
            }
            for (int i = 0; i < get_Getemployee.getData().size(); i++) {
                if (get_Getemployee.getData().get(i).getEmployee_id().equals(employee_id)) {
                    File_Confix_Data.po = i;
                }

            }
            File_Confix_Data.dataList_data.set(File_Confix_Data.po, true);
            // Flags are passed in the order of the list being shown, so the highlighted rows stay
            // right while a search is active.
            adapterTaskJob.addAll(textlength>0?dataList_sort:dataList, flagsOf(textlength>0?dataList_sort:dataList));
            SetAddImageJob();
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textlength = etSearch.getText().length();
                dataList_sort.clear();
                for (int i = 0; i < dataList.size(); i++)
                {
                    // Same filter as the project search, over name, group name and department
                    // name: a row is kept when the text fits within at least one of these fields
                    // and any of them contains it, ignoring case. Empty text keeps every row.
                    if (textlength <= dataList.get(i).getName().length() || textlength <= dataList.get(i).getGroup_name().length() || textlength <= dataList.get(i).getDepartment_name().length())
                    {
                        if(
                                dataList.get(i).getName().toUpperCase().contains(
                                        etSearch.getText().toString().toUpperCase()) ||
                                        dataList.get(i).getGroup_name().toUpperCase().contains(
                                                etSearch.getText().toString().toUpperCase()) ||
                                        dataList.get(i).getDepartment_name().toUpperCase().contains(
                                                etSearch.getText().toString().toUpperCase())
                        ) {
                            dataList_sort.add(dataList.get(i));
                        }
                    }
                }
                // Flags are rebuilt for the filtered rows, because the adapter reads flags by row
                // position.
                adapterTaskJob.addAll(dataList_sort,flagsOf(dataList_sort));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    public void reqEmployeeList() {
        Dialog_show();
        // Replies are handled only when their Url matches the employee URL; the progress dialog
        // shown above is dismissed in every branch of GetEmployeeListFinish.
        RequestHandler.getInstance().getRequest(this, GlobalVar.getEmpCode(), RequestUrl.url_get_employee, new RequestListener() {
            @Override
            public void onSuccess(HashMap<String, Object> result) {
                if (RequestUrl.url_get_employee.equals(result.get("Url"))) {
                    GetEmployeeListFinish(result);
                }

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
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
    public void GetEmployeeListFinish(HashMap<String, Object> datas) {
        Boolean status = (Boolean) datas.get("Status");
        String data = (String) datas.get("Data");
        PSI_Debug.out("GetEmployeeListFinish" + data);
        Gson gson = new Gson();
        // Data is parsed before Status is checked, because the failure branch also reads
        // result_code and result_desc from it.
        get_Getemployee = gson.fromJson(data.toString(), M_Getemployee.class);
        if (status) {
            if (get_Getemployee.isStatus()) {
                Dialog_dismiss();
                GlobalVar.setGetemployee(data);
                dataList = new ArrayList<>();
                dataList.addAll(get_Getemployee.getData());
                // One selection flag per employee; already assigned employees start selected
                for (int i = 0; i < get_Getemployee.getData().size(); i++){
                    // A false flag is inserted at each employee's index and turned true when their
                    // employee_id appears in project_assign. For example, starting from an empty
                    // flag list with employees A, B and C and project_assign [B], the flags become
                    // [false, true, false].
                    File_Confix_Data.dataList_data.add(i,false);
                    for (int y = 0; y < File_Confix_Data.project_assign.size(); y++) {
                        if (File_Confix_Data.project_assign.get(y).equals(get_Getemployee.getData().get(i).getEmployee_id())) {
                            File_Confix_Data.dataList_data.set(i,true);
                        }
                    }
                }
                // The adapter receives the full list with the shared flag list itself, and the
                // strip is redrawn from the seeded flags.
                adapterTaskJob.addAll(dataList,File_Confix_Data.dataList_data);
                SetAddImageJob();
            } else {
                Dialog_dismiss();
                DialogCreate.Alert(this, get_Getemployee.getResult_desc());
            }
        } else {
            Dialog_dismiss();
            // For result code "001", the alert's OK button opens ActivityLogin and finishes this
            // screen; any other code gets a plain alert.
            if (get_Getemployee.getResult_code().equals("001")) {
                DialogCreate.Alert(this, get_Getemployee.getResult_desc(), getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        nextActivityAndFinish(new Intent(ActivityProjectListUser.this, ActivityLogin.class), 0);
                    }
                });
            } else {
                // The alert is posted to the main Looper, so it is shown on the main thread after
                // the current work finishes.
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogCreate.Alert(ActivityProjectListUser.this, get_Getemployee.getResult_desc());
                    }
                });
            }
        }
    }
}
