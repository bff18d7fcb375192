/*
 * Shows the current user's list of employees to evaluate and lets them filter it and open an
 * evaluation. onCreate binds the views, then setContent wires the adapter and search box and fires
 * the evaluation request. GetevaluationFinish parses the JSON reply into get_evaluation and
 * dataList. It then shows either the employee list or the end-time panel, depending on whether
 * evaluation is active. A tapped row is handed to ActivityEstimateEmployee through static fields
 * on File_Confix_Data, not Intent extras. When a started screen returns result code 3333,
 * onActivityResult refetches, and SetDataS reapplies the current search text.
 */
package com.pridatia.smoothehrm;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pridatia.adapter.AdapterEstimateEmployee;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.customview.HeaderView;
import com.pridatia.datamodel.M_GetEvaluation;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;

import java.util.ArrayList;
import java.util.HashMap;

import network.connect.helper.DialogCreate;

public class ActivityEstimateEmployeeFragment extends HRMActivity implements View.OnClickListener {

    private HeaderView headerView;

    private EditText etSearch;

    private RecyclerView rvEmployee;
    private LinearLayout layoutQuarter;
    private TextView tvQuarter;
    private LinearLayout layoutEndTime;
    private LinearLayout layoutEmployee;

    private AdapterEstimateEmployee adapterEstimateEmployee;

    /**
     * Full list from the last successful fetch, in the same order as get_evaluation.getData(). Row
     * positions refer to it while the search box is empty.
     */
    private ArrayList<M_GetEvaluation.DataBean> dataList =  new ArrayList<>();


    private Button btEmpRelation;

    /**
     * Parsed reply of the last successful fetch. The click handler scans it to turn a row id into
     * an index.
     */
    private M_GetEvaluation get_evaluation;

    /**
     * Length of the search text at the last change. A value above zero means the adapter is
     * showing dataList_sort, so clicks must map positions through that list.
     */
    private int textlength=0;

    /**
     * Filtered subset of dataList, rebuilt from scratch on every text change.
     */
    private ArrayList<M_GetEvaluation.DataBean> dataList_sort =  new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalVar.getInstance(this);
        setContentView(R.layout.fragment_estimate_employee);
        headerView = findViewById(R.id.headerView);
        headerView.setTextTitle("ประเมินการทำงาน");

        etSearch = findViewById(R.id.etSearch);
        rvEmployee = findViewById(R.id.rvEmployee);
        layoutQuarter = findViewById(R.id.layoutQuarter);
        tvQuarter = findViewById(R.id.tvQuarter);
        layoutEndTime = findViewById(R.id.layoutEndTime);
        layoutEmployee = findViewById(R.id.layoutEmployee);


        btEmpRelation = findViewById(R.id.btEmpRelation);
        btEmpRelation.setOnClickListener(this);

        tvQuarter.setSelected(true);

