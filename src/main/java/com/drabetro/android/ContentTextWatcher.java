/*
 * Keeps the owner's counter label and submit button in step with text edits, refreshing the button
 * after each change.
 */
package com.drabetro.android;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class ContentTextWatcher implements TextWatcher {
    final DrabeTroBaoLiaoNew owner;

    ContentTextWatcher(DrabeTroBaoLiaoNew b) {
        owner = b;
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.updateSubmitButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // The count comes from owner.titleEdit, not the s argument. At or under 36 characters the
        // label shows how many are left in the normal colour (30 shows 6). Over 36 it turns red
        // and shows the excess (40 shows 4).
        String content = owner.titleEdit.getText().toString();
        int size = content.length();
        if (size > 36) {
            owner.countText.setTextColor(Color.RED);
            owner.countText.setText(""
                    + (size - 36));
        } else {
            owner.countText.setTextColor(owner.getResources().getColor(
                    R.color.count_text_color));
            owner.countText.setText("" + (36 - size));
        }
    }
}
