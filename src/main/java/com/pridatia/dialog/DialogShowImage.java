/*
 * Each call of showDialog builds, fills and shows a new dialog, and no state outlives the call.
 */
package com.pridatia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridatia.smoothehrm.R;

/**
 * Shows one picture, loaded from its URL, full screen under a title; the close button or a tap
 * outside closes it.
 */
public class DialogShowImage {

    public void showDialog(Activity activity, String url, String title) {
        final Dialog dialog = new Dialog(activity);
        // Must come before setContentView, since Android refuses window features once content has
        // been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_show_image);
        dialog.setCanceledOnTouchOutside(true);
        // Sizes the window to the whole screen rather than to the layout's own size.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ((TextView) dialog.findViewById(R.id.tvShowImageTitle)).setText(title);
        // Glide loads the picture in the background and follows the activity's lifecycle, so this
        // call returns before the image appears.
        Glide.with(activity).load(url).into((ImageView) dialog.findViewById(R.id.ivShowImage));
        dialog.findViewById(R.id.ivShowImageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
