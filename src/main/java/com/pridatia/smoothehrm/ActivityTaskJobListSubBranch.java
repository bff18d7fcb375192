/*
 * Lists the sub-tasks of the current project and opens add, edit or detail screens for them.
 * onStart calls reqProjectDetail every time the screen becomes visible, so returning from a child
 * screen refetches. GetProjectDetailFinish parses the response, stores it in GlobalVar, shows or
 * hides the add row by the project's is_edit flag and calls setContent. setContent builds the
 * adapter and its click handler, which writes the tapped position to the static
 * File_Confix_Data.po before starting the next screen.
 */
package com.pridatia.smoothehrm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pridatia.adapter.AdapterListjobbranch;
import com.pridatia.api.RequestHandler;
import com.pridatia.api.RequestListener;
import com.pridatia.customview.HeaderView;
import com.pridatia.datamodel.M_ProjectListTaskprojectdetail;
import com.pridatia.services.GlobalVar;
import com.pridatia.services.RequestUrl;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import network.connect.helper.DialogCreate;

public class ActivityTaskJobListSubBranch extends HRMActivity implements View.OnClickListener {

    private RecyclerView rvEmployee;
    private HeaderView headerView;
    private TextView name_user_, title_name;
    private CircleImageView image_profile;
    private AdapterListjobbranch adapterTaskJobbranch;
    /**
     * Parsed result of the latest project-detail fetch. It is null until the first response with
     * Status true arrives, and setContent reads it.
     */
    private M_ProjectListTaskprojectdetail projectListTask;
    private int textlength = 0;
    LinearLayout add_data_job_branch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalVar.getInstance(this);
        setContentView(R.layout.activity_task_joblistbranch);
        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setTextTitle("รายละเอียดงานย่อย");
        name_user_ = (TextView) findViewById(R.id.name_user_);
        image_profile = (CircleImageView) findViewById(R.id.profile_image);
        title_name = (TextView) findViewById(R.id.title_name);
        add_data_job_branch = (LinearLayout) findViewById(R.id.add_data_job_branch);
        add_data_job_branch.setOnClickListener(this);
        rvEmployee = (RecyclerView) findViewById(R.id.rvEmployee);

    }

    /**
     * Called after each successful fetch, so it creates a new layout manager and adapter every
     * time instead of reusing them. The adapter is built from projectListTask, and the caller then
     * passes the same data to addAll.
     */
    private void setContent() {
        rvEmployee.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterTaskJobbranch = new AdapterListjobbranch(this, projectListTask);
        rvEmployee.setAdapter(adapterTaskJobbranch);
        // is_edit picks the target screen: editable projects open ActivityTaskJobSubBranchEdite,
        // others ActivityTaskJobSubBranchDetail. Results for request code 0 are not read in this
        // class; the list refreshes through onStart instead.
        adapterTaskJobbranch.setOnItemClickListener((position, v) -> {
            if (projectListTask.getData().isIs_edit()) {
                File_Confix_Data.po = position;
                startActivityForResult(new Intent(ActivityTaskJobListSubBranch.this, ActivityTaskJobSubBranchEdite.class), 0);
            } else {
                File_Confix_Data.po = position;
                startActivityForResult(new Intent(ActivityTaskJobListSubBranch.this, ActivityTaskJobSubBranchDetail.class), 0);
            }

        });
        Glide.with(this).load(projectListTask.getData().getEmployee().getPicture_profile()).into(image_profile);
        name_user_.setText(projectListTask.getData().getEmployee().getName());

    }

    public void reqProjectDetail() {
        Dialog_show();

        RequestHandler.getInstance().getRequest(this, GlobalVar.getEmpCode(), RequestUrl.url_project_detail.toString(), new RequestListener() {
            @Override
            public void onSuccess(HashMap<String, Object> hashMap) {
                String urlInfo = (String) hashMap.get("Url");
                if (RequestUrl.url_project_detail.equals(urlInfo))
                    GetProjectDetailFinish(hashMap);
            }

        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so data changed by a child screen shows on
        // return.
        reqProjectDetail();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onClick(View v) {
        // Compared by identity, since add_data_job_branch is the only view that registers this
        // listener.
        if (v == add_data_job_branch) {
            startActivityForResult(new Intent(ActivityTaskJobListSubBranch.this, ActivityTaskJobAddSubBranch.class), 0);
        }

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


    public void GetProjectDetailFinish(final HashMap<String, Object> hashMap) {
        Boolean status = (Boolean) hashMap.get("Status");
        if (status) {
            String dataModel = (String) hashMap.get("Data");
            PSI_Debug.out("GetProjectDetailFinish" + dataModel);
            Gson gson = new Gson();

            projectListTask = gson.fromJson(dataModel.toString(), M_ProjectListTaskprojectdetail.class);
            // The raw JSON is stored before its status is checked, so GlobalVar holds it even when
            // the server reports failure.
            GlobalVar.setProjectDetail(dataModel);
            if (projectListTask.isStatus()) {
                if (projectListTask.getData().isIs_edit()) {
                    add_data_job_branch.setVisibility(View.VISIBLE);
                } else {
                    add_data_job_branch.setVisibility(View.GONE);
                }

                title_name.setText(projectListTask.getData().getName());
                Dialog_dismiss();
                setContent();
                // setContent must run before addAll, because it creates the adapter that addAll
                // fills.
                adapterTaskJobbranch.addAll(projectListTask);

            } else {
                Dialog_dismiss();
                DialogCreate.Alert(this, projectListTask.getResult_desc());
            }

        } else {
            Dialog_dismiss();
            // When the call fails, the message comes from the map's Error entry, not from a parsed
            // model.
            DialogCreate.Alert(this, (String) hashMap.get("Error"));
        }

    }


}
