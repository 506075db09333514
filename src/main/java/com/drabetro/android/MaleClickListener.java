/*
 * Click handler for one option of a gender-choice dialog: it writes 男 into the owner's genderView
 * and then dismisses the dialog passed to the constructor.
 */
package com.drabetro.android;

import android.app.Dialog;
import android.view.View;

class MaleClickListener implements View.OnClickListener {
    final DrabeTroCenterMessage owner;
    private final Dialog dialog;

    MaleClickListener(DrabeTroCenterMessage b,
                      Dialog dialog) {
        owner = b;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.genderView.setText("男");

        dialog.dismiss();
    }
}
