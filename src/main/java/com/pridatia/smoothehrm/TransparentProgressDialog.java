/*
 * The constructor builds a borderless, non-cancelable window holding one ImageView, and each
 * show() starts a fresh endless rotation on that image.
 */
package com.pridatia.smoothehrm;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * A progress dialog with no frame: the given image turning in the middle of the screen.
 */
public class TransparentProgressDialog extends Dialog {

    private final ImageView imageView;

    public TransparentProgressDialog(Context context, int resourceIdOfImage) {
        super(context);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back presses and outside taps do not close it, so the owner must dismiss it.
        setCancelable(false);
        imageView = new ImageView(context);
        imageView.setImageResource(resourceIdOfImage);
        setContentView(imageView);
    }

    @Override
    public void show() {
        super.show();
        // The pivot sits at half width and half height, so the image spins about its own centre.
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        // Linear interpolation with 1000 ms per turn gives one steady revolution each second.
        rotate.setDuration(1000);
        imageView.startAnimation(rotate);
    }
}
