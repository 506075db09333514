/*
 * Edits one profile value in a single text field and returns it to the screen that opened it.
 * onCreate builds one centered toast that all messages reuse, then initViews reads the "name" and
 * "type" extras, pre-fills the field, titles the page with the type and chooses the input class
 * and hint by comparing the type with string resources. On confirm, onClick checks the text for
 * that type, puts it back as the "name" extra and sets a per-type result code (9999 name, 9998
 * phone, 9997 address, 9996 qq). DrabeTroCenterMessage.onActivityResult uses that code to pick the
 * row to update.
 */
package com.drabetro.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.view.MyRelativeLayout;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;

/**
 * 和修改的地方相关
 */
public class DrabeTroCenterChange extends DrabeTroAbscractActivity implements
		View.OnClickListener {

	private Button confirmButton;
	private EditText editText;
	private Activity activity;
	/**
	 * One toast serves every validation message: setText swaps the text rather than stacking new
	 * toasts, and each exit path cancels it.
	 */
	private Toast toast;
	private String name;
	private String type;

	private void initViews() {
		editText = (EditText) this.findViewById(R.id.center_change_et);
		confirmButton = (Button) this.findViewById(R.id.public_confirm_btn);
		confirmButton.setText(getString(R.string.sure));
		confirmButton.setOnClickListener(this);
		TextView tv = (TextView) this.findViewById(R.id.public_back_iv);
		tv.setOnClickListener(this);
		// Any exception from the keyboard toggle, the custom layout wiring or the back icon text
		// is swallowed, so the title and field setup below still run.
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

			MyRelativeLayout mRelativeLayout = (MyRelativeLayout) this
					.findViewById(R.id.center_push_rl);
			mRelativeLayout.setActivity(activity);
			mRelativeLayout.setEditText(editText);

			ThemeHelper.setIconText(activity, tv, R.string.public_return);

		} catch (Exception e) {
		}

		TextView tv2 = (TextView) this.findViewById(R.id.public_fragment_name);
		tv2.setText(getString(R.string.center_change));

		name = this.getIntent().getStringExtra("name");
		type = this.getIntent().getStringExtra("type");

		// A missing or empty extra leaves the field empty and the title at the center_change
		// string.
		if (!CommonUtils.isEmptyString(name)) {
			editText.setText(name);
		}
		if (!CommonUtils.isEmptyString(type)) {
			tv2.setText(type);
		}
		if (editText.getText().length() != 0) {// 有文字时将光标移动到文字的末尾处
			editText.setSelection(editText.getText().length());
		} else {
			// With no preset text, focusing the field selects everything instead of placing the
			// cursor.
			editText.setSelectAllOnFocus(true);
		}
		editText.setCursorVisible(false);
		// The type must equal one of four resource strings for an input class and hint to be set;
		// for example, the phone string gives a phone keypad and the phone_hint text. Any other
		// value keeps the layout's defaults.
		if (type.equals(getString(R.string.personal_name))) {
			editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
			editText.setHint(getString(R.string.personal_name));
		} else if (type.equals(getString(R.string.phone))) {
			editText.setRawInputType(InputType.TYPE_CLASS_PHONE);
			editText.setHint(getString(R.string.phone_hint));
		} else if (type.equals(getString(R.string.address))) {
			editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
			editText.setHint(getString(R.string.address));
		} else if (type.equals(getString(R.string.qq_number))) {
			editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
			editText.setHint(getString(R.string.qq_hint));
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.cms_top_center_push;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (v.getId()) {
		case R.id.public_back_iv:
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			// Cancelling the shared toast keeps a queued validation message from appearing after
			// the screen closes.
			toast.cancel();
			activity.finish();
			ShareUtils.applyTransition(activity, 1);
			break;
		case R.id.public_confirm_btn:
			// Reuses the intent that started this screen, so the result still carries the original
			// "type" extra while "name" is overwritten with the edited text.
			Intent intent = activity.getIntent();
			String newName = editText.getText().toString();
			// Each branch rejects bad text by focusing the field, showing the toast and returning,
			// so setResult and finish run only for accepted input. For example, a phone value that
			// fails isValidPhone keeps the screen open with the phone-error message.
			if (type.equals(getString(R.string.personal_name))) {
				if (CommonUtils.isEmptyString(newName)) {
					editText.requestFocus();
					toast.setText(activity
							.getString(R.string.user_toast_name_empty));
					toast.show();
					return;
				}
				intent.putExtra("name", newName);
				activity.setResult(9999, intent);
			} else if (type.equals(getString(R.string.phone))) {
				if (CommonUtils.isEmptyString(newName)) {
					editText.requestFocus();
					toast.setText(activity
							.getString(R.string.user_toast_phone_empty));
					toast.show();
					return;
				}
				if (!CommonUtils.isValidPhone(newName)) {
					editText.requestFocus();
					toast.setText(activity
							.getString(R.string.user_toast_phone_error));
					toast.show();
					return;
				}
				intent.putExtra("name", newName);
				activity.setResult(9998, intent);
			} else if (type.equals(getString(R.string.address))) {
				if (CommonUtils.isEmptyString(newName)) {
					editText.requestFocus();
					toast.setText(activity
							.getString(R.string.user_toast_address_empty));
					toast.show();
					return;
				}
				intent.putExtra("name", newName);
				activity.setResult(9997, intent);
			} else if (type.equals(getString(R.string.qq_number))) {
				if (CommonUtils.isEmptyString(newName)) {
					editText.requestFocus();
					toast.setText(activity
							.getString(R.string.qq_has_none_hint));
					toast.show();
					return;
				}
				if (!CommonUtils.isValidNumber(newName)) {
					editText.requestFocus();
					toast.setText(activity
							.getString(R.string.qq_not_legal));
					toast.show();
					return;
				}
				intent.putExtra("name", newName);
				activity.setResult(9996, intent);
			}
			// Also reached when the type matched no branch. In that case setResult was never
			// called, so the caller gets the default canceled result.
			toast.cancel();
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			activity.finish();
			ShareUtils.applyTransition(activity, 1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTracker.addActivity(this);
		activity = this;
		toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		ThemeHelper.applyThemeBackground(activity);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key is consumed after cancelling the toast and finishing, so the default back
		// handling does not run. No result is set on this path.
		case KeyEvent.KEYCODE_BACK:
			toast.cancel();
			this.finish();
			ShareUtils.applyTransition(activity, 1);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
