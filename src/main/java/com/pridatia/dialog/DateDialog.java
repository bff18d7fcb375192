/*
 * Shows a title-less dialog that outside touches do not close, with two number pickers for hour
 * (0–23) and minute (0–59), each shown zero-padded through format. The constructor seeds the
 * pickers from a "HH : mm" string or, when that string is empty, from the current clock time.
 * Select hands the picked time back through the listener given to setDialogDismissListener, tagged
 * with the isStartTime flag from construction, and then closes the dialog. Cancel only closes it.
 */
package com.pridatia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;

import com.pridatia.customview.NumberPickerCustom;
import com.pridatia.smoothehrm.R;

import java.util.Calendar;

public class DateDialog extends Dialog implements View.OnClickListener, NumberPicker.Formatter {

    private View v;
    private Context context;
    private NumberPickerCustom hPicker, mPicker;
    private Button btSelect, btCancel;
    private Calendar c;
    private boolean isStartTime;

    private String hour, minute;

    public interface OnDialogDismissListener {
        void onDismiss(boolean isStartTime, String timeFormat);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
    }

    private OnDialogDismissListener mOnDismissListener;

    public DateDialog(@NonNull Context context, String time, boolean isStartTime) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.date_picker);
        v = getWindow().getDecorView();
        v.setBackgroundResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);

        this.context = context;
        this.isStartTime = isStartTime;

        btSelect = (Button) findViewById(R.id.btSelect);
        btCancel = (Button) findViewById(R.id.btCancel);
        hPicker = (NumberPickerCustom) findViewById(R.id.hPicker);
        mPicker = (NumberPickerCustom) findViewById(R.id.mPicker);
        hPicker.setMinValue(0);
        hPicker.setMaxValue(23);
        mPicker.setMinValue(0);
        mPicker.setMaxValue(59);
        hPicker.setFormatter(this);
        mPicker.setFormatter(this);

        // The text must be two integers joined by " : " with the spaces included, the same shape
        // onClick produces, so a time from an earlier pick can be passed back in. Any other shape
        // makes split or Integer.valueOf throw.
        if (!time.equals("")) {
            String[] parts = time.split(" : ");
            hPicker.setValue(Integer.valueOf(parts[0]));
            mPicker.setValue(Integer.valueOf(parts[1]));
        } else {
            c = Calendar.getInstance();
            // HOUR_OF_DAY runs from 0 to 23, which matches the hour picker's range.
            hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
            minute = String.valueOf(c.get(Calendar.MINUTE));

            hPicker.setValue(Integer.valueOf(hour));
            mPicker.setValue(Integer.valueOf(minute));
        }

        btSelect.setOnClickListener(this);
        btCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(btSelect)) {
            // The listener must be set before Select is pressed. Both values are zero-padded to
            // two digits, so hour 7 and minute 5 give "07 : 05".
            mOnDismissListener.onDismiss(isStartTime, String.format("%02d", hPicker.getValue()) + " : " + String.format("%02d", mPicker.getValue()));
            dismiss();
        } else if (view.equals(btCancel)) {
            dismiss();
        }
    }

    /**
     * Serves as the formatter for both pickers, so the wheels show 00, 01 and so on rather than 0,
     * 1.
     */
    @Override
    public String format(int i) {
        return String.format("%02d", i);
    }

    public void setDialogDismissListener(OnDialogDismissListener mOnDismissListener) {
        this.mOnDismissListener = mOnDismissListener;
    }
}
