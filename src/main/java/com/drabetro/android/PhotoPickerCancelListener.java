/*
 * Negative-button listener for the avatar removal dialog. It holds the PhotoPickerDialogListener
 * that built the dialog and takes no action on click.
 */
package com.drabetro.android;

import android.content.DialogInterface;

class PhotoPickerCancelListener implements DialogInterface.OnClickListener {
    final PhotoPickerDialogListener picker;

    PhotoPickerCancelListener(PhotoPickerDialogListener picker){
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // nothing to do, the dialog just closes

    }
}
