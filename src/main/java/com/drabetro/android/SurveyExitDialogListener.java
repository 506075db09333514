/*
 * Confirm action of the survey error dialog: dismisses the dialog, then finishes the survey screen
 * reached through the handler's detail and applies the transition.
 */
package com.drabetro.android;

import android.content.DialogInterface;

import com.drabetro.util.ShareUtils;

 class SurveyExitDialogListener implements DialogInterface.OnClickListener {

    final SurveyDetailHandler handler;

     SurveyExitDialogListener(SurveyDetailHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.detail.activity.finish();
        ShareUtils.applyTransition(handler.detail.activity,1);

    }
}
