/*
 * Base activity whose onCreate goes through initContentView, which runs the platform onCreate and
 * then sets the layout id that the subclass returns from getLayoutId. A subclass that overrides
 * initContentView must still call super.onCreate.
 */
package com.drabetro.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 页面基类：由getLayoutId()设置页面布局
 */
public abstract class DrabeTroAbscractActivity extends Activity {

	protected abstract int getLayoutId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initContentView(savedInstanceState);
	}

	protected void initContentView(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(int id) {
		return (T) findViewById(id);
	}
}
