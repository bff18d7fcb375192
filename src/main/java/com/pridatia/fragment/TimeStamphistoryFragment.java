/*
 * Builds a list of the report's time stamps each time its view is made. Unlike the leave tab
 * beside it, its rows open nothing, since no click listener is set. newInstance ignores its
 * arguments.
 */
package com.pridatia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatia.adapter.AdapterTimeStampConfrime;
import com.pridatia.smoothehrm.File_Confix_Data;
import com.pridatia.smoothehrm.R;

/**
 * Time stamp tab of ActivityLeavelaFragment: the month's stamps of
 * File_Confix_Data.report_registration_leave, for the employee to confirm.
 */
public class TimeStamphistoryFragment extends Fragment {

    public static TimeStamphistoryFragment newInstance(String param1, String param2) {
        return new TimeStamphistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leave_list, container, false);
        RecyclerView rvLeave = view.findViewById(R.id.rvLeave);
        rvLeave.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With the report still null the list gets no adapter and shows nothing until the view is
        // made again.
        if (File_Confix_Data.report_registration_leave != null) {
            // The whole report goes to the adapter, not just its registration list.
            rvLeave.setAdapter(new AdapterTimeStampConfrime(getActivity(), File_Confix_Data.report_registration_leave));
        }
        return view;
    }
}
