/*
 * Main-thread handler for the sign-up detail screen. Message 0 ends a form submission: it restores
 * the submit and back buttons and hides the progress bar. On success it shows the task's message
 * and finishes the activity; on failure it shows the message in an alert. Message 1 builds the
 * form by adding one view per field in itemList to attachmentLayout, with the widget chosen by
 * field type. Message 2 shows a notice from a string resource.
 */
package com.drabetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.ui.DrabeTroImageView;
import com.drabetro.ui.DrabeTroListView;
import com.drabetro.ui.SignUpFieldView;
import com.drabetro.model.FormField;
import com.drabetro.util.CommonUtils;

class SignUpDetailHandler extends Handler {
    final DrabeTroActionSignUpDetail detailActivity;

    SignUpDetailHandler(DrabeTroActionSignUpDetail detail){
        detailActivity = detail;
    }

    @Override
    public void handleMessage(Message message) {
        // The submit button is made visible for every message code, including 1, 2 and unknown
        // ones.
        detailActivity.submitButton.setVisibility(View.VISIBLE);

        switch (message.what) {
            case 0:
                detailActivity.submitButton.setVisibility(View.VISIBLE);
                detailActivity.progressBar.setVisibility(View.GONE);
                detailActivity.backButton.setClickable(true);
                detailActivity.submitButton.setClickable(true);

                // uploadTask must be set before message 0 arrives, because its success flag and
                // message are read here.
                if (detailActivity.uploadTask.getState()) {
                    CommonUtils.showLongToast(detailActivity.activity,
                            detailActivity.uploadTask.getMessage());
                    // The screen closes only after a successful submission. On failure the
                    // activity stays open with the alert, titled from a string resource, over the
                    // form.
                    detailActivity.activity.finish();
                } else {
                    CommonUtils.showAlertDialog(detailActivity.activity,
                            detailActivity.getString(R.string.WenXinTip),
                            detailActivity.uploadTask.getMessage());
                }
                break;

            case 1:

                // A null or empty itemList adds no views. Otherwise fields are added in list
                // order, so the form shows them in itemList's order.
                if (!CommonUtils.isEmptyValue(detailActivity.itemList) && detailActivity.itemList.size() > 0) {
                    int size = detailActivity.itemList.size();
                    for (int i = 0; i < size; i++) {
                        FormField formField = detailActivity.itemList.get(i);
                        String type = formField.getType();
                        // Types are compared exactly, so any type string not matched by one of
                        // these branches adds no view for that field.
                        if ("checkbox".equals(type)) {
                            DrabeTroListView drabeTroListView = new DrabeTroListView(detailActivity.activity);
                            // Checkbox lists pass the field's own limit and 0 as arguments. Radio
                            // and select lists both pass 1 and 1.
                            drabeTroListView.setData(formField, formField.getLimit(),
                                    0);
                            CommonUtils.setListViewHeight(drabeTroListView.getListView());
                            detailActivity.attachmentLayout.addView(drabeTroListView);

                        } else if ("file".equals(type)) {
                            DrabeTroImageView topImageView = new DrabeTroImageView(detailActivity.activity);
                            topImageView.setActionSignUpField(formField);
                            // File and photo fields share DrabeTroImageView and differ only in the
                            // click listener: ImageClickListener here, ImageViewClickListener for
                            // photo. Both listeners receive this handler and the view.
                            topImageView.getImageView().setOnClickListener(new ImageClickListener(this,
                                    topImageView));

                            detailActivity.attachmentLayout.addView(topImageView);
                        } else if ("photo".equals(type)) {
                            DrabeTroImageView topImageView = new DrabeTroImageView(detailActivity.activity);
                            topImageView.setActionSignUpField(formField);
                            topImageView.getImageView().setOnClickListener(new ImageViewClickListener(this,
                                    topImageView));
                            detailActivity.attachmentLayout.addView(topImageView);
                        } else if ("radio".equals(type)) {
                            DrabeTroListView drabeTroListView = new DrabeTroListView(detailActivity.activity);
                            drabeTroListView
                                    .setData(formField, 1, 1);
                            CommonUtils.setListViewHeight(drabeTroListView.getListView());
                            detailActivity.attachmentLayout.addView(drabeTroListView);
                        } else if ("select".equals(type)) {
                            DrabeTroListView drabeTroListView = new DrabeTroListView(detailActivity.activity);
                            drabeTroListView
                                    .setData(formField, 1, 1);
                            CommonUtils.setListViewHeight(drabeTroListView.getListView());
                            detailActivity.attachmentLayout.addView(drabeTroListView);
                        } else if ("text".equals(type)) {
                            // Text and textarea fields share SignUpFieldView. The only difference
                            // is the boolean: true for text, false for textarea.
                            SignUpFieldView signUpFieldView = new SignUpFieldView(
                                    detailActivity.activity, true);
                            signUpFieldView.setActionSignUpField(formField);
                            detailActivity.attachmentLayout.addView(signUpFieldView);
                        } else if ("textarea".equals(type)) {
                            SignUpFieldView signUpFieldView = new SignUpFieldView(
                                    detailActivity.activity, false);
                            signUpFieldView.setActionSignUpField(formField);
                            detailActivity.attachmentLayout.addView(signUpFieldView);
                        }
                    }
                }
                break;
            case 2:
                CommonUtils.showLongToast(detailActivity.activity,
                        detailActivity.activity.getString(R.string.wrong_data_null));
                break;
            default:
                break;
        }
    }
}
