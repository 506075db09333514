/*
 * Second-row handler of the two-option sheet from DialogHelper.showOptionsDialog: it dismisses the
 * dialog first, then reports index 1 to the callback.
 */
package com.drabetro.util;

import android.app.Dialog;
import android.view.View;

class OptionOneListener implements View.OnClickListener {
    private final Dialog dialog;
    private final OptionSelectCallback optionSelected;

    OptionOneListener(Dialog dialog, OptionSelectCallback optionSelected) {
        this.dialog = dialog;
        this.optionSelected = optionSelected;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        optionSelected.onOptionSelected(1);
    }
}
