/*
 * Parses a sign-in event from JSON on top of NewsItem. It reads publish time, share URL, address,
 * the event and sign-in time windows, a map point, sign status, topic, type, content, a person
 * limit and a gender restriction. Nearly every key is read with opt methods that supply defaults,
 * so a missing key leaves 0 or null and parsing continues. Two label methods turn the gender and
 * person-limit codes into short display text.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;

import org.json.JSONObject;

/**
 * 文件描述： 签到的各种信息
 */
public class SignActivity extends NewsItem {

    private String published;
    private String shareUrl;
    /**
     * Used in place of NewsItem's allowComment through the overrides below. NewsItem's constructor
     * already calls setAllowComment, which dispatches here; the later optInt read then overwrites
     * it, with 0 if the key is absent.
     */
    private int allowComment2;

    // 活动起始时间
    private long startTime;
    private long endTime;

    // 活动签到起始时间
    private long signStart;
    private long signEnd;

    private double latitude;
    private double longitude;
    private boolean locationValid;

    private int signed;
    private int topicId;

    private String address;
    private String type;

    private String content;
    private int gender;
    private int maxPersons;

    public SignActivity() {
    }

    public SignActivity(JSONObject jsonObject) throws ApiException {
        super(jsonObject);
        try {
            setPublished(jsonObject.optString("published", null));
            setShareUrl(jsonObject.optString("shareurl", null));
            setAddress(jsonObject.optString("address", null));

            // optLong returns 0 when a key is missing or not numeric, so absent times read as 0.
            setStartTime(jsonObject.optLong("starttime"));
            setEndTime(jsonObject.optLong("endtime"));

            setSignStart(jsonObject.optLong("signstart"));
            setSignEnd(jsonObject.optLong("signend"));

            double temp;
            // locationValid ends true only when both point_lat and point_lng parse as doubles. A
            // latitude with no longitude gives false. A missing latitude stays false even if the
            // longitude parses, because the second block copies the current flag rather than
            // setting true.
            try {
                temp = jsonObject.getDouble("point_lat");
                setLatitude(temp);

                setLocationValid(true);
            } catch (Exception e) {
                setLocationValid(false);
            }
            try {
                temp = jsonObject.getDouble("point_lng");
                setLongitude(temp);
                setLocationValid(isLocationValid());
            } catch (Exception e) {
                setLocationValid(false);
            }

            // optInt gives 0 for each missing integer key, including signed, topicid, maxpersons
            // and gender.
            setAllowComment(jsonObject.optInt("allowcomment"));
            setSigned(jsonObject.optInt("signed"));

            setTopicId(jsonObject.optInt("topicid"));
            setType(jsonObject.optString("type", null));
            setContent(jsonObject.optString("content", null));
            setMaxPersons(jsonObject.optInt("maxpersons"));
            setGender(jsonObject.optInt("gender"));

        } catch (Exception e) {
        }
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void setAllowComment(int isAllowComment) {
        this.allowComment2 = isAllowComment;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public void setLocationValid(boolean locationValid) {
        this.locationValid = locationValid;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public int getAllowComment() {
        return allowComment2;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSigned(int signed) {
        this.signed = signed;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getSigned() {
        return signed;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setSignStart(long signStart) {
        this.signStart = signStart;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setSignEnd(long signEnd) {
        this.signEnd = signEnd;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setMaxPersons(int maxPersons) {
        this.maxPersons = maxPersons;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getSignStart() {
        return signStart;
    }

    public long getSignEnd() {
        return signEnd;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getPublished() {
        return published;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isLocationValid() {
        return locationValid;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public int getGender() {
        return gender;
    }

    public int getMaxPersons() {
        return maxPersons;
    }

    /**
     * Codes 0, 1 and 2 map to the unrestricted, male-only and female-only labels; any other value
     * returns the empty string.
     */
    public String getGenderLabel() {
        String genderLabel = "";
        switch (getGender()) {
            case 0:
                genderLabel = "不限";
                break;
            case 1:
                genderLabel = "限 男性";
                break;
            case 2:
                genderLabel = "限 女性";
                break;
        }
        return genderLabel;
    }

    public String getMaxPersonsLabel() {
        // A limit of 0 returns the unrestricted label. Otherwise the count is followed by a unit;
        // for example, 30 gives "30 人".
        if (0 == getMaxPersons()) {
            return "不限";
        }
        StringBuilder temp = new StringBuilder();
        temp.append(getMaxPersons()).append(" 人");
        return temp.toString();
    }
}
