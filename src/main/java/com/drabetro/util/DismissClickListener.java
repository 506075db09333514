/*
 * Dialog button listener that only dismisses the clicked dialog, whatever the button index.
 */
package com.drabetro.util;

import android.content.DialogInterface;

/**
 * Dialog提示的关闭事件监听(消除弹出的Dialog)<br>
 */
class DismissClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
	}
}
