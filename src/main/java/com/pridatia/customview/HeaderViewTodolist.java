/*
 * Builds the same back-navigation title bar as the other headers, but inflated from the
 * headertodolist layout. The back button and back area both finish the hosting Activity with a
 * custom animation pair, and setTextTitle updates the title text.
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

public class HeaderViewTodolist extends RelativeLayout implements View.OnClickListener{

    private Context context;
    private ImageButton ibBack;
    private TextView tvTitle;
    private LinearLayout layoutBack;
    private ImageView ibCalendar;

    public HeaderViewTodolist(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * init runs only from this constructor, so the views are available only when the header is
     * created from XML.
     */
    public HeaderViewTodolist(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        init();
    }

    private void init() {

        android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(LayoutInflater.from(getContext()).inflate(R.layout.headertodolist, null), params);
        ibBack = findViewById(R.id.ibBack);
        tvTitle = findViewById(R.id.tvTitle);
        layoutBack = findViewById(R.id.layoutBack);
        ibBack.setOnClickListener(this);
        layoutBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The context stored at construction is cast to Activity here, so building this header
        // with any other kind of context makes a back tap fail with a ClassCastException.
        if(v.equals(ibBack) || v.equals(layoutBack)){
            ((Activity)context).finish();
            ((Activity)context).overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
    }

    public void setTextTitle(String text) {
        tvTitle.setText(text);
    }

}
