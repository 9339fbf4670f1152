/*
 * Builds and shows an AlertDialog with positive, neutral and negative buttons. Each button is
 * wrapped by one adapter that dismisses the dialog first and then calls the given View listener,
 * and the shown dialog is returned to the caller.
 */
package com.talriro.wymtc.consult.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * A three-button question; each button closes the dialog, then runs its listener.
 */
public class ConfirmDialog {

    public static AlertDialog show(Activity activity, String message, String first, String second, String third,
                                   final View.OnClickListener onFirst, final View.OnClickListener onSecond,
                                   final View.OnClickListener onThird) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(first, listener(onFirst))
                .setNeutralButton(second, listener(onSecond))
                .setNegativeButton(third, listener(onThird))
                .create();
        dialog.show();
        return dialog;
    }

    private static DialogInterface.OnClickListener listener(final View.OnClickListener click) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (click != null) {
                    // No View lies behind a dialog button, so the listener gets null; a null
                    // listener just closes the dialog.
                    click.onClick(null);
                }
            }
        };
    }
}
