/*
 * Dialog button listener that dismisses the dialog it belongs to; the owner reference is kept but
 * is not used here.
 */
package com.drabetro.android;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final DrabeTroCenterMessage owner;

    DismissClickListener(DrabeTroCenterMessage b) {
        owner = b;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
