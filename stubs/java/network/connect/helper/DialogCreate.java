// Stand-in for the network.connect.helper dialog helper, which can't be had here: alert dialogs
// with a message and one or two buttons.
package network.connect.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class DialogCreate {

    /** The message with an OK button that only closes the dialog. */
    public static void Alert(Context context, String message) {
        Alert(context, message, context.getString(android.R.string.ok), null);
    }

    /** The message with one button; pressing it calls listener (null: only closes). */
    public static void Alert(final Context context, final String message, final String button,
                             final DialogInterface.OnClickListener listener) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(context).setMessage(message)
                        .setPositiveButton(button, listener).show();
            }
        });
    }

    /** The message with two buttons: label1 (negative) calls listener1, label2 (positive) calls listener2. */
    public static void Alert2Button(final Context context, final String message, final String label1, final String label2,
                                    final DialogInterface.OnClickListener listener1,
                                    final DialogInterface.OnClickListener listener2) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(context).setMessage(message)
                        .setNegativeButton(label1, listener1)
                        .setPositiveButton(label2, listener2).show();
            }
        });
    }

    /** Some callers answer from OkHttp's thread; a dialog can only be shown on the main thread. */
    private static void onMainThread(Runnable show) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
