/*
 * Parses one poll choice from JSON: name, thumbnail, link, id, vote count and percentage, with the
 * thumbnail URL serving as its cache key. Keys are read in order inside one try, so the first
 * missing key leaves that field and every later one unset, and no error reaches the caller.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class VoteOption extends BaseModel {
    private String name;
    private int optionId;
    private int votes;
    private String thumb;
    /**
     * This is a boxed Double, so getPercent returns null, not 0, when percent was absent or
     * parsing stopped before it.
     */
    private Double percent;
    private String link;

    public VoteOption() {
        super();
    }


    public VoteOption(JSONObject jsonObject) throws ApiException {
        super(jsonObject);
        try {
            setName(jsonObject.getString("name"));
            setThumb(jsonObject.getString("thumb"));
            setLink(jsonObject.getString("link"));
            setOptionId(jsonObject.getInt("optionid"));
            setVotes(jsonObject.getInt("votes"));
            // getDouble also accepts an integer or a numeric string, so 25 becomes 25.0.
            setPercent(jsonObject.getDouble("percent"));

        } catch (JSONException e) {

        }

    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public void setPercent(Double percent) {
        this.percent = percent;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getCacheKey() {
        return getThumb();
    }

    public int getOptionId() {
        return optionId;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    @Override
    public void setCacheKey(String cacheKey) {

    }

    public String getName() {
        return name;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getThumb() {
        return thumb;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public int getVotes() {
        return votes;
    }

    public Double getPercent() {
        return percent;
    }


}
