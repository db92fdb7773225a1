/*
 * Shows user messages in three ways, each needing a Context that can host UI. The first is a short
 * toast. The second is an untitled dialog built from dialog_alert, whose OK button only dismisses
 * it. The third is a themed AlertDialog whose OK button has a null listener, so it just closes.
 * None of them waits for the user or returns a result, so callers carry on at once.
 */
package com.bramemex.gujarati_gk.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bramemex.general_knowledge_en.R;

/**
 * The app's short messages: a toast, the message dialog with OK, and a plain alert.
 */
public class CustomeDialog {

    public static void dispToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void dispDialog(Context context, String message) {
        final Dialog dialog = new Dialog(context);
        // requestWindowFeature has to come before setContentView, because Android throws if a
        // window feature is requested after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert);
        ((TextView) dialog.findViewById(R.id.dialog_alert_textView_title)).setText(message);
        ((Button) dialog.findViewById(R.id.dialog_alert_button_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void showAlert(String message, Context context) {
        new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
