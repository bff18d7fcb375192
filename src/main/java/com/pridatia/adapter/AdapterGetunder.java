/*
 * Uses the same row layout and the same two display modes as the evaluation list, for a different
 * record type. Each row shows a name joined from first and last name, the job, the branch, a photo
 * loaded with Glide, and a grade text taken from the record's grade object. The isShowGrade flag,
 * fixed at construction, chooses between a completion tick (visible or merely invisible) and a
 * visible grade area. The list is held by reference, replaced by addAll and emptied by clear. A
 * tap reaches the registered ClickListener with the adapter position.
 */
package com.pridatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pridatia.datamodel.M_Getunder;
import com.pridatia.smoothehrm.R;

import java.util.ArrayList;

public class AdapterGetunder extends RecyclerView.Adapter<AdapterGetunder.ItemHolder> {
    private ClickListener clickListener;
    private Context context;
    private ArrayList<M_Getunder.DataBean> dataList;
    /**
     * Fixed for the adapter's life: false shows completion ticks and true shows the grade area, on
     * every row.
     */
    private boolean isShowGrade;
    private RecyclerView mRecyclerView;
    private int mSelectedItem = 0;

    public AdapterGetunder(Context context, ArrayList<M_Getunder.DataBean> dataList, boolean isShowGrade) {
        this.context = context;
        this.dataList = dataList;
        this.isShowGrade = isShowGrade;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_estimate_employee, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int i) {
        // The two parts are joined with a single space, and string concatenation turns a null part
        // into the text "null".
        itemHolder.tvEmpName.setText(this.dataList.get(i).getFirstname() + " " + this.dataList.get(i).getLastname());
        itemHolder.tvEmpPosition.setText(this.dataList.get(i).getJob());
        itemHolder.tvEmpDepartment.setText(this.dataList.get(i).getBranch_name());
        Glide.with(this.context).load(this.dataList.get(i).getPicture_profile()).into(itemHolder.ivEmployee);
        // Tick mode uses only ivCorrect and grade mode uses only layoutGrade; each mode leaves the
        // other view as the layout inflated it.
        if (!this.isShowGrade) {
            if (this.dataList.get(i).isEvaluation_completed()) {
                itemHolder.ivCorrect.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the tick's space so rows line up whether or not
                // the evaluation is complete.
                itemHolder.ivCorrect.setVisibility(View.INVISIBLE);
            }
        } else {
            itemHolder.layoutGrade.setVisibility(View.VISIBLE);
        }
        // This runs in both modes, so the grade text is set even in tick mode, where this adapter
        // never makes layoutGrade visible. getGrade must return non-null for every record.
        itemHolder.tvGrade.setText(this.dataList.get(i).getGrade().getTotal_rate());
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void addAll(ArrayList<M_Getunder.DataBean> dataList) {
        // The caller's list becomes the adapter's data directly, and every row is redrawn.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the caller's list itself, because the adapter holds no copy of it.
        this.dataList.clear();
        notifyDataSetChanged();
    }

    public interface ClickListener {
        void OnItemClick(int i, View view);
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivCorrect;
        private ImageView ivEmployee;
        private LinearLayout layoutGrade;
        private RelativeLayout layoutParent;
        private TextView tvEmpDepartment;
        private TextView tvEmpName;
        private TextView tvEmpPosition;
        private TextView tvGrade;

        public ItemHolder(View view) {
            super(view);
            this.layoutParent = (RelativeLayout) view.findViewById(R.id.layoutParent);
            this.ivEmployee = (ImageView) view.findViewById(R.id.ivEmployee);
            this.tvEmpName = (TextView) view.findViewById(R.id.tvEmpName);
            this.tvEmpPosition = (TextView) view.findViewById(R.id.tvEmpPosition);
            this.tvEmpDepartment = (TextView) view.findViewById(R.id.tvEmpDepartment);
            this.ivCorrect = (ImageView) view.findViewById(R.id.ivCorrect);
            this.layoutGrade = (LinearLayout) view.findViewById(R.id.layoutGrade);
            this.tvGrade = (TextView) view.findViewById(R.id.tvGrade);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so it matches the row's place after any inserts
            // or removals made since binding.
            AdapterGetunder.this.clickListener.OnItemClick(getAdapterPosition(), view);
        }
    }
}
