/*
 * Lists the registration entries nested inside a leave-registration report as RecyclerView rows
 * inflated from item_timestamp, one per entry of getData().getRegistration_list(). Each row shows
 * the entry's Thai date, date, time in, time out and status, plus hours and minutes joined by a
 * colon. All texts in a row share one color chosen by row parity, so neighbouring rows alternate.
 * The report is held by reference, and addAll swaps it and rebinds everything. Binding and
 * counting both walk report → data → registration list, so all three must be non-null.
 */
package com.pridatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatia.datamodel.M_ReportRegistrationLeave;
import com.pridatia.smoothehrm.R;

public class AdapterTimeStampConfrime extends RecyclerView.Adapter<AdapterTimeStampConfrime.ItemHolder> {

    /**
     * Each row is read through getData().getRegistration_list(), so this object, its data and that
     * list must all be present.
     */
    private M_ReportRegistrationLeave dataList;
    private Context context;

    private ClickListener clickListener;

    //interface
    public interface ClickListener { void OnItemClick(int position, View v); }

    //Constructor
    public AdapterTimeStampConfrime(Context context, M_ReportRegistrationLeave dataList) {
        this.context = context;
        this.dataList = dataList;

    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timestamp, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {

        // Set on every bind, so a recycled holder shows the line no matter what its earlier state
        // was.
        holder.viewLine.setVisibility(View.VISIBLE);

        // Index 0 is colorBlack and index 1 is colorPink. ContextCompat resolves them the same way
        // on every API level.
        int[] colors = new int[]{
                ContextCompat.getColor(context, R.color.colorBlack),
                ContextCompat.getColor(context, R.color.colorPink)
        };
        // Parity of the position: rows 0, 2 and 4 get black, rows 1 and 3 get pink. Positions are
        // never negative, so the index stays in 0..1.
        int selected = position % 2;

        holder.tvDay.setTextColor(colors[selected]);
        holder.tvDate.setTextColor(colors[selected]);
        holder.tvTimeIn.setTextColor(colors[selected]);
        holder.tvTimeOut.setTextColor(colors[selected]);
        holder.tvLate.setTextColor(colors[selected]);
        holder.tvWorkHour.setTextColor(colors[selected]);

        holder.tvDay.setText(dataList.getData().getRegistration_list().get(position).getDate_th());
        holder.tvDate.setText(dataList.getData().getRegistration_list().get(position).getIn_date());
        holder.tvTimeIn.setText(dataList.getData().getRegistration_list().get(position).getIn_time());
        holder.tvTimeOut.setText(dataList.getData().getRegistration_list().get(position).getOut_time());
        holder.tvLate.setText(dataList.getData().getRegistration_list().get(position).getStatus());
        // Hours and minutes are joined as given with nothing padded, so an entry with hour 8 and
        // minute 30 shows "8:30".
        holder.tvWorkHour.setText(dataList.getData().getRegistration_list().get(position).getHr() + ":" +
                                    dataList.getData().getRegistration_list().get(position).getM());
    }

    @Override
    public int getItemCount() {
        // The count comes from the same nested list used in binding, so every position passed to
        // onBindViewHolder exists in it.
        return dataList.getData().getRegistration_list().size();
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout layoutParent;
        private TextView tvDay;
        private TextView tvDate;
        private TextView tvTimeIn;
        private TextView tvTimeOut;
        private TextView tvLate;
        private TextView tvWorkHour;
        private View viewLine;

        /**
         * All views are found once per inflated row and cached for later binds.
         */
        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            layoutParent = itemView.findViewById(R.id.layoutParent);

            tvDay = itemView.findViewById(R.id.tvDay);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvTimeIn = itemView.findViewById(R.id.tvTimeIn);
            tvTimeOut = itemView.findViewById(R.id.tvTimeOut);
            tvLate = itemView.findViewById(R.id.tvLate);
            tvWorkHour = itemView.findViewById(R.id.tvWorkHour);
            viewLine = itemView.findViewById(R.id.viewLine);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Swaps in the new report by reference and triggers a full rebind, so the count and every row
     * follow the new registration list.
     */
    public void addAll(M_ReportRegistrationLeave dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void clear() {
        notifyDataSetChanged();
    }

}
