/*
 * Hosts the picture wall as an embedded activity. The layout is inflated in onCreate, initViews
 * finds the container, and reloadTab starts ContentActivity through the local activity manager and
 * puts its window's decor view into that container. The options menu has a single entry, and
 * choosing any item repeats the reload.
 */
package com.drabetro.picture;

import com.drabetro.android.R;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class DrabeTroPics extends ActivityGroup {

	public LinearLayout container;
	
	/**
	 * Must run after setContentView, or the container lookup returns null and reloadTab fails on
	 * its first line.
	 */
	private void initViews() {
		container = (LinearLayout) findViewById(R.id.pic_container);
		reloadTab();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
	}

	/**
	 * Clears the container first so repeated reloads never stack two decor views. It then starts
	 * the content screen under the fixed id "duitang" and widens the container to at least the
	 * display width.
	 */
	public void reloadTab() {
		container.removeAllViews();
		Intent intent = new Intent();
		intent.setClass(DrabeTroPics.this, ContentActivity.class);
		View currentView = getLocalActivityManager().startActivity("duitang", intent).getDecorView();
		container.addView(currentView);
		Display display = this.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		container.setMinimumWidth(width);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_pictures);
		initViews();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(1, 1, 1, R.string.title_listmode);
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Any selected item, not only the list-mode entry, rebuilds the embedded screen and consumes
	 * the event.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		reloadTab();
		return true;

	}

}
