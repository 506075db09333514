/*
 * Thread that fetches a special topic by id and stores it in detail.topicDetail before posting to
 * detail.handler. It posts 1 only when the topic is non-empty and has at least one category. An
 * empty topic, an empty category list or any exception posts 2.
 */
package com.drabetro.android;

import com.drabetro.util.CommonUtils;

import java.util.List;

public  class TopicDetailLoadThread extends Thread {

    final DrabeTroSpTopicDetail detail;

    int id;

    public TopicDetailLoadThread(DrabeTroSpTopicDetail detail,int id) {
        this.detail = detail;
        this.id = id;
    }

    @Override
    public void run() {
        try {
            // The field is written before any message is sent, so the handler finds it already
            // set.
            detail.topicDetail = DrabeTro.getEngine().getSpecialContent(id);
            if (CommonUtils.isEmptyValue(detail.topicDetail)) {
                CommonUtils.sendMessage(detail.handler,
                        2);
            } else {
                List<?> list = detail.topicDetail.getCategories();
                // Both the empty-value check and size > 0 must pass, so a list with no categories
                // sends 2.
                if (!CommonUtils.isEmptyValue(list) && list.size() > 0) {
                    CommonUtils.sendMessage(detail.handler,
                            1);
                }else{
                    CommonUtils.sendMessage(detail.handler,
                            2);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            CommonUtils.sendMessage(detail.handler,
                    2);
        }
    }

}
