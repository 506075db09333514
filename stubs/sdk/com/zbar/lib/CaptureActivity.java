// Stand-in for the ZBar library's CaptureActivity: there is no camera, so the scanned text comes
// from the intent extra "result"; it opens the app's QR link screen with that text and finishes.
package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent source = getIntent();
		String text = source == null ? null : source.getStringExtra("result");
		if (text != null && text.length() > 0) {
			Intent intent = new Intent();
			intent.setClassName(this, "com.drabetro.android.DrabeTroLinkErWeiMa");
			intent.putExtra("content", text);
			intent.putExtra("titleName", source.getStringExtra("titleName"));
			startActivity(intent);
		}
		finish();
	}
}
