/*
 * Runs the UI-thread follow-up for background work, choosing the action by message code. The codes
 * match those posted to owner.handler by UserInfoLoadThread (0), SubmitInfoThread (1 and 4) and
 * ClearInfoClickListener (5); codes 2 and 3 only show upload toasts. Results are read from owner
 * fields that those threads set beforehand, userData and userJson.
 */
package com.drabetro.android;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.drabetro.exception.ApiException;
import com.drabetro.model.UserInfo;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;
import com.drabetro.util.ShareUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class CenterMessageHandler extends Handler {
    final DrabeTroCenterMessage owner;

    CenterMessageHandler(DrabeTroCenterMessage b) {
        owner = b;
    }

    @Override
    public void handleMessage(Message msg) {
        Bitmap bitmap = null;
        switch (msg.what) {
            case 0:
                // Code 0 decodes the downloaded avatar at owner.userData's URL through
                // FileBitmapUtils.decodeSampledBitmap and shows it in avatarView.
                bitmap = FileBitmapUtils.decodeSampledBitmap(
                        new File(owner.userData.getUrl()));
                owner.avatarView.setImageBitmap(bitmap);
                break;
            case 1:
                try {
                    // Code 1 reads the reply held in owner.userJson. When state is true, the data
                    // string is parsed into a UserInfo; when state is false, the server's message
                    // is shown as a toast.
                    if (owner.userJson.getBoolean("state")) {
                        JSONObject jsonData = new JSONObject(
                                owner.userJson.getString("data"));
                        UserInfo userInfo = new UserInfo(jsonData);
                        if (!CommonUtils.isEmptyValue(userInfo)) {
                            // A failed removal of the stored avatar file is only printed, so
                            // saving the prefs, the toast and finishing the activity still go
                            // ahead.
                            if (!CommonUtils.isEmptyString(userInfo.getAvatar())) {
                                try {
                                    FileBitmapUtils.deleteHomeFile(userInfo
                                            .getAvatar());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            CommonUtils.saveUserPrefs(owner.activity, userInfo);
                            CommonUtils.showLongToast(owner.activity,
                                    owner.activity
                                            .getString(R.string.submit_success));
                            owner.activity.finish();
                            ShareUtils
                                    .applyTransition(owner.activity, 1);
                        }
                    } else {
                        CommonUtils.showLongToast(owner.activity,
                                owner.userJson
                                        .getString("message"));
                    }
                } catch (JSONException e) {
                    // JSON and API errors both show the same submit-failed toast and leave the
                    // activity open.
                    CommonUtils.showLongToast(owner.activity,
                            owner.activity.getString(R.string.submit_failed));
                } catch (ApiException e) {
                    CommonUtils.showLongToast(owner.activity,
                            owner.activity.getString(R.string.submit_failed));
                }
                break;
            case 2:
                CommonUtils.showLongToast(owner.activity,
                        owner.activity
                                .getString(R.string.upload_success));
                break;
            case 3:
                CommonUtils.showLongToast(owner.activity,
                        owner.activity
                                .getString(R.string.upload_failed));
                break;
            case 4:
                CommonUtils.showLongToast(owner.activity,
                        owner.activity
                                .getString(R.string.notify_no_internet));
                break;
            case 5:
                // Code 5 removes the account from every ShareSDK platform that reports itself
                // valid, then finishes the owner.
                Platform[] platList = ShareSDK.getPlatformList();
                for (Platform p : platList) {
                    if (p.isValid()) {
                        p.removeAccount(true);
                    }
                }
                owner.finish();
                break;
        }
    }
}
