/*
 * Builds a horizontal row from an inner EditText, which takes all spare width, and a text label
 * whose touches go to a PasswordToggleListener. getText and addTextWatcher forward to the inner
 * field.
 */
package com.drabetro.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 密码输入框：右侧按住时显示明文，松开恢复密码显示；输入限16个字符
 */
public class EditPasswordView extends LinearLayout {
	final Context context;
	final EditText passwordEdit;

	public EditPasswordView(Context context) {
		this(context, null);
	}

	public EditPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// The inner field is built from the same attributes, so XML settings such as hint or text
		// size apply to it. Its id is cleared so it does not carry the container's id.
		passwordEdit = new EditText(context, attrs);
		passwordEdit.setId(NO_ID);
		passwordEdit.setBackgroundDrawable(null);
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordEdit.addTextChangedListener(new PasswordWatcher(this));
		// A width of 0 with weight 1 gives the field all the space the label leaves.
		addView(passwordEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		TextView toggleView = new TextView(context);
		toggleView.setText("显示");
		toggleView.setGravity(Gravity.CENTER);
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		toggleView.setPadding(pad, pad, pad, pad);
		toggleView.setOnTouchListener(new PasswordToggleListener(this));
		addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
	}

	public Editable getText() {
		return passwordEdit.getText();
	}

	public void addTextWatcher(TextWatcher watcher) {
		passwordEdit.addTextChangedListener(watcher);
	}
}
