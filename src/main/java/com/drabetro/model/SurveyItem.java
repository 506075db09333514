/*
 * Extends a news item with survey data: a time range, share url, login and answer limits, totals
 * and a list of FormField questions. Scalar fields use opt reads, so missing keys give 0 or null
 * instead of stopping the constructor. allowComment is kept in this class's own field by the
 * overridden accessors.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SurveyItem extends NewsItem {

    private long startTime;
    private long endTime;
    private String shareUrl;
    private int checkLogined;
    private ArrayList<FormField> questions;
    private String bgImg;
    private String published;
    private int topicId;

    private int allowComment3;
    private int total;
    private int maxAnswers;

    public SurveyItem() {
    }

    public SurveyItem(JSONObject sourceJson) throws ApiException {
        super(sourceJson);

        try {
            setPublished(sourceJson.optString("published", null));
            setShareUrl(sourceJson.optString("shareurl", null));
            // optLong and optInt return 0 for a missing or non-numeric key, so a survey without
            // times has startTime and endTime of 0.
            setStartTime(sourceJson.optLong("starttime"));
            setEndTime(sourceJson.optLong("endtime"));
            setAllowComment(sourceJson.optInt("allowcomment"));
            setCheckLogined(sourceJson.optInt("checklogined"));
            setMaxAnswers(sourceJson.optInt("maxanswers"));

            setTotal(sourceJson.optInt("total"));
            setTopicId(sourceJson.optInt("topicid"));

            try {
                // A missing bgimg is logged and leaves bgImg null; the remaining fields are still
                // read.
                setBgImg(sourceJson.getString("bgimg"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Each question is parsed in its own try, so a bad one is skipped and the rest are
                // kept: three questions with a malformed second one give a list of two. A missing
                // or empty "questions" array leaves questions null, not an empty list.
                JSONArray jsonArray = sourceJson.getJSONArray("questions");
                int length = jsonArray.length();

                if (length != 0) {
                    ArrayList<FormField> questions = new ArrayList<FormField>();
                    for (int i = 0; i < length; i++) {
                        try {
                            questions.add(new FormField(jsonArray.getJSONObject(i)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    setQuestions(questions);
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores the value in this class's own field, so getAllowComment returns only what was set
     * here.
     */
    @Override
    public void setAllowComment(int allowComment) {
        this.allowComment3 = allowComment;

    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setQuestions(ArrayList<FormField> questions) {
        this.questions = questions;
    }

    @Override
    public int getAllowComment() {
        return allowComment3;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setMaxAnswers(int maxAnswers) {
        this.maxAnswers = maxAnswers;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setCheckLogined(int checkLogined) {
        this.checkLogined = checkLogined;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getTotal() {
        return total;
    }

    public int getCheckLogined() {
        return checkLogined;
    }

    public ArrayList<FormField> getQuestions() {
        return questions;
    }

}
