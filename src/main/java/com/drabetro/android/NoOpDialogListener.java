/*
 * Handles the cancel button of the avatar reset dialog by doing nothing; the dialog button closes
 * the dialog and the stored avatar stays unchanged.
 */
package com.drabetro.android;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final PhotoHelper avatarPicker;

    NoOpDialogListener(PhotoHelper avatarPicker1) {
        avatarPicker = avatarPicker1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        return;
    }
}
