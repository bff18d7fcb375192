/*
 * Lists the leave entries of a registration report: rows come from the leave_list nested inside
 * the M_ReportRegistrationLeave data. Each row shows the leave name, start and end dates, start
 * and end times and an approval label. Stored timestamps are first rewritten day-first by
 * formattedDateFromString, then split by DateFromString into the date and by TimeFromString into
 * the time, and any unparsable value shows as empty text. Row colours alternate by position, row
 * clicks go to the listener set through setOnItemClickListener, and addAll replaces the whole
 * report object.
 */
package com.pridatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatia.datamodel.M_ReportRegistrationLeave;
import com.pridatia.smoothehrm.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AdapterHistoryLeaveConofirm extends RecyclerView.Adapter<AdapterHistoryLeaveConofirm.ItemHolder> {
    private Context context;
    /**
     * Rows and the item count both read dataList.getData().getLeave_list(), so that whole path
     * must be non-null whenever the list lays out.
     */
    private M_ReportRegistrationLeave dataList;

    public AdapterHistoryLeaveConofirm(Context context, M_ReportRegistrationLeave dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout layoutParent;
        private TextView tvLeaveType, tvLeaveStartDate, tvLeaveEndDate, tvLeaveEndTime, tvLeaveStartTime, tvApproveStatus;
        private View viewLine;

        public ItemHolder(View view) {
            super(view);
            layoutParent = view.findViewById(R.id.layoutParent);
            tvLeaveType = view.findViewById(R.id.tvLeaveType);
            tvLeaveStartDate = view.findViewById(R.id.tvLeaveStartDate);
            tvLeaveEndDate = view.findViewById(R.id.tvLeaveEndDate);
            tvLeaveStartTime = view.findViewById(R.id.tvLeaveStartTime);
            tvLeaveEndTime = view.findViewById(R.id.tvLeaveEndTime);
            tvApproveStatus = view.findViewById(R.id.tvApproveStatus);
            viewLine = view.findViewById(R.id.viewLine);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener receives the row's position at click time; it is called directly, so
            // one must be set before rows can be clicked.
            clickListener.OnItemClick(getAdapterPosition(), view);
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leave_la_history, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {

        holder.viewLine.setVisibility(View.VISIBLE);

        // Colours alternate black and pink: position 4 gives 4 % 2 = 0, black; position 5 gives 5
        // % 2 = 1, pink.
        int[] color = {ContextCompat.getColor(context, R.color.colorBlack), ContextCompat.getColor(context, R.color.colorPink), };
        int colorPosition = position % color.length;
        holder.tvLeaveType.setTextColor(color[colorPosition]);
        holder.tvLeaveStartDate.setTextColor(color[colorPosition]);
        holder.tvLeaveEndDate.setTextColor(color[colorPosition]);
        holder.tvLeaveStartTime.setTextColor(color[colorPosition]);
        holder.tvLeaveEndTime.setTextColor(color[colorPosition]);

        // An exception anywhere here is printed and stops the binding, so the views after the
        // failing line keep whatever a recycled holder showed before.
        try {

            // The stored value is read as yyyy-MM-dd HH:mm:ss and rewritten as dd/MM/yy HH:mm:ss,
            // the shape that both DateFromString and TimeFromString below then parse.
            String startDate = formattedDateFromString("","", dataList.getData().getLeave_list().get(position).getStart_date());
            String endDate = formattedDateFromString("","", dataList.getData().getLeave_list().get(position).getEnd_date() );

            holder.tvLeaveType.setText(dataList.getData().getLeave_list().get(position).getLeave_name());
            holder.tvLeaveStartDate.setText(DateFromString("","",startDate));
            holder.tvLeaveEndDate.setText(DateFromString("","",endDate));

            // Times come from the same intermediate strings as the dates, so each view shows the
            // hour, minute and second of the stored start or end timestamp.
            holder.tvLeaveStartTime.setText(TimeFromString("","",startDate));
            holder.tvLeaveEndTime.setText(TimeFromString("","",endDate));

            holder.tvLeaveStartTime.setVisibility(View.VISIBLE);
            holder.tvLeaveEndTime.setVisibility(View.VISIBLE);

            // The result code is case-insensitive: "T" is approved, "F" is not approved, anything
            // else, a null code too, is pending.
            if ("T".equalsIgnoreCase(dataList.getData().getLeave_list().get(position).getLeave_result())) {
                holder.tvApproveStatus.setText(context.getResources().getString(R.string.txt_leave_approve));
            } else if ("F".equalsIgnoreCase(dataList.getData().getLeave_list().get(position).getLeave_result())) {
                holder.tvApproveStatus.setText(context.getResources().getString(R.string.txt_leave_non_approve));
            } else {
                holder.tvApproveStatus.setText(context.getResources().getString(R.string.txt_leave_pending));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count always comes from the current report's leave_list, so it changes when addAll
        // swaps the report.
        return dataList.getData().getLeave_list().size();
    }

    private ClickListener clickListener;

    public interface ClickListener {
        void OnItemClick(int position, View v);
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        AdapterHistoryLeaveConofirm.this.clickListener = clickListener;
    }

    /**
     * Swaps in the new report and redraws all rows; nothing is appended.
     */
    public void addAll(M_ReportRegistrationLeave result) {
        dataList = result;
        notifyDataSetChanged();
    }

    /**
     * Triggers a full rebind without changing the data.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    /**
     * Parses text with inputFormat and writes it with outputFormat, both in a Thai locale, each
     * empty format argument taking the default here; a failed or null parse is caught and returns
     * an empty string.
     */
    public static String formattedDateFromString(String inputFormat, String outputFormat, String text) {
        String outputDate = "";

        if (inputFormat.equals("")) {
            inputFormat = "yyyy-MM-dd HH:mm:ss";
        }
        if (outputFormat.equals("")) {
            outputFormat = "dd/MM/yy HH:mm:ss";
        }
        SimpleDateFormat inputSdf = new SimpleDateFormat(inputFormat, new Locale("th"));
        SimpleDateFormat outputSdf = new SimpleDateFormat(outputFormat, new Locale("th"));

        try {
            outputDate = outputSdf.format(inputSdf.parse(text));
        } catch (Exception e) {

        }
        return outputDate;
    }

    /**
     * Keeps the day, month and two-digit year of a day-first timestamp, and returns empty text
     * when it cannot parse.
     */
    public static String DateFromString(String inputFormat, String outputFormat, String text) {
        String outputDate = "";

        if (inputFormat.equals("")) {
            inputFormat = "dd/MM/yy hh:mm:ss";
        }
        if (outputFormat.equals("")) {
            outputFormat = "dd/MM/yy";
        }
        SimpleDateFormat inputSdf = new SimpleDateFormat(inputFormat, new Locale("th"));
        SimpleDateFormat outputSdf = new SimpleDateFormat(outputFormat, new Locale("th"));

        try {
            outputDate = outputSdf.format(inputSdf.parse(text));
        } catch (Exception e) {

        }
        return outputDate;
    }

    /**
     * Keeps the 24-hour hour, minute and second of a day-first timestamp, and returns empty text
     * when it cannot parse.
     */
    public static String TimeFromString(String inputFormat, String outputFormat, String text) {
        String outputDate = "";

        if (inputFormat.equals("")) {
            inputFormat = "dd/MM/yy HH:mm:ss";
        }
        if (outputFormat.equals("")) {
            outputFormat = "HH:mm:ss";
        }
        SimpleDateFormat inputSdf = new SimpleDateFormat(inputFormat, new Locale("th"));
        SimpleDateFormat outputSdf = new SimpleDateFormat(outputFormat, new Locale("th"));

        try {
            outputDate = outputSdf.format(inputSdf.parse(text));
        } catch (Exception e) {

        }
        return outputDate;
    }
}
