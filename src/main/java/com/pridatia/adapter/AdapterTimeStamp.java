/*
 * Shows a month of time registrations as RecyclerView rows inflated from item_timestamp, one per
 * entry of the report's data list. Each bound row takes six strings from its entry (Thai date,
 * date, time in, time out, status, hours) and shows them as given. All six texts in a row share
 * one color picked by row parity, so neighbouring rows alternate. The report is held by reference,
 * and addAll replaces it and rebinds every row.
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

import com.pridatia.datamodel.M_RegistrationMonth;
import com.pridatia.smoothehrm.R;

public class AdapterTimeStamp extends RecyclerView.Adapter<AdapterTimeStamp.ItemHolder> {

    /**
     * Held by reference; getData() supplies both the rows and their count, so neither may be null
     * when the list is shown.
     */
    private M_RegistrationMonth dataList;
    private Context context;

    private ClickListener clickListener;

    //interface
    public interface ClickListener { void OnItemClick(int position, View v); }

    //Constructor
    public AdapterTimeStamp(Context context, M_RegistrationMonth dataList) {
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

        // Set on every bind, so a recycled holder always ends up with the line visible whatever
        // its earlier state.
        holder.viewLine.setVisibility(View.VISIBLE);

        // Resolved through ContextCompat on each bind, which reads the colors correctly on every
        // API level; index 0 is colorPink and index 1 is color2.
        int[] colors = new int[]{
                ContextCompat.getColor(context, R.color.colorPink),
                ContextCompat.getColor(context, R.color.color2)
        };
        // Positions are never negative, so the index is 0 or 1: rows 0, 2 and 4 get colorPink and
        // rows 1 and 3 get color2.
        int selected = position % 2;

        holder.tvDay.setTextColor(colors[selected]);
        holder.tvDate.setTextColor(colors[selected]);
        holder.tvTimeIn.setTextColor(colors[selected]);
        holder.tvTimeOut.setTextColor(colors[selected]);
        holder.tvLate.setTextColor(colors[selected]);
        holder.tvWorkHour.setTextColor(colors[selected]);

        // No formatting is applied; each view shows the getter's string exactly as it came in the
        // entry.
        holder.tvDay.setText(dataList.getData().get(position).getDate_th());
        holder.tvDate.setText(dataList.getData().get(position).getIn_date());
        holder.tvTimeIn.setText(dataList.getData().get(position).getIn_time());
        holder.tvTimeOut.setText(dataList.getData().get(position).getOut_time());
        holder.tvLate.setText(dataList.getData().get(position).getStatus());
        holder.tvWorkHour.setText(dataList.getData().get(position).getHr());
    }

    @Override
    public int getItemCount() {
        // Size of the report's list; a null report or list throws here.
        return dataList.getData().size();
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
         * findViewById is generic, so these assignments need no casts.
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
     * Replaces the report by reference and rebinds every row, so the row count follows the new
     * list.
     */
    public void addAll(M_RegistrationMonth dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void clear() {
        notifyDataSetChanged();
    }

}
