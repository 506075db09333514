/*
 * Main-thread handler for the survey screen. Code 1 renders a loaded survey: its timing state,
 * cover, header texts and one input view per question in optionContainer. Codes 0 and 2 report a
 * failed or successful submission, and success closes the screen. Codes 3 and 4 toast data or
 * network errors, and 5 shows a dialog whose confirm button exits through
 * SurveyExitDialogListener. A present surveyResult message takes precedence over the local success
 * or failure text.
 */
package com.drabetro.android;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drabetro.ui.DrabeTroListView;
import com.drabetro.ui.DrabeTroListViewCombinEdit;
import com.drabetro.ui.SignUpFieldView;
import com.drabetro.model.FormField;
import com.drabetro.model.PollOption;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.TimeUtils;

import java.util.Date;

 class SurveyDetailHandler extends Handler {

    final DrabeTroSurveyDetail detail;

     SurveyDetailHandler(DrabeTroSurveyDetail detail) {
        this.detail = detail;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            // Re-enabling the submit button and hiding the progress bar let the user retry after a
            // failure.
            detail.submitButton.setClickable(true);
            detail.progressBar.setVisibility(View.GONE);
            String message = detail.activity.getString(R.string.SubmitFailure);
            if (!CommonUtils.isEmptyValue(detail.surveyResult)) {
                CommonUtils.showAlertDialog(detail.activity, detail.activity.getString(R.string.WenXinTip), detail.surveyResult.getMessage());
            } else {
                CommonUtils.showAlertDialog(detail.activity, detail.activity.getString(R.string.WenXinTip), message);
            }
            break;
        case 2:
            detail.submitButton.setClickable(true);
            message = detail.activity.getString(R.string.SubmitSuccess);
            if (!CommonUtils.isEmptyValue(detail.surveyResult)) {
                CommonUtils.showLongToast(detail.activity,detail.surveyResult.getMessage());
            } else {
                CommonUtils.showLongToast(detail.activity, message);
            }
            // On success the screen closes right after the toast, with the exit transition.
            detail.activity.finish();
            ShareUtils.applyTransition(detail.activity,1);
            break;
        case 3:
            String first_fail = detail.getString(R.string.wrong_data_null);
            CommonUtils.showLongToast(detail.activity, first_fail);
            break;
        case 4:
            String first_disconnect = detail.activity.getString(R.string.net_isnot_response);
            CommonUtils.showLongToast(detail.activity, first_disconnect);
            break;
        case 1:
            detail.progressBar.setVisibility(View.GONE);
            // Times are compared in seconds, since the current milliseconds are divided by 1000,
            // and a start time of 0 skips the start check. Example: start 1000, end 2000, now 1500
            // with valid true shows the end time and the HadEnd text. Now 2500 shows the stopped
            // text and flags submitted.
            long during = detail.surveyInfo.getStartTime();
            long expires = detail.surveyInfo.getEndTime();
            long date = (System.currentTimeMillis() / 1000L);
            // Once valid is false, both later checks are skipped, so the not-started text stays.
            if (detail.surveyInfo.getStartTime() != 0 && date < during) {
                detail.valid = false;
                detail.summaryView.setText(detail.getString(R.string.SurveyAppNotStart));
            }
            if (detail.valid && date <= expires) {
                // The end time is converted back to milliseconds for Date.
                detail.summaryView.setText(TimeUtils.formatYearDateTime(new Date(detail.surveyInfo.getEndTime() * 1000L)) + detail.activity.getString(R.string.HadEnd));
            }
            if (detail.valid && date > expires) {
                detail.summaryView.setText(detail.activity.getString(R.string.SurveyAppHadStop));
                detail.submitted = true;
            }
            if (!CommonUtils.isEmptyString(detail.surveyInfo.getBgImg())) {
                detail.coverImage.setVisibility(View.VISIBLE);
                CommonUtils.displayImageByNetwork(CommonUtils.getImageLoader(), detail.surveyInfo.getBgImg(), detail.coverImage, CommonUtils.getImageOptions(R.drawable.slide_default));
            } else {
                detail.coverImage.setVisibility(View.GONE);
            }
           detail.nameView.setText(detail.surveyInfo.getTitle());
           detail.timeView.setText(String.valueOf(detail.surveyInfo.getTotal()));
           detail.countView.setText(detail.surveyInfo.getDescription());

            detail.nameView.setText(detail.surveyInfo.getTitle());
            // Questions are rendered in order, each by type. Checkbox uses the field's limit with
            // mode 0, select and radio force limit 1 with mode 1, text and textarea get a
            // SignUpFieldView, and other types add nothing.
            detail.itemList = detail.surveyInfo.getQuestions();
            if (!CommonUtils.isEmptyValue(detail.itemList) && detail.itemList.size() > 0) {
                int length = detail.itemList.size();
                for (int i = 0; i < length; ++i) {
                    // isShow turns true if any option has a non-empty option value; that picks the
                    // combined list-with-edit view instead of the plain list.
                    boolean isShow = false;
                    FormField field = detail.itemList.get(i);
                    String type = field.getType();
                    if ("checkbox".equals(type)) {
                        int size = field.getOptions().size();
                        for (int index = 0; index < size; ++index) {
                            if (!CommonUtils.isEmptyValue(((PollOption) field.getOptions().get(index)).getOption())) {
                                isShow = true;
                            }
                        }
                        if (isShow) {
                            DrabeTroListViewCombinEdit combinEdit = new DrabeTroListViewCombinEdit(detail.activity);
                            combinEdit.setData(field, field.getLimit(), 0);
                            CommonUtils.setListViewHeight(combinEdit.getListView());
                            detail.optionContainer.addView(combinEdit);
                        } else {
                            DrabeTroListView topListView = new DrabeTroListView(detail.activity);
                            topListView.setData(field, field.getLimit(), 0);
                            CommonUtils.setListViewHeight(topListView.getListView());
                            detail.optionContainer.addView(topListView);
                        }
                    } else if ("select".equals(type) || "radio".equals(type)) {
                        int size = field.getOptions().size();
                        for (int index = 0; index < size; ++index) {
                            if (!CommonUtils.isEmptyValue(((PollOption) field.getOptions().get(index)).getOption())) {
                                isShow = true;
                            }
                        }
                        if (isShow) {
                            DrabeTroListViewCombinEdit combinEdit = new DrabeTroListViewCombinEdit(detail.activity);
                            combinEdit.setData(field, 1, 1);
                            CommonUtils.setListViewHeight(combinEdit.getListView());
                            detail.optionContainer.addView(combinEdit);
                        } else {
                            DrabeTroListView topListView = new DrabeTroListView(detail.activity);
                            topListView.setData(field, 1, 1);
                            CommonUtils.setListViewHeight(topListView.getListView());
                            detail.optionContainer.addView(topListView);
                        }
                    } else if ("text".equals(type)) {
                        SignUpFieldView fieldView = new SignUpFieldView(detail.activity, true);
                        fieldView.setActionSignUpField(field);
                        detail.optionContainer.addView(fieldView);
                    } else if ("textarea".equals(type)) {
                        SignUpFieldView fieldView = new SignUpFieldView(detail.activity, false);
                        fieldView.setActionSignUpField(field);
                        detail.optionContainer.addView(fieldView);
                    }

                }
                // The soft keyboard is hidden once the form is built, and only when there was at
                // least one question.
                InputMethodManager imm = (InputMethodManager) detail.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(detail.commentInput.getWindowToken(), 0);
            }
            break;
        case 5:
            AlertDialog.Builder dialog = new AlertDialog.Builder(detail.activity);
            dialog.setTitle(detail.activity.getString(R.string.WenXinTip));
            dialog.setMessage(detail.activity.getString(R.string.wrong_data_null));
            // Confirming this dialog closes the survey screen.
            dialog.setPositiveButton(detail.activity.getString(R.string.sure), new SurveyExitDialogListener(this));
            dialog.create().show();
            break;
        default:
            break;
        }
    }

    
}
