/*
 * Builds a title bar by inflating the header layout into this RelativeLayout and wiring its back
 * button and back area so that either one closes the hosting Activity with a custom animation
 * pair. The title text is set from outside through setTextTitle.
 */
package com.pridatia.customview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridatia.smoothehrm.R;

public class HeaderView extends RelativeLayout implements View.OnClickListener{

    private Context context;
    private ImageButton ibBack;
    private TextView tvTitle;
    private LinearLayout layoutBack;

    public HeaderView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only this constructor, which is used when inflating from XML, builds the child views, and
     * setTextTitle depends on that.
     */
    public HeaderView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        init();
    }

    private void init() {

        android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(LayoutInflater.from(getContext()).inflate(R.layout.header, null), params);

        ibBack = findViewById(R.id.ibBack);
        tvTitle = findViewById(R.id.tvTitle);
        layoutBack = findViewById(R.id.layoutBack);

        ibBack.setOnClickListener(this);
        layoutBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The context stored at construction is cast to Activity, so this header must be created
        // with an Activity context. The transition is applied right after finish, so the closing
        // uses the given animation pair instead of the default one.
        if(v.equals(ibBack) || v.equals(layoutBack)){
            ((Activity)context).finish();
            ((Activity)context).overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
    }

    public void setTextTitle(String text) {
        tvTitle.setText(text);
    }
}
