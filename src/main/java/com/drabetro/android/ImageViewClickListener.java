package com.drabetro.android;

import android.app.AlertDialog;
import android.view.View;

import com.drabetro.ui.DrabeTroImageView;

class ImageViewClickListener implements View.OnClickListener {
    final ImageViewOwner owner;
    private final DrabeTroImageView imageView;

    ImageViewClickListener(ImageViewOwner owner, DrabeTroImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        owner.host.menuListener = new ImageMenuListener(owner.host, imageView);
        if(imageView.isHasImage()) {
            (new AlertDialog.Builder(owner.host.context)).setTitle(owner.host.context.getString(R.string.image_save)).setItems(2131558400, owner.host.menuListener).show();
        }
        else {
            (new AlertDialog.Builder(owner.host.context)).setTitle(owner.host.context.getString(R.string.image_save)).setItems(2131558401, owner.host.menuListener).show();
        }
    }
}
