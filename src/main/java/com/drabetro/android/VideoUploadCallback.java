/*
 * Receives xUtils events for the video upload started by UploadThread and reports to the
 * DrabeTroBaoLiaoNew that owns that thread, reached as owner.owner. Upload progress is sent as
 * code 2 with the percentage in arg1, and both failure and success end with code 5. extraText is
 * cleared first and holds the returned id only after a reply whose state is true.
 */
package com.drabetro.android;

import android.os.Message;

import com.drabetro.exception.ApiException;
import com.drabetro.model.IdResult;
import com.drabetro.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class VideoUploadCallback extends RequestCallBack<String> {
    final UploadThread owner;

    VideoUploadCallback(UploadThread uploadThread) {
        owner = uploadThread;
    }

    // connection started
    @Override
    public void onStart() {
        CommonUtils.logMessage("conn...");
    }

    // progress of the upload or of the reply
    @Override
    public void onLoading(long rate, long current, boolean uploading) {
        if (uploading) {
            // The percentage is current * 100 / total in long arithmetic before the int cast; for
            // example, 250 of 1000 bytes gives 25.
            int percent = (int) (current * 100 / rate);
            Message msg = new Message();
            msg.what = 2;
            msg.arg1 = percent;
            owner.owner.handler.sendMessage(msg);
            CommonUtils.logMessage("upload: " + current + "/"
                    + rate);
        } else {
            CommonUtils.logMessage("reply: " + current + "/" + rate);
        }
    }

    // upload failed
    @Override
    public void onFailure(HttpException error, String msg) {
        CommonUtils.logMessage(error.getExceptionCode() + ":"
                + msg);
        owner.owner.extraText = "";
        CommonUtils.sendMessage(owner.owner.handler, 5);
    }

    // upload finished
    @Override
    public void onSuccess(ResponseInfo<String> result) {
        CommonUtils.logMessage("reply: " + result.result);
        owner.owner.extraText = "";
        // A reply that is not valid JSON is only printed, so extraText stays empty and code 5 is
        // still sent below.
        try {
            CommonUtils.logMessage(result.result.toString());
            JSONObject jsonObject = new JSONObject(result.result);
            if (jsonObject.getBoolean("state")) {
                IdResult idResult = new IdResult(
                        jsonObject);
                owner.owner.extraText = idResult.getId();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonUtils.sendMessage(owner.owner.handler, 5);
    }
}
