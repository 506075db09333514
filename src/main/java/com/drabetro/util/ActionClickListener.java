/*
 * Click handler for the right button of the dialog built by DialogHelper.createActionDialog: it
 * forwards to the callback's onSecondaryClick, or, when no callback was given, dismisses the
 * dialog if it is still showing.
 */
package com.drabetro.util;

import android.app.Dialog;
import android.view.View;

class ActionClickListener implements View.OnClickListener {
    private final DialogActionCallback rightBtAction;
    private final Dialog dialog;

    ActionClickListener( DialogActionCallback rightBtAction, Dialog dialog) {
        this.rightBtAction = rightBtAction;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (rightBtAction != null) {
            rightBtAction.onSecondaryClick(dialog, v);
        } else if (dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
