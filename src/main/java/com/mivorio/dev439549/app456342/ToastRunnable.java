package com.mivorio.dev439549.app456342;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a message as a toast on the thread it is posted to.
 */
final class ToastRunnable implements Runnable {
    private final String message;
    private final Context context;

    ToastRunnable(final String message, final Context context) {
        this.message = message;
        this.context = context;
    }

    @Override
    public void run() {
        // Must run on a thread with a Looper, such as the main thread, as Toast requires.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
