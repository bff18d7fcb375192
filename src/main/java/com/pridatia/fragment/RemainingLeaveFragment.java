package com.pridatia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatia.adapter.AdapterRemainingLeave;
import com.pridatia.smoothehrm.File_Confix_Data;
import com.pridatia.smoothehrm.R;

/**
 * Leave balance tab of ActivityLeaveFragment: one row per leave type of File_Confix_Data.leaveReport,
 * read each time the view is made (the activity sets a new pager adapter once the report loads).
 */
public class RemainingLeaveFragment extends Fragment {

    public static RemainingLeaveFragment newInstance(String param1, String param2) {
        return new RemainingLeaveFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leave_list, container, false);
        RecyclerView rvLeave = view.findViewById(R.id.rvLeave);
        rvLeave.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (File_Confix_Data.leaveReport != null) {
            rvLeave.setAdapter(new AdapterRemainingLeave(getActivity(), File_Confix_Data.leaveReport));
        }
        return view;
    }
}
