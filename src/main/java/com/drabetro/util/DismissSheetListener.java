/*
 * Cancel handler for the three-option sheet: it closes the dialog without reporting any option to
 * the caller.
 */
package com.drabetro.util;

import android.app.Dialog;
import android.view.View;

class DismissSheetListener implements View.OnClickListener {
    private final Dialog dialog;

    DismissSheetListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
