/*
 * Starts the app under Robolectric from its launcher intent after HrmBackend.start seeds the
 * backend and prints its root. It then follows the started activities one at a time and dumps the
 * visible texts of the last screen. Each step builds and sets up the activity the previous one
 * started, then asks its shadow for the next started intent, and the loop ends when a screen
 * starts nothing.
 */
package com.pridatia.smoothehrm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The app's host for the README's start command, not part of the suite: starts the launcher
 * activity against the stand-in backend, follows the screens it opens and prints what the last
 * one shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        System.out.println("Backend: " + HrmBackend.start().root());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity screen = null;
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            // A condition that already holds still makes waitFor idle the main looper, so work a
            // screen posts while starting runs before the check.
            HrmBackend.waitFor(() -> true);
            intent = Shadows.shadowOf(screen).getNextStartedActivity();
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Returning here skips the whole subtree of a hidden view. EditText is tested first
        // because it is also a TextView; it prints its hint, not its text, and empty TextViews
        // print nothing.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof EditText) {
            System.out.println("  [" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
