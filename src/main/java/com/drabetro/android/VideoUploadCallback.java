package com.drabetro.android;

import android.os.Message;

import com.drabetro.exception.ApiException;
import com.drabetro.model.IdResult;
import com.drabetro.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class VideoUploadCallback extends com.b.c.a.d<String> {
    final UploadThread owner;

    VideoUploadCallback(UploadThread uploadThread) {
        owner = uploadThread;
    }

    // connection started
    @Override
    public void a() {
        CommonUtils.logMessage("conn...");
    }

    // progress of the upload or of the reply
    @Override
    public void a(long rate, long current, boolean uploading) {
        if (uploading) {
            int BFB = Long.valueOf(current * 100 / rate).intValue();
            Message msg = new Message();
            msg.what = 2;
            msg.arg1 = BFB;
            owner.owner.handler.sendMessage(msg);
            CommonUtils.logMessage("upload: " + current + "/"
                    + rate);
        } else {
            CommonUtils.logMessage("reply: " + current + "/" + rate);
        }
    }

    // upload failed
    @Override
    public void a(com.b.b.b error, String msg) {
        CommonUtils.logMessage(error.a() + ":"
                + msg);
        owner.owner.extraText = "";
        CommonUtils.sendMessage(owner.owner.handler, 5);
    }

    // upload finished
    @Override
    public void a(com.b.c.h<String> result) {
        CommonUtils.logMessage("reply: " + result.a);
        owner.owner.extraText = "";
        try {
            CommonUtils.logMessage(result.a.toString());
            JSONObject jsonObject = new JSONObject(result.a);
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
