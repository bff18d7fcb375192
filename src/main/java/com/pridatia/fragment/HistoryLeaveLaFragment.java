/*
 * Fills its list from the shared monthly report each time the view is made. newInstance ignores
 * both arguments and passes no Bundle, so nothing comes in through fragment arguments.
 */
package com.pridatia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatia.adapter.AdapterHistoryLeaveConofirm;
import com.pridatia.dialog.DialogLeaveDetailConfrime;
import com.pridatia.smoothehrm.File_Confix_Data;
import com.pridatia.smoothehrm.R;

/**
 * Leave tab of ActivityLeavelaFragment: the month's leaves of
 * File_Confix_Data.report_registration_leave; a row opens DialogLeaveDetailConfrime.
 */
public class HistoryLeaveLaFragment extends Fragment {

    public static HistoryLeaveLaFragment newInstance(String param1, String param2) {
        return new HistoryLeaveLaFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leave_list, container, false);
        RecyclerView rvLeave = view.findViewById(R.id.rvLeave);
        rvLeave.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no report loaded yet, the list is left without an adapter and shows nothing, and
        // this method does not retry.
        if (File_Confix_Data.report_registration_leave != null) {
            AdapterHistoryLeaveConofirm adapter = new AdapterHistoryLeaveConofirm(getActivity(), File_Confix_Data.report_registration_leave);
            adapter.setOnItemClickListener(new AdapterHistoryLeaveConofirm.ClickListener() {
                @Override
                public void OnItemClick(int position, View v) {
                    // The dialog gets the whole report and the tapped index, both read from the
                    // static field at click time. If the report is swapped between showing the row
                    // and the tap, the index can point at another entry.
                    new DialogLeaveDetailConfrime(getActivity(), File_Confix_Data.report_registration_leave, position).show();
                }
            });
            rvLeave.setAdapter(adapter);
        }
        return view;
    }
}
