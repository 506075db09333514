/*
 * Click listener set on the weather popup's root view; a click on it dismisses the owning
 * WeatherPopup.
 */
package com.drabetro.android.tab;

import android.view.View;

class PopupCloseListener implements View.OnClickListener {
    final WeatherPopup owner;

    PopupCloseListener(WeatherPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }

}
