/*
 * Shows a short Toast on a new thread: the constructor only stores the context and text, and
 * start() runs run(), which gives the thread a Looper before the Toast is made.
 */
package com.evtavio.tool;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

/**
 * ToastThread
 * Shows a message as an ordinary Toast from its own thread
 *
 */
public class ToastThread extends Thread {

    private final Context ctx;
    private final String msg;

    public ToastThread(Context ctx, String msg) {
        this.ctx = ctx;
        this.msg = msg;
    }

    @Override
    public void run() {
        // A Toast needs a Looper on the thread that shows it.
        Looper.prepare();
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        // loop() runs this thread's message queue, which the Toast uses to show and later hide
        // itself; it blocks until the Looper is quit.
        Looper.loop();
    }

}
