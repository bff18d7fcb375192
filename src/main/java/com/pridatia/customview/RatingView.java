/*
 * Inflates the ratingview layout at wrap-content size into this RelativeLayout and registers
 * itself as the click listener of its rating button.
 */
package com.pridatia.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridatia.smoothehrm.R;

public class RatingView extends RelativeLayout implements View.OnClickListener{

    private Context context;
    private ImageButton ibRating;

    public RatingView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only this XML constructor inflates the layout and sets ibRating; the one-argument
     * constructor stores only the context.
     */
    public RatingView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        init();
    }

    private void init() {
        int wrap = LayoutParams.WRAP_CONTENT;
        // WRAP_CONTENT in both directions keeps the view sized to the inflated button rather than
        // stretching it to the parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wrap, wrap);
        addView(LayoutInflater.from(getContext()).inflate(R.layout.ratingview, null), params);
        ibRating = (ImageButton) findViewById(R.id.ibRating);
        ibRating.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.equals(ibRating)){

        }
    }

    public void setRatingView() {

    }

}
