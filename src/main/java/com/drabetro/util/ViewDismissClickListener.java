/*
 * A click listener that dismisses the dialog it was given, whichever view is clicked.
 */
package com.drabetro.util;

import android.app.Dialog;
import android.view.View;

class ViewDismissClickListener implements View.OnClickListener {
    private final Dialog dialog;

    ViewDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
