/*
 * Shows one row per score-history entry: its total rate, the evaluation name, a "Qn: date" label
 * built from the row position, and three read-only rating bars. The bars take the first three
 * entries of each item's evaluation history in a fixed order (job, KPI, attitude), so every item
 * must carry at least three entries. The list is held by reference and replaced whole by addAll. A
 * tap reaches the registered ClickListener with the adapter position.
 */
package com.pridatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.simpleratingbar.SimpleRatingBar;
import com.pridatia.datamodel.M_ScoreHistory;
import com.pridatia.smoothehrm.R;

import java.util.ArrayList;

public class AdapterEstimateDetail extends RecyclerView.Adapter<AdapterEstimateDetail.ItemHolder> {
    private ClickListener clickListener;
    private Context context;
    private ArrayList<M_ScoreHistory.DataBean> dataList;
    private RecyclerView mRecyclerView;
    private int mSelectedItem = 0;

    public AdapterEstimateDetail(Context context, ArrayList<M_ScoreHistory.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_estimate_detail, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int i) {
        itemHolder.tvGrade.setText(this.dataList.get(i).getEvaluation_total_rate());
        itemHolder.tvQuarter.setText(this.dataList.get(i).getEvaluation_name());
        // The quarter number comes from the position, not from the data: row 0 shows "Q1" and row
        // 3 shows "Q4", whatever the item's own date is.
        itemHolder.tvQuarterDate.setText("Q" + (i + 1) + ": " + this.dataList.get(i).getDate());
        // History entries 0, 1 and 2 feed the JOB, KPI and attitude bars in that order; an item
        // with fewer entries throws IndexOutOfBoundsException here.
        setRatingEstimate(itemHolder.ratingJOB, this.dataList.get(i).getEvaluation_history().get(0).getScore());
        setRatingEstimate(itemHolder.ratingKPI, this.dataList.get(i).getEvaluation_history().get(1).getScore());
        setRatingEstimate(itemHolder.ratingAttitude, this.dataList.get(i).getEvaluation_history().get(2).getScore());
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The new list replaces the old reference, and every row is redrawn.
     */
    public void addAll(ArrayList<M_ScoreHistory.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the list the adapter holds, which is the same list object the caller passed in.
        this.dataList.clear();
        notifyDataSetChanged();
    }

    // Shows the score as a read-only rating; an empty score counts as 0.
    private void setRatingEstimate(SimpleRatingBar simpleRatingBar, String score) {
        // A non-empty score must be a whole number: "4" gives 4 stars, while "3.5" or any other
        // text throws NumberFormatException, and a null score throws on equals.
        int rating = !score.equals("") && score != "" && score.length() != 0 ? Integer.parseInt(score) : 0;
        simpleRatingBar.setVisibility(View.VISIBLE);
        simpleRatingBar.setRating(rating);
        // Disabling the bar and removing its focus stop taps and keys from changing the shown
        // score.
        simpleRatingBar.setEnabled(false);
        simpleRatingBar.setFocusable(false);
    }

    private String getGrade(int i) {
        // Maps 5 to "A", 4 to "B", 3 to "C", 2 to "D" and 1 to "E"; every other value, such as 0
        // or 6, falls through to "F".
        return i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 5 ? "F" : "A" : "B" : "C" : "D" : "E";
    }

    public interface ClickListener {
        void OnItemClick(int i, View view);
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SimpleRatingBar ratingAttitude;
        private SimpleRatingBar ratingJOB;
        private SimpleRatingBar ratingKPI;
        private TextView tvGrade;
        private TextView tvQuarter;
        private TextView tvQuarterDate;

        public ItemHolder(View view) {
            super(view);
            this.ratingJOB = (SimpleRatingBar) view.findViewById(R.id.ratingJOB);
            this.ratingKPI = (SimpleRatingBar) view.findViewById(R.id.ratingKPI);
            this.ratingAttitude = (SimpleRatingBar) view.findViewById(R.id.ratingAttitude);
            this.tvGrade = (TextView) view.findViewById(R.id.tvGrade);
            this.tvQuarter = (TextView) view.findViewById(R.id.tvQuarter);
            this.tvQuarterDate = (TextView) view.findViewById(R.id.tvQuarterDate);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read when the tap happens, so it reflects the row's current place in
            // the list.
            AdapterEstimateDetail.this.clickListener.OnItemClick(getAdapterPosition(), view);
        }
    }
}
