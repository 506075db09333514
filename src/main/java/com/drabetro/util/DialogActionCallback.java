/*
 * Receives dialog button clicks: primary for the left button and secondary for the right one.
 */
package com.drabetro.util;

import android.app.Dialog;
import android.view.View;

public interface DialogActionCallback {
    void onPrimaryClick(Dialog dialog, View button);

    void onSecondaryClick(Dialog dialog, View button);
}
