package com.pridatia.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * The hour and minute wheel of DateDialog, declared in its layout.
 */
public class NumberPickerCustom extends NumberPicker {

    public NumberPickerCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
