/*
 * Refreshes a NewsPageSlidesAdapter: a message with what 0 calls notifyDataSetChanged on this
 * handler's looper thread, and other codes trigger nothing here.
 */
package com.drabetro.adapter;

import android.os.Handler;
import android.os.Message;

class PictureRefreshHandler extends Handler {
	final NewsPageSlidesAdapter owner;

	PictureRefreshHandler(NewsPageSlidesAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			owner.notifyDataSetChanged();

			break;
		}
		super.handleMessage(msg);
	}
}
