// Stand-in for the SimpleRatingBar library (com.aurelhubert.simpleratingbar), which can't be had here:
// a row of five stars; tapping the n-th star sets the rating to n and tells the listener, unless the
// bar is disabled.
package com.aurelhubert.simpleratingbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SimpleRatingBar extends LinearLayout {

    public interface SimpleRatingBarListener {
        void onValueChanged(int rating);
    }

    private static final int STARS = 5;
    private SimpleRatingBarListener listener;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STARS; i++) {
            final int value = i + 1;
            View star = new View(context);
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = size / 4;
            star.setLayoutParams(lp);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isEnabled()) return;
                    setRating(value);
                    if (listener != null) listener.onValueChanged(value);
                }
            });
            addView(star);
        }
        setRating(0);
    }

    /** Fills the first rating stars (selected, gold) and leaves the rest empty (grey). */
    public void setRating(int rating) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i < rating ? Color.rgb(255, 193, 7) : Color.rgb(224, 224, 224));
            getChildAt(i).setBackground(shape);
            getChildAt(i).setSelected(i < rating);
        }
    }

    public void setListener(SimpleRatingBarListener listener) {
        this.listener = listener;
    }
}
