/*
 * Builds its list from shared static data each time its view is created, so a changed list needs a
 * new view to show. newInstance ignores both arguments and stores no Bundle.
 */
package com.pridatia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatia.adapter.AdapterHistoryLeave;
import com.pridatia.dialog.DialogLeaveDetail;
import com.pridatia.smoothehrm.File_Confix_Data;
import com.pridatia.smoothehrm.R;

/**
 * Leave history tab of ActivityLeaveFragment: the requests of File_Confix_Data.leave_Employee; a row
 * opens DialogLeaveDetail for that request.
 */
public class HistoryLeaveFragment extends Fragment {

    public static HistoryLeaveFragment newInstance(String param1, String param2) {
        return new HistoryLeaveFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leave_list, container, false);
        RecyclerView rvLeave = view.findViewById(R.id.rvLeave);
        rvLeave.setLayoutManager(new LinearLayoutManager(getActivity()));
        // While the data is still null the list gets no adapter and stays blank, and nothing here
        // redraws it later.
        if (File_Confix_Data.leave_Employee != null) {
            AdapterHistoryLeave adapter = new AdapterHistoryLeave(getActivity(), File_Confix_Data.leave_Employee);
            adapter.setOnItemClickListener(new AdapterHistoryLeave.ClickListener() {
                @Override
                public void OnItemClick(int position, View v) {
                    // Reads the static field again at click time rather than the adapter's list,
                    // so the position only matches while both are the same object.
                    new DialogLeaveDetail(getActivity(), File_Confix_Data.leave_Employee, position).show();
                }
            });
            rvLeave.setAdapter(adapter);
        }
        return view;
    }
}
