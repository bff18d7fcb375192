/*
 * Lists employees fetched from the evaluation endpoint and filters them as the user types.
 * onCreate wires the views and adapter, then calls reqRelationlistview with the signed-in employee
 * code. The request listener sends a reply whose "Url" matches the evaluation URL to
 * GetevaluationFinish, which parses the JSON, refills dataList and hands it to the adapter. The
 * text watcher filters dataList on each change and hands the matches, gathered in dataList_sort,
 * to the same adapter. onDestroy dismisses the dialog and asks the request handler to cancel this
 * activity's API calls.
 */
package com.pridatia.smoothehrm;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;

import network.connect.helper.DialogCreate;

public class ActivityEmployeeRelation extends HRMActivity {
    private HeaderView headerView;
    private AdapterEstimateEmployee adapterEstimateEmployee;
    private RecyclerView rvEmployee;

    private EditText etSearch;
    private LinearLayout layoutQuarter;
    private TextView tvQuarter;
    /**
     * Full result of the last successful load. GetevaluationFinish replaces this field with a new
     * list, so the search filters the latest loaded data rather than the list the adapter was
     * built with.
     */
    private ArrayList<M_GetEvaluation.DataBean> dataList = new ArrayList<>();
    private int textlength = 0;
    /**
     * Reused buffer for search matches, cleared at the start of each text change before it is
     * refilled.
     */
    private ArrayList<M_GetEvaluation.DataBean> dataList_sort = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // screen's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_relation);

        // Initialised with this context before GlobalVar.getEmpCode() is read below.
        GlobalVar.getInstance(this);

        headerView = findViewById(R.id.headerView);
        headerView.setTextTitle(getResources().getString(R.string.txt_emp_relation));

        etSearch = findViewById(R.id.etSearch);
        rvEmployee = findViewById(R.id.rvEmployee);
        layoutQuarter = findViewById(R.id.layoutQuarter);
        tvQuarter = findViewById(R.id.tvQuarter);

        rvEmployee.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapterEstimateEmployee = new AdapterEstimateEmployee(this, dataList, false);
        rvEmployee.setAdapter(adapterEstimateEmployee);

        adapterEstimateEmployee.setOnItemClickListener(new AdapterEstimateEmployee.ClickListener() {
            @Override
            public void OnItemClick(int position, View v) {

            }
        });
        tvQuarter.setSelected(true);
        reqRelationlistview(GlobalVar.getEmpCode());
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                textlength = etSearch.getText().length();
                dataList_sort.clear();
                for (int i = 0; i < dataList.size(); i++) {
                    // A record is tested only if the typed text is no longer than its full name or
                    // its job. For example, typing "Engineer" (8 chars) still tests a record whose
                    // full name "Ann Lee" has 7 chars, because its job "Engineering" has 11.
                    if (textlength <= dataList.get(i).getFullname().length() || textlength <= dataList.get(i).getJob().length()) {
                        // Case-insensitive substring match on first name, last name or job, so
                        // "eng" matches the job "Engineer". With the box cleared, every record
                        // passes both tests, so the full list is handed back.
                        if (dataList.get(i).getFirstname().toUpperCase().contains(etSearch.getText().toString().toUpperCase()) || dataList.get(i).getLastname().toUpperCase().contains(etSearch.getText().toString().toUpperCase()) || dataList.get(i).getJob().toUpperCase().contains(etSearch.getText().toString().toUpperCase())) {
                            dataList_sort.add(dataList.get(i));
                        }
                    }
                }

                // The adapter gets the filtered copy, not dataList, so the full data stays intact
                // for the next keystroke.
                adapterEstimateEmployee.addAll(dataList_sort);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void reqRelationlistview(String emp) {
        // The loading dialog stays up until GetevaluationFinish dismisses it in one of its three
        // branches.
        Dialog_show();
        RequestHandler.getInstance().getRequest(this, emp, RequestUrl.url_get_evaluation, new RequestListener() {
            @Override
            public void onSuccess(HashMap<String, Object> Data) {
                String Url = (String) Data.get("Url");
                // Only replies tagged with the evaluation URL are handled here; any other reply is
                // ignored.
                if (RequestUrl.url_get_evaluation.equals(Url)) {
                    GetevaluationFinish(Data);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissed before teardown so the dialog does not outlive the window.
        Dialog_dismiss();
        clear();
        super.onDestroy();
    }

    private void clear() {
        RequestHandler.getInstance().cancelAPI(this);

    }

    public void GetevaluationFinish(HashMap<String, Object> Data) {
        // The outer Status reports whether the request itself succeeded; the JSON body carries its
        // own status, which is checked below.
        boolean Status = (boolean) Data.get("Status");

        if (Status) {
            String dataapi = (String) Data.get("Data");

            Gson gson = new Gson();
            M_GetEvaluation evaluation = gson.fromJson(dataapi.toString(), M_GetEvaluation.class);
            if (evaluation.isStatus()) {
                Dialog_dismiss();
                // A fresh list, so rows from an earlier load are not merged with this one.
                dataList = new ArrayList<M_GetEvaluation.DataBean>();
                dataList.addAll(evaluation.getData());
                adapterEstimateEmployee.addAll(dataList);
            } else {
                Dialog_dismiss();
                // The server answered but reported failure, so its result description is shown.
                DialogCreate.Alert(this, evaluation.getResult_desc());
            }
        } else {
            Dialog_dismiss();
            String textError = (String) Data.get("Error");
            DialogCreate.Alert(this, textError);

        }
    }

}
