/*
 * Builds the app's dialogs from custom layouts and the custom_dialog style. Instances are bound to
 * one context through getInstance, while the static showConfirmDialog uses a standard AlertDialog.
 * Action dialogs wire their two buttons to listeners that call a DialogActionCallback. Option
 * sheets wire each row to a listener that dismisses the sheet and reports an index of 0, 1 or 2
 * through OptionSelectCallback. Loading and action dialogs are returned unshown, while the option
 * sheets show themselves.
 */
package com.drabetro.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.android.R;

/**
 * 帮助处理大部分对话框的显示,也可以单独给未处理的页面建立
 */
public class DialogHelper {

    /**
     * Set only by getInstance; every instance method inflates its layout and creates its dialog
     * with this context.
     */
    private Context context;

    private DialogHelper() {
    }

    /**
     * Returns a new helper on each call rather than a shared instance, so each helper keeps the
     * context it was given.
     */
    public static DialogHelper getInstance(Context context) {
        DialogHelper helper = new DialogHelper();
        helper.context = context;
        return helper;
    }

    public static void showConfirmDialog(Context context, String title,
                                         String message, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        // The buttons use the lib_sureTitle and lib_cancelTitle strings. Either listener may be
        // null, in which case a click on that button just closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title).setMessage(message)
                .setPositiveButton(R.string.lib_sureTitle, ok)
                .setNegativeButton(R.string.lib_cancelTitle, cancel).create();
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public Dialog createLoadingDialog(String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_progressdialog,
                null);
        TextView tv = (TextView) view.findViewById(R.id.dialog_common_msg);
        // A null, empty or whitespace-only message hides the text view and leaves the rest of the
        // layout as inflated.
        if (message == null || message.trim().equals("")) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(message);
        }
        Dialog dialog = new Dialog(context, R.style.custom_dialog);
        // Neither back nor a touch outside closes this dialog, so the caller must dismiss it when
        // the work ends. It is returned without being shown.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        return dialog;
    }

    public Dialog createActionDialog(String title, String message,
                                     String leftBtText, String rightBtText, DialogActionCallback rightBtAction) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);

        TextView tvTitle = (TextView) dialogView.findViewById(R.id.dialog_action_tvTitle);

        TextView tvMessage = (TextView) dialogView.findViewById(R.id.dialog_action_tv_message);
        TextView tvLeftBt = (TextView) dialogView
                .findViewById(R.id.dialog_action_btn_left);
        TextView tvRightBt = (TextView) dialogView
                .findViewById(R.id.dialog_action_btn_right);

        // A blank title keeps whatever text the layout defines, and the same holds for the two
        // button labels below.
        if (title != null && !(title.trim().equals(""))) {
            tvTitle.setText(title);
        }

        if (message == null || message.trim().equals("")) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        }
        if (rightBtText != null && !rightBtText.trim().equals("")) {
            tvRightBt.setText(rightBtText);
        }
        if (leftBtText != null && !leftBtText.trim().equals("")) {
            tvLeftBt.setText(leftBtText);
        }

        Dialog dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(dialogView);

        // The right button reports onSecondaryClick and the left button reports onPrimaryClick.
        // With a null callback, either button just dismisses the dialog.
        tvRightBt.setOnClickListener(new ActionClickListener(rightBtAction, dialog));
        tvLeftBt.setOnClickListener(new SecondActionClickListener(rightBtAction, dialog));
        // Not shown yet: the caller must call show().
        return dialog;
    }

    public void showOptionsDialog(String topic, String secondOptionName, final OptionSelectCallback optionSelected) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog_two_option, null);
        LinearLayout firstItem = (LinearLayout) view.findViewById(R.id.dialog_bottomsheet_item_first);
        TextView tvTopic = (TextView) view.findViewById(R.id.dialog_bottomsheet_tv_topic);
        tvTopic.setText(topic);

        LinearLayout secondItem = (LinearLayout) view.findViewById(R.id.dialog_bottomsheet_item_second);
        TextView tvCancel = (TextView) view.findViewById(R.id.dialog_bottomsheet_tv_cancel);
        TextView tvSecond = (TextView) view.findViewById(R.id.dialog_bottomsheet_tv_second);
        // The first option's label comes from the layout; only the second label is set here.
        tvSecond.setText(secondOptionName);

        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(view);


        // Cancel only dismisses the dialog; no option is reported.
        tvCancel.setOnClickListener(new ViewDismissClickListener(dialog));

        // The first row reports 0 and the second row reports 1. Both listeners dismiss the dialog
        // before calling back.
        firstItem.setOnClickListener(new OptionZeroListener(dialog, optionSelected));

        secondItem.setOnClickListener(new OptionOneListener(dialog, optionSelected));

        dialog.show();
    }

    public void showThreeOptionsDialog(String topic,
                                       String secondOptionName, String thirdOptionName, final OptionSelectCallback optionSelected) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog_three_option, null);
        LinearLayout firstItem = (LinearLayout) view.findViewById(R.id.dialog_bottomsheet_item_first);
        TextView tvTopic = (TextView) view.findViewById(R.id.dialog_bottomsheet_tv_topic);
        tvTopic.setText(topic);

        LinearLayout secondItem = (LinearLayout) view.findViewById(R.id.dialog_bottomsheet_item_second);
        TextView tvCancel = (TextView) view.findViewById(R.id.dialog_bottomsheet_tv_cancel);
        TextView tvSecond = (TextView) view.findViewById(R.id.dialog_bottomsheet_tv_second);
        tvSecond.setText(secondOptionName);

        LinearLayout thirdItem = (LinearLayout) view.findViewById(R.id.dialog_bottomsheet_item_third);
        TextView tvThird = (TextView) view.findViewById(R.id.dialog_bottomsheet_tv_third);
        // The third row is the only addition over showOptionsDialog, and the first label again
        // comes from the layout.
        tvThird.setText(thirdOptionName);

        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(view);

        // Cancel dismisses without reporting, and the row listeners below behave like those of
        // showOptionsDialog.
        tvCancel.setOnClickListener(new DismissSheetListener(dialog));

        firstItem.setOnClickListener(new OptionZeroSheetListener(dialog, optionSelected));

        secondItem.setOnClickListener(new OptionOneSheetListener(dialog, optionSelected));

        // The third row reports 2.
        thirdItem.setOnClickListener(new OptionTwoListener(dialog, optionSelected));

        dialog.show();
    }
}
