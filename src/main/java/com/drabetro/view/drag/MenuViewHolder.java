/*
 * Caches the four views of one grid cell so MenuAdapter rebinds a recycled cell without repeated
 * lookups.
 */
package com.drabetro.view.drag;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MenuViewHolder {
    RelativeLayout container;
    ImageView icon;
    TextView title;
    TextView badge;

    final MenuAdapter owner;

    MenuViewHolder(MenuAdapter owner) {
        this.owner = owner;
    }
}
