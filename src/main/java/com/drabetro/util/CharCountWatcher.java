/*
 * TextWatcher that shows how many of 140 characters remain in a counter view and cuts input beyond
 * that limit. onTextChanged records the changed text, and afterTextChanged uses it to decide
 * whether to cut characters just before the cursor.
 */
package com.drabetro.util;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class CharCountWatcher implements TextWatcher {

	/** 文字长度显示 */
	private TextView countView;

	/** 编辑框 */
	private EditText editText;

	/** 编辑开始位置 */
	private int selectionStart;

	/** 编辑结束位置 */
	private int selectionEnd;

	/** 上次编辑的文本 */
	private CharSequence lastText;

	/**
	 * 构建文字长度的监听器<br>
	 * 
	 * @param lengText 需要显示长度的编辑框
	 * @param countView 文字长度显示
	 */
	public CharCountWatcher(EditText lengText, TextView countView) {
		this.countView = countView;
		this.editText = lengText;
	}

	public int getMaxLength() {
		return 140;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int number = getMaxLength() - s.length();
		selectionStart = editText.getSelectionStart();
		selectionEnd = editText.getSelectionEnd();
		// Ten or fewer remaining, including negative values, is drawn red through an HTML font
		// tag.
		if (number <= 10) {
			String numString = "<font color='red'>" + number + "</font>";
			countView.setText(Html.fromHtml(numString));
		} else {
			countView.setText("" + number);
		}
		// Example: 145 characters with the cursor at 100 give excess 5 and start 95. Characters 95
		// to 100 are cut and the cursor moves to 95; start is floored at 0 when the cursor sits
		// closer to the start than the excess.
		if (lastText.length() > getMaxLength()) {
			int excess = s.length() - getMaxLength();
			int start = Math.max(0, selectionStart - excess);
			s.delete(start, start + excess);
			int index = start;
			editText.setText(s);
			editText.setSelection(index);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		lastText = s;
	}
}
