/*
 * Same layout as the other leave tabs. It differs from its siblings only in the data field, the
 * fourth adapter argument and the detail activity it opens. newInstance ignores its arguments.
 */
package com.pridatia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatia.adapter.AdapterLeaveApprove;
import com.pridatia.smoothehrm.ActivityLeaveApproveDetailData;
import com.pridatia.smoothehrm.File_Confix_Data;
import com.pridatia.smoothehrm.R;

/**
 * Approved tab of ActivityLeaveApprove: the requests of File_Confix_Data.leave_approver. A row
 * stores its index in File_Confix_Data.potition_ (and this tab in potitiondata, reopened on
 * return) and opens ActivityLeaveApproveDetailData.
 */
public class LeaveTypeApproveFragment extends Fragment {

    public static LeaveTypeApproveFragment newInstance(String param1, String param2) {
        return new LeaveTypeApproveFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leave_list, container, false);
        RecyclerView rvLeave = view.findViewById(R.id.rvLeave);
        rvLeave.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A null list leaves the RecyclerView without an adapter, so the tab stays empty until the
        // view is made again.
        if (File_Confix_Data.leave_approver != null) {
            // Passes "T" here, where the not-approved tab passes "F" and the pending tab an empty
            // string; getData() is called once, at view creation.
            AdapterLeaveApprove adapter = new AdapterLeaveApprove(getActivity(), File_Confix_Data.leave_approver.getData(), false, "T");
            adapter.setOnItemClickListener(new AdapterLeaveApprove.ClickListener() {
                @Override
                public void OnItemClick(int get_position, View v) {
                    // Both fields are set before startActivity, since the Intent carries no extras
                    // of its own.
                    File_Confix_Data.potition_ = get_position;
                    File_Confix_Data.potitiondata = 2;
                    startActivity(new Intent(getActivity(), ActivityLeaveApproveDetailData.class));
                }
            });
            rvLeave.setAdapter(adapter);
        }
        return view;
    }
}
