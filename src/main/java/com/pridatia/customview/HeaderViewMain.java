/*
 * Builds the main title bar. It inflates the headermain layout into this RelativeLayout, finds the
 * back button, back area, title and ibAgent image, and registers itself as the click listener on
 * all three clickable views. Tapping back finishes the hosting Activity with a custom transition,
 * and setTextTitle changes the title.
 */
package com.pridatia.customview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridatia.smoothehrm.R;

public class HeaderViewMain extends RelativeLayout implements View.OnClickListener{

    private Context context;
    private TextView tvTitle;
    private ImageView ibAgent;
    private ImageButton ibBack;
    private LinearLayout layoutBack;

    public HeaderViewMain(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The views exist only after this XML constructor runs init; the one-argument constructor
     * leaves them unset.
     */
    public HeaderViewMain(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        init();
    }

    private void init() {

        android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(LayoutInflater.from(getContext()).inflate(R.layout.headermain, null), params);

        ibBack = findViewById(R.id.ibBack);
        tvTitle = findViewById(R.id.tvTitle);
        layoutBack = findViewById(R.id.layoutBack);
        ibAgent = findViewById(R.id.ibAgent);
        ibAgent.setOnClickListener(this);
        ibBack.setOnClickListener(this);
        layoutBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by comparing against the stored views. The Activity cast requires
        // the constructing context to be an Activity.
        if(v.equals(ibBack) || v.equals(layoutBack)){
            ((Activity)context).finish();
            ((Activity)context).overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
    }

    public void setTextTitle(String text) {
        tvTitle.setText(text);
    }

}
