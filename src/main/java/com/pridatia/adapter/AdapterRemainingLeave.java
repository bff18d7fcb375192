/*
 * Binds a leave report into RecyclerView rows inflated from item_type_leave, one row per entry of
 * the report's data list. Each row shows the entry's leave name, three durations (amount, leaved,
 * balance) written as a day count followed by hour:minute, and the entry's detail text. The report
 * is held by reference and replaced through addAll, which makes every row rebind. Both
 * getItemCount and onBindViewHolder read dataList.getData(), so the report and its list must be
 * non-null once the RecyclerView asks for a size.
 */
package com.pridatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatia.datamodel.M_LeaveReport;
import com.pridatia.smoothehrm.R;

public class AdapterRemainingLeave extends RecyclerView.Adapter<AdapterRemainingLeave.ItemHolder> {

    /**
     * Held by reference, not copied; its getData() list supplies both the row count and each row's
     * values.
     */
    private M_LeaveReport dataList;
    private Context context;

    private ClickListener clickListener;

    //interface
    public interface ClickListener { void OnItemClick(int position, View v); }

    //Constructor
    public AdapterRemainingLeave(Context context, M_LeaveReport dataList) {
        this.context = context;
        this.dataList = dataList;

    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view to its parent itself.
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_leave, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // A null amount, leaved or balance object leaves its field blank, so a recycled row shows
        // nothing of the leave type it held before. Any other exception while binding is caught
        // and printed; the row's remaining views then keep whatever text they held before.
        try {
            holder.tvLeaveType.setText(dataList.getData().get(position).getLeave_name());
            // Each duration is built by plain concatenation with no padding, so D=3, H=4, M=30
            // gives "3 วัน 4:30 ชม." and M=5 gives "4:5".
            holder.tvDayOfLeave.setText(dataList.getData().get(position).getAmount() == null ? "" : dataList.getData().get(position).getAmount().getD() +" วัน " +
                    dataList.getData().get(position).getAmount().getH() +":"+
                    dataList.getData().get(position).getAmount().getM() +" ชม.");
            holder.tvDayOfUse.setText(dataList.getData().get(position).getLeaved() == null ? "" : dataList.getData().get(position).getLeaved().getD() +" วัน " +
                    dataList.getData().get(position).getLeaved().getH() +":"+
                    dataList.getData().get(position).getLeaved().getM() +" ชม.");
            holder.tvDayRemainning.setText(dataList.getData().get(position).getBalance() == null ? "" : dataList.getData().get(position).getBalance().getD() +" วัน " +
                    dataList.getData().get(position).getBalance().getH() +":"+
                    dataList.getData().get(position).getBalance().getM() +" ชม.");
            holder.tvRemark.setText(dataList.getData().get(position).getLeave_detail());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the report's list, so a null report or a null list throws
        // here rather than showing zero rows.
        return dataList.getData().size();
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Looks up each row's views once, when the row is inflated, so binding only sets text on
     * cached references.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout layoutParent;
        private TextView tvLeaveType;
        private TextView tvDayOfLeave;
        private TextView tvDayOfUse;
        private TextView tvDayRemainning;
        private TextView tvRemark;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            layoutParent = (LinearLayout) itemView.findViewById(R.id.layoutParent);
            tvLeaveType = (TextView) itemView.findViewById(R.id.tvLeaveType);
            tvDayOfLeave = (TextView) itemView.findViewById(R.id.tvDayOfLeave);
            tvDayOfUse = (TextView) itemView.findViewById(R.id.tvDayOfUse);
            tvDayRemainning = (TextView) itemView.findViewById(R.id.tvDayRemainning);
            tvRemark = (TextView) itemView.findViewById(R.id.tvRemark);
            // The holder itself is the row's click handler; its onClick body is empty, so a tap
            // changes nothing.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Swaps in the new report by reference and asks for a full rebind, which also makes
     * getItemCount read the new list.
     */
    public void addAll(M_LeaveReport dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void clear() {
        notifyDataSetChanged();
    }

}
