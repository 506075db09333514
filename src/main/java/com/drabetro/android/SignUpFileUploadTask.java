/*
 * Background job that submits an activity sign-up form. It first uploads every file or photo field
 * that has a local path and puts the server's attachment id into that field's url. It then submits
 * the whole list with the content id and the user's auth. The result goes into detail.uploadTask
 * and detail.isFull, and message 0 is posted whether the job succeeds or fails.
 */
package com.drabetro.android;

import com.drabetro.exception.CmsException;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.ApiResult;
import com.drabetro.model.ListHeader;
import com.drabetro.model.UserInfo;
import com.drabetro.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;

class SignUpFileUploadTask implements Runnable{

    final DrabeTroActionSignUpDetail detail;
    private final UserInfo user;
    /**
     * Holds ListHeader entries, whose summary is the field type and whose url is the value; these
     * entries are changed in place.
     */
    private final ArrayList files;

    SignUpFileUploadTask(DrabeTroActionSignUpDetail detail, ArrayList files, UserInfo user) {
        this.detail = detail;
        this.files = files;
        this.user = user;
    }

    public void run() {
        try {
            int index = 0;

            // The size is read once, before any entry is changed.
            for(int count = this.files.size(); index < count; ++index) {
                ListHeader field = (ListHeader)this.files.get(index);
                // Local file and photo fields are uploaded first and replaced by the upload result
                if(("file".equals(field.getSummary()) || "photo".equals(field.getSummary())) && !CommonUtils.isEmptyString(field.getUrl())) {
                    // For example, a "photo" field with url "/sdcard/a.jpg" whose upload returns
                    // aid 42 is submitted with url "42".
                    field.setUrl(String.valueOf(DrabeTro.getEngine().uploadFile(new File(field.getUrl())).getAid()));
                }
            }

            this.detail.uploadTask = DrabeTro.getEngine().submitActivityForm(this.detail.contentId, this.user.getUserAuth(), this.files);
            // isFull simply mirrors the server's state flag.
            if(this.detail.uploadTask.getState()) {
                this.detail.isFull = true;
            } else {
                this.detail.isFull = false;
            }

            CommonUtils.sendMessage(this.detail.handler, 0);
        } catch (NoMoreDataException e) {
            e.printStackTrace();
            // On either checked exception, a fresh result carries only the exception's message, so
            // the handler still has something to read.
            this.detail.uploadTask = new ApiResult();
            this.detail.uploadTask.setMessage(e.getMessage());
            CommonUtils.sendMessage(this.detail.handler, 0);
        } catch (CmsException e) {
            e.printStackTrace();
            this.detail.uploadTask = new ApiResult();
            this.detail.uploadTask.setMessage(e.getMessage());
            CommonUtils.sendMessage(this.detail.handler, 0);
        }

    }
}
