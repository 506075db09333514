package com.drabetro.adapter;

import android.os.Handler;
import android.os.Message;

class PictureRefreshHandler extends Handler {
	final SpecialPage_imagesAdapter owner;

	PictureRefreshHandler(SpecialPage_imagesAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (owner.adapter != null) {
				owner.adapter.notifyDataSetChanged();
			}

			break;
		}
		super.handleMessage(msg);
	}
}
