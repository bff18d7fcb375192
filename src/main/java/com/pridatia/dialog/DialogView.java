/*
 * Each call builds a fresh dialog, sets its title and text, wires the close button and shows it,
 * keeping no state between calls.
 */
package com.pridatia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pridatia.smoothehrm.R;

/**
 * Shows a text (a task's comment) under a title; the OK button closes it.
 */
public class DialogView {

    public void showDialog(Context context, String text, String title) {
        final Dialog dialog = new Dialog(context);
        // Has to precede setContentView, because Android rejects window features once content has
        // been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_view);

        // These lookups only work after setContentView; before it they return null.
        TextView tvDialogTitle = (TextView) dialog.findViewById(R.id.tvDialogTitle);
        TextView tvDialogText = (TextView) dialog.findViewById(R.id.tvDialogText);
        Button btDialogClose = (Button) dialog.findViewById(R.id.btDialogClose);
        tvDialogTitle.setText(title);
        tvDialogText.setText(text);
        btDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
