/*
 * TimerTask that, when the timer fires, asks the input method manager to show the soft keyboard
 * for the given view with no flags. This lets the request wait for a scheduled delay.
 */
package com.drabetro.util;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {// 显示软键盘

	/** 输入信息管理器 */
	private final InputMethodManager inputMethodManager;

	/** 输入信息有关的View */
	private final View view;

	/**
	 * 构建本对象的实例
	 * 
	 * @param inputMethodManager 输入信息管理器
	 * @param view 需要关联信息的View
	 */
	ShowKeyboardTask(InputMethodManager inputMethodManager, View view) {
		this.inputMethodManager = inputMethodManager;
		this.view = view;
	}

	@Override
	public void run() {
		this.inputMethodManager.showSoftInput(view, 0);
	}

}
