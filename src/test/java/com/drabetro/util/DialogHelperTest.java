/*
 * Creates an action dialog on a plain activity with a title, an empty message and two button
 * labels, then shows it and checks it. The title must be shown and the message view must be hidden
 * because the message is empty. The right button must carry the fourth argument as its label. A
 * click on that button must reach onSecondaryClick with that same button view.
 */
package com.drabetro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.drabetro.android.R;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

	@Test
	public void actionDialogShowsItsTextsAndHandsTheRightButtonToTheCallback() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Slot 0 records the view passed to the primary callback and slot 1 the view passed to the
		// secondary one. Only slot 1 is checked after the right button is clicked.
		final View[] clicked = new View[2];
		Dialog dialog = DialogHelper.getInstance(activity).createActionDialog("标题", "", "否", "是",
				new DialogActionCallback() {
					public void onPrimaryClick(Dialog d, View button) {
						clicked[0] = button;
					}

					public void onSecondaryClick(Dialog d, View button) {
						clicked[1] = button;
					}
				});
		dialog.show();
		assertEquals(2130903227, R.layout.view_alertdialog);
		assertEquals("标题", ((TextView) dialog.findViewById(R.id.dialog_action_tvTitle)).getText().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.dialog_action_tv_message).getVisibility());
		TextView right = (TextView) dialog.findViewById(R.id.dialog_action_btn_right);
		assertEquals("是", right.getText().toString());
		right.performClick();
		// assertSame requires the exact view that was clicked, not merely one with the same text.
		assertSame(right, clicked[1]);
	}
}
