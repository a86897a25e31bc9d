package com.evtavio.tool;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * ToastHelper
 * Toast显示工具
 *
 */
public class ToastHelper {

    /**
     * Show toast message, and it will be fade out automatically later
     *
     * @param ctx
     * @param msg
     */
    public static void show(final Context ctx, final String msg) {

        // The toast is handed to a ToastThread, which is started here.
        ToastThread toast = new ToastThread(ctx, msg);
        toast.start();

    }

    /**
     * Show toast message with custom toast view
     *
     * @param ctx
     * @param msg
     * @param toastViewID
     * @param messageViewID
     */
    public static void show(final Context ctx, final String msg, int toastViewID, int messageViewID) {

        // The layout is inflated with no parent, so its root layout params are not applied.
        LayoutInflater li = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customToastView = li.inflate(toastViewID, null);
        Toast customToast = new Toast(ctx);
        // messageViewID must name a TextView inside the toastViewID layout; if it is absent,
        // findViewById returns null and setText throws.
        TextView messageView = customToastView.findViewById(messageViewID);
        messageView.setText(msg);
        customToast.setView(customToastView);
        // Centred on screen instead of the default toast position.
        customToast.setGravity(Gravity.CENTER, 0, 0);
        customToast.setDuration(Toast.LENGTH_LONG);
        customToast.show();

    }

}