        setContent();
    }

    private void setContent(){
        reqCanKeyRating();
        layoutQuarter.setVisibility(View.VISIBLE);
        rvEmployee.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapterEstimateEmployee = new AdapterEstimateEmployee(this, dataList, false);
        rvEmployee.setAdapter(adapterEstimateEmployee);
        adapterEstimateEmployee.setOnItemClickListener(new AdapterEstimateEmployee.ClickListener() {
            @Override
            public void OnItemClick(int position, View v) {


                // The position is relative to whichever list the adapter was last given, so the
                // source list is picked by whether a search is active.
                int id = 0;
                if (textlength>0)
                {  id =  dataList_sort.get(position).getId();}
                else {
                    id =  dataList.get(position).getId();
                }
                // Map the tapped row back to its index in the full evaluation list
                for (int i=0; i<get_evaluation.getData().size();i++){
                   // Matching is by id, and a later match overwrites an earlier one. If no record
                   // matches, po keeps whatever value it held before.
                   if (get_evaluation.getData().get(i).getId() == id){
                       File_Confix_Data.po = i;
                   }
                }
                // dataList holds the same elements as get_evaluation.getData() in the same order,
                // so po indexes both lists. A completed evaluation only gets an alert and opens
                // nothing.
                if (dataList.get(File_Confix_Data.po).isEvaluation_completed()){

                    DialogCreate.Alert(ActivityEstimateEmployeeFragment.this,"Already assessed");

                }else{
                    // These static fields carry the selection to the next screen, since the Intent
                    // carries no extras. They are set before the activity starts.
                    File_Confix_Data.check_ = true;
                    File_Confix_Data.get_evaluation = get_evaluation;
                    Intent newIntent = new Intent(ActivityEstimateEmployeeFragment.this, ActivityEstimateEmployee.class);
                    // Request code 0 is checked in onActivityResult to decide whether to reload.
                    startActivityForResult(newIntent, 0);


                }




            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Reads the length from the EditText, which holds the same text as s.
                textlength = etSearch.getText().length();
                dataList_sort.clear();
                for (int i = 0; i < dataList.size(); i++)
                {
                    // A row is considered only if the query is no longer than its full name or its
                    // job. For example, a 4-character query skips a row with full name "Ann" and
                    // job "HR" without testing contents.
                    if (textlength <= dataList.get(i).getFullname().length() || textlength <= dataList.get(i).getJob().length())
                    {
                        // Case-insensitive substring match on full name, first name or job. An
                        // empty query matches every row, so clearing the box refills dataList_sort
                        // with the whole list.
                        if( dataList.get(i).getFullname().toUpperCase().contains(etSearch.getText().toString().toUpperCase()) ||
                                dataList.get(i).getFirstname().toUpperCase().contains(etSearch.getText().toString().toUpperCase()) ||
                                dataList.get(i).getJob().toUpperCase().contains(etSearch.getText().toString().toUpperCase()))
                        {
                            dataList_sort.add(dataList.get(i));
                        }
                    }
                }
                // The adapter now shows the filtered list, which is why the click handler reads
                // dataList_sort while textlength is above zero.
                adapterEstimateEmployee.addAll(dataList_sort);
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });
    }
    public   void reqCanKeyRating(){
        Dialog_show();
        // The Url echoed in the reply map is compared so that only replies for the evaluation
        // endpoint reach GetevaluationFinish.
        RequestHandler.getInstance().getRequest(ActivityEstimateEmployeeFragment.this, GlobalVar.getEmpCode(), RequestUrl.url_get_evaluation, new RequestListener() {
            @Override
            public void onSuccess(HashMap<String, Object> data) {
                String urlName = (String)data.get("Url");
                if (RequestUrl.url_get_evaluation.equals(urlName)){
                    GetevaluationFinish(data);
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
        // Both ActivityEstimateEmployee and ActivityEmployeeRelation are started with request code
        // 0. Result code 3333 from either one triggers a reload.
        if (requestCode == 0) {
            if(resultCode == 3333){
                Dialog_show();
                RequestHandler.getInstance().getRequest(ActivityEstimateEmployeeFragment.this, GlobalVar.getEmpCode(), RequestUrl.url_get_evaluation, new RequestListener() {
                    @Override
                    public void onSuccess(HashMap<String, Object> data) {
                        String urlName = (String)data.get("Url");
                        if (RequestUrl.url_get_evaluation.equals(urlName)){
                            // The reload goes through SetDataS rather than GetevaluationFinish, so
                            // the search text is reapplied to the fresh data.
                            SetDataS(data);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btEmpRelation) {
            Intent newIntent = new Intent(ActivityEstimateEmployeeFragment.this, ActivityEmployeeRelation.class);
            startActivityForResult(newIntent, 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes any progress dialog and cancels the requests this activity registered with
        // RequestHandler before the activity is torn down.
        Dialog_dismiss();
        clear();
        super.onDestroy();
    }

    private void clear(){
        RequestHandler.getInstance().cancelAPI(this);
    }

    public  void  GetevaluationFinish(HashMap<String, Object> data){
        // The Status entry is unboxed in the if below, so the reply map must contain it.
        Boolean status = (Boolean)data.get("Status");
        PSI_Debug.out("GetevaluationFinish " + "Load3 ");

        if (status){
            String codeData = (String)data.get("Data");

            Gson gson = new Gson();
            PSI_Debug.out("GetevaluationFinish" + "" + codeData);
            // The Data string is parsed as JSON. The parsed object carries its own status, which
            // is checked separately from the transport Status above. Each failure path shows a
            // different message.
            get_evaluation = gson.fromJson(codeData.toString(),M_GetEvaluation.class);

            if (get_evaluation.isStatus()) {

                Dialog_dismiss();
                // dataList is replaced with a new list rather than cleared, so no list handed out
                // earlier is changed. The adapter receives the new contents through addAll.
                dataList =  new ArrayList<>();
                dataList.addAll(get_evaluation.getData());
                adapterEstimateEmployee.addAll(dataList);
                // evaluation_active decides the panel: the notice and employee list are shown
                // while it is true, and the end-time layout otherwise.
                if (get_evaluation.isEvaluation_active()){

                    tvQuarter.setText(get_evaluation.getNotice());
                    layoutEndTime.setVisibility(View.GONE);
                    layoutEmployee.setVisibility(View.VISIBLE);

                }else{

                    layoutEndTime.setVisibility(View.VISIBLE);
                    layoutEmployee.setVisibility(View.GONE);
                }

            }else{

                Dialog_dismiss();
                DialogCreate.Alert(this,get_evaluation.getResult_desc());

            }

        }else{
            Dialog_dismiss();
            String sError = (String)data.get("Error");
            DialogCreate.Alert(this, sError);

        }

    }


    private void SetDataS(HashMap<String, Object> res){
        // Same flow as GetevaluationFinish, but used for reloads after a result from a started
        // screen.
        boolean status = (boolean)res.get("Status");

        if (status){
            String codeData = (String)res.get("Data");

            Gson gson = new Gson();

            get_evaluation = gson.fromJson(codeData.toString(),M_GetEvaluation.class);

            if (get_evaluation.isStatus()) {

                Dialog_dismiss();
                dataList =  new ArrayList<>();
                dataList.addAll(get_evaluation.getData());
                adapterEstimateEmployee.addAll(dataList);
                etSearch.setText(etSearch.getText()); // filters the new list by the search text still shown
                if (get_evaluation.isEvaluation_active()){

                    tvQuarter.setText(get_evaluation.getNotice());
                    layoutEndTime.setVisibility(View.GONE);
                    layoutEmployee.setVisibility(View.VISIBLE);

                }else{

                    layoutEndTime.setVisibility(View.VISIBLE);
                    layoutEmployee.setVisibility(View.GONE);
                }

            }else{

                Dialog_dismiss();
                DialogCreate.Alert(this,get_evaluation.getResult_desc());

            }

        }else{
            Dialog_dismiss();
            String sError = (String)res.get("Error");
            DialogCreate.Alert(this, sError);

        }
    }
}
