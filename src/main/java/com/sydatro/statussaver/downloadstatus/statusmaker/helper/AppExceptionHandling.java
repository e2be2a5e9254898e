/*
 * Builds and shows alert dialogs around one AlertDialog.Builder per instance. The chosen
 * constructor fixes the buttons and the listener they call, either Rate Us/Exit, OK with optional
 * Cancel, or OK/Cancel for option dialogs. Each show method then sets title, message, view or
 * choice items on that same builder, creates a new dialog and keeps it in alertDialog. Because the
 * builder is reused, settings from an earlier show call carry into later dialogs from the same
 * instance unless overwritten.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.sydatro.statussaver.downloadstatus.statusmaker.listener.DialogClickListener;
import com.sydatro.statussaver.downloadstatus.statusmaker.listener.OptionDialogClickListener;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.Constants;

public class AppExceptionHandling {

    private AlertDialog.Builder builder;
    private Context context;
    private Dialog alertDialog;
    /**
     * Constant so it can serve as a switch case label in getErrorMessage.
     */
    private final int Error_1 = 1;

    private DialogClickListener clickListener = null;
    private OptionDialogClickListener optionClickListener = null;

    public AppExceptionHandling(Context context, DialogClickListener clickListener) {
        this.context = context;
        builder = new AlertDialog.Builder(this.context);
        this.clickListener = clickListener;
        builder.setPositiveButton("Rate Us", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // With no listener the button dismisses the dialog most recently created by a show
                // method.
                if (clickListener != null)
                    clickListener.rateUsClick();
                else
                    alertDialog.dismiss();
            }
        });
        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                if (clickListener != null)
                    clickListener.cancelClick();
                else
                    alertDialog.dismiss();
            }
        });
    }

    public AppExceptionHandling(Context context, DialogClickListener clickListener, boolean isCancel) {
        this.context = context;
        builder = new AlertDialog.Builder(this.context);
        this.clickListener = clickListener;
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                if (clickListener != null)
                    clickListener.okClick();
                else
                    alertDialog.dismiss();
            }
        });
        // When false only the OK button exists, so the dialog has a single action.
        if (isCancel) {
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (clickListener != null)
                        clickListener.cancelClick();
                    else
                        alertDialog.dismiss();
                }
            });
        }
    }

    public void showDisclaimerMessage(View view, String title) {
        builder.setTitle(title);
        builder.setView(view);
        // Replaces the constructor's positive handler on the shared builder; this dialog and later
        // ones from the same instance just close on OK without calling the listener.
        builder.setPositiveButton("OK", null);
        alertDialog = builder.create();
        alertDialog.show();
    }


    public AppExceptionHandling(Context context, OptionDialogClickListener clickListener) {
        this.context = context;
        builder = new AlertDialog.Builder(this.context);
        this.optionClickListener = clickListener;
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (optionClickListener != null)
                    optionClickListener.okClick();
                else
                    alertDialog.dismiss();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (optionClickListener != null)
                    optionClickListener.cancelClick();
                else
                    alertDialog.dismiss();
            }
        });
    }

    public void showMessage(String message) {

        // No title is set here, so any title left by an earlier show call on this instance is
        // reused.
        builder.setMessage(message);
        alertDialog = builder.create();
        alertDialog.show();
    }

    public void showErrorMessage(int error_cases) {
        String message = getErrorMessage(error_cases);
        builder.setTitle("Alert");
        builder.setMessage(message);
        alertDialog = builder.create();
        alertDialog.show();
    }

    public void showEmptyDataDialog(String message) {
        builder.setTitle("No Data found!");
        builder.setMessage(message);
        alertDialog = builder.create();
        alertDialog.show();
    }

    public void showAlertDialog(String heading, String message) {

        builder.setTitle(heading);
        builder.setMessage(message);
        alertDialog = builder.create();
        alertDialog.show();
    }

    public void showOptionDialog(boolean isOn) {
        builder.setTitle(Constants.notifDialogTitle);
        String[] items = new String[]{"ON", "OFF"};
        // Back press and outside taps no longer close the dialog, so the user must pick a button
        // or option; this also sticks for later dialogs from this builder.
        builder.setCancelable(false);

        // The checked item is index 0 for on and 1 for off, and the tapped index (0 for "ON", 1
        // for "OFF") is passed straight to optionSelect.
        builder.setSingleChoiceItems(items, isOn ? 0 : 1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (optionClickListener != null) {
                    optionClickListener.optionSelect(which);
                }
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Only code 1 has a message; any other value, such as 2, falls through and returns an empty
     * string, so showErrorMessage would show "Alert" with no text.
     */
    public String getErrorMessage(int error_cases) {
        switch (error_cases) {
            case Error_1:
                return "Error getting videos list, please try again.";

        }
        return "";
    }
}
