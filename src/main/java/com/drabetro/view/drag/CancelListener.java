/*
 * Negative button of the clear-avatar dialog; its empty onClick leaves the avatar unchanged while
 * the dialog closes.
 */
package com.drabetro.view.drag;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
    final AvatarPickerListener picker;

    CancelListener(AvatarPickerListener picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
