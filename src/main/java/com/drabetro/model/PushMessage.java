/*
 * Represents a received push notification read from the "aps" object of its payload. Status starts
 * at 0 and time is set to the moment of parsing. messageId and badgeCount are not parsed; only
 * their setters fill them.
 */
package com.drabetro.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage {
    private int messageId;
    private String title;
    private String alert;
    private String time;
    private int status;
    private int contentId;
    private int modelId;
    private int badgeCount;

    public PushMessage() {
    }

    public PushMessage(JSONObject originJson) {
        try {
            JSONObject jsonObject = originJson.getJSONObject("aps");
            // optString with a null default leaves the title null when it is absent, without
            // aborting parsing.
            this.setTitle(jsonObject.optString("title", null));
            // alert, contentid and modelid are required. The first missing one throws, so status
            // and time are never set, leaving status 0 and time null.
            this.setAlert(jsonObject.getString("alert"));
            this.setContentId(jsonObject.getInt("contentid"));
            this.setModelId(jsonObject.getInt("modelid"));
            this.setStatus(0);
            // Stores seconds as text; for example, 12345678 ms becomes "12345".
            this.setTime(String.valueOf(System.currentTimeMillis() / 1000));
        } catch (JSONException e) {
        }
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlert() {
        return alert;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public String getTime() {
        return time;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getStatus() {
        return status;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public int getMessageId() {
        return messageId;
    }
}
