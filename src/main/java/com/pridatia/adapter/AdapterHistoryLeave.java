/*
 * Shows an employee's leave history as a list: each row takes one entry of the M_LeaveEmployee
 * data list and shows its leave name, start and end dates, creation date and an approval label.
 * Dates are turned to text in two steps. formattedDateFromString rewrites the stored timestamp
 * day-first, then DateFromString cuts it down to the date alone, and a text that fails to parse
 * shows as empty. Row colours alternate by position, and addAll swaps in a whole new data object.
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

import com.pridatia.datamodel.M_LeaveEmployee;
import com.pridatia.smoothehrm.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AdapterHistoryLeave extends RecyclerView.Adapter<AdapterHistoryLeave.ItemHolder> {
    private Context context;
    /**
     * Holds the whole response object; rows come from its getData() list, and getItemCount reads
     * that list's size, so the object and its list must exist whenever the list is laid out.
     */
    private M_LeaveEmployee dataList;

    public AdapterHistoryLeave(Context context, M_LeaveEmployee dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Looks up the row's views once per inflated row and registers itself as the row's click
     * handler, so a recycled holder keeps the same lookups and handler.
     */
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
            tvApproveStatus = view.findViewById(R.id.tvApproveStatus);
            viewLine = view.findViewById(R.id.viewLine);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes the row's position at click time, not the one it was bound with; the listener
            // is called directly, so one must be set through setOnItemClickListener before rows
            // can be tapped.
            clickListener.OnItemClick(getAdapterPosition(), view);
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leave_la_history_new, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {

        holder.viewLine.setVisibility(View.VISIBLE);

        int[] color = {
                ContextCompat.getColor(context, R.color.colorPink),
                ContextCompat.getColor(context, R.color.color2), };
        // Even positions take the first colour and odd ones the second; for example position 3
        // gives 3 % 2 = 1, so color2.
        int colorPosition = position % color.length;
        holder.tvLeaveType.setTextColor(color[colorPosition]);
        holder.tvLeaveStartDate.setTextColor(color[colorPosition]);
        holder.tvLeaveEndDate.setTextColor(color[colorPosition]);
        holder.tvLeaveStartTime.setTextColor(color[colorPosition]);

        // Any exception while reading or formatting the entry is printed and stops the rest of the
        // binding, so views not yet set keep whatever the holder showed before.
        try {

            // Each date is converted twice: here to dd/MM/yy HH:mm:ss, then DateFromString keeps
            // only dd/MM/yy; if this step fails it returns empty text, which the second step
            // cannot parse either, so the view ends up empty.
            String startDate = formattedDateFromString("","", dataList.getData().get(position).getStart_date());
            String endDate = formattedDateFromString("","", dataList.getData().get(position).getEnd_date() );

            holder.tvLeaveType.setText(dataList.getData().get(position).getLeave_name());
            holder.tvLeaveStartDate.setText(DateFromString("","",startDate));
            holder.tvLeaveEndDate.setText(DateFromString("","",endDate));

            // The creation date goes into tvLeaveStartTime and, like the other dates, is shown as
            // a date only.
            String createdDate = formattedDateFromString("","", dataList.getData().get(position).getCreated_at() );
            holder.tvLeaveStartTime.setText(DateFromString("","",createdDate));
            holder.tvLeaveStartTime.setVisibility(View.VISIBLE);

            // The result code is matched case-insensitively: "T" is approved, "F" is not approved,
            // anything else, a null code too, is pending.
            if ("T".equalsIgnoreCase(dataList.getData().get(position).getLeave_result())) {
                holder.tvApproveStatus.setText(context.getResources().getString(R.string.txt_leave_approve));
            } else if ("F".equalsIgnoreCase(dataList.getData().get(position).getLeave_result())) {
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
        // The count follows whatever data object is current, so after addAll it reflects the
        // replacement list.
        return dataList.getData().size();
    }

    private ClickListener clickListener;

    public interface ClickListener {
        void OnItemClick(int position, View v);
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        AdapterHistoryLeave.this.clickListener = clickListener;
    }

    /**
     * Replaces the data object rather than appending to it, then asks every row to rebind.
     */
    public void addAll(M_LeaveEmployee result) {
        dataList = result;
        notifyDataSetChanged();
    }

    /**
     * Only requests a full rebind; the data object is left as it is.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    /**
     * Parses text with inputFormat and writes it with outputFormat, each empty format argument
     * taking the default here and both using a Thai locale; a null or unparsable text is caught
     * and gives an empty string instead of an exception.
     */
    public static String formattedDateFromString(String inputFormat, String outputFormat, String text) {
        String outputDate = "";

        if (inputFormat.equals("")) {
            inputFormat = "yy-MM-dd HH:mm:ss";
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
     * Same parse-and-format scheme, with defaults that take the day-first timestamp from
     * formattedDateFromString and keep only its day, month and two-digit year.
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
     * Same scheme again, keeping the 24-hour hour, minute and second of a day-first timestamp and
     * returning empty text when it cannot parse.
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
