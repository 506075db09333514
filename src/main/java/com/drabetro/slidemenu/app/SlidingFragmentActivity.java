/*
 * The SlidingMenu is created in onCreate, so setContentView and setBehindContentView work only
 * after super.onCreate. All setContentView overloads lead to the three-argument one, which puts
 * the view into the menu's content frame. The first call to either method makes the SlidingMenu
 * the window's content view.
 */
package com.drabetro.slidemenu.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.drabetro.slidemenu.SlidingMenu;

/**
 * 带侧滑菜单的FragmentActivity：setContentView 的内容放在菜单之上，
 * setBehindContentView 的布局作左侧菜单，右侧菜单由 SlidingMenu.setSecondaryMenu 设置
 */
public class SlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflating with a null parent drops the root's layout params; the next overload replaces
		// them with MATCH_PARENT.
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		view.setLayoutParams(params);
		slidingMenu.setContent(view);
		// Only the first call attaches the SlidingMenu; later calls just swap the content inside
		// it.
		if (slidingMenu.getParent() == null) {
			super.setContentView(slidingMenu);
		}
	}

	/** 设置左侧（内容之下）的菜单布局 */
	public void setBehindContentView(int layoutResID) {
		slidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, null));
		if (slidingMenu.getParent() == null) {
			super.setContentView(slidingMenu);
		}
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}
}
