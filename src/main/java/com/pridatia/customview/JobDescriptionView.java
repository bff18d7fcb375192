/*
 * Shows a job description in a full-size overlay with a close label, using the background color
 * R.color.black_transparent80. The caller supplies the text and an OnCloseListener together
 * through setOnCloseListener. Tapping the close label calls that listener, and hiding or removing
 * the overlay is left to the caller.
 */
package com.pridatia.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pridatia.listener.OnCloseListener;
import com.pridatia.smoothehrm.R;

public class JobDescriptionView extends RelativeLayout implements View.OnClickListener{

    private Context context;
    private TextView tvJobDesc, tvClose;
    private RelativeLayout layoutJobDesc;

    private OnCloseListener onCloseListener;

    public JobDescriptionView(Context context) {
        super(context);
        this.context = context;
    }

    public JobDescriptionView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        init();
    }

    private void init() {
        int match = LayoutParams.MATCH_PARENT;
        // Both dimensions are MATCH_PARENT, so the inflated overlay fills this view instead of
        // wrapping its content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(match, match);
        addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_job_description, null), params);
        tvJobDesc = ((TextView) findViewById(R.id.tvJobDesc));
        tvClose = ((TextView) findViewById(R.id.tvClose));
        layoutJobDesc = ((RelativeLayout) findViewById(R.id.layoutJobDesc));
        layoutJobDesc.setBackgroundColor(ContextCompat.getColor(context, R.color.black_transparent80));
        tvClose.setOnClickListener(this);
    }

    /**
     * This must be called before the close label can be tapped, since onClick calls the stored
     * listener without checking it.
     */
    public void setOnCloseListener(OnCloseListener listener, String jobDesc) {
        onCloseListener = listener;
        tvJobDesc.setText(jobDesc);
    }

    @Override
    public void onClick(View v) {
        if(v.equals(tvClose)){
            onCloseListener.onCloseListener();
        }
    }
}
