/*
 * Dialog button listener whose click does nothing; the owner reference is kept but is not used in
 * this class.
 */
package com.drabetro.android;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final DrabeTroCenterMessage owner;

    CancelClickListener(DrabeTroCenterMessage b) {
        owner = b;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
