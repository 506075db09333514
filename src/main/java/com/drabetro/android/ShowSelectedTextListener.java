/*
 * Dialog button listener that copies the owner's datePicker selected text into birthdayView when
 * clicked.
 */
package com.drabetro.android;

import android.content.DialogInterface;

class ShowSelectedTextListener implements DialogInterface.OnClickListener {
    final DrabeTroCenterMessage owner;

    ShowSelectedTextListener(DrabeTroCenterMessage b) {
        owner = b;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.birthdayView.setText(owner.datePicker.getSelectedText());
    }
}
