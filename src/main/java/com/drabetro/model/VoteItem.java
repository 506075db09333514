/*
 * Parses a poll from JSON: scalar settings through opt reads that fall back to null or 0, an ended
 * flag, and a list of VoteOption built from the option array. getStatusText combines the ended
 * flag with the start and end times to pick one of three labels. Failures while reading the option
 * array are caught, leaving options null while the scalar fields stay filled.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoteItem extends NewsItem {
    private String published;
    private String shareUrl;
    private long startTime;
    private long endTime;
    private String display;
    private String type;
    private int allowComment;
    private int topicId;
    private boolean end;
    private int total;
    private ArrayList<VoteOption> options;
    private int maxOptions;


    public VoteItem() {
        super();
    }

    public VoteItem(JSONObject jsonObject) throws ApiException {
        super(jsonObject);
        try {
            // opt reads do not throw on a missing key. Strings fall back to null and the time and
            // count fields to 0, so none of these reads can stop the array parsing below.
            setPublished(jsonObject.optString("published", null));
            setShareUrl(jsonObject.optString("shareurl", null));
            setStartTime(jsonObject.optLong("starttime"));
            setEndTime(jsonObject.optLong("endtime"));
            setDisplay(jsonObject.optString("display", null));
            setType(jsonObject.optString("type", null));
            setAllowComment(jsonObject.optInt("allowcomment"));
            setTotal(jsonObject.optInt("total"));
            setTopicId(jsonObject.optInt("topicid"));
            setMaxOptions(jsonObject.optInt("maxoptions"));

            try {
                // isend is read strictly. When it is absent or not a boolean, the trace is logged,
                // end stays false, and the option array is still read.
                setEnd(jsonObject.getBoolean("isend"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A missing option key throws here and leaves options null; an empty array also leaves
            // it null rather than empty.
            JSONArray dataArray = jsonObject.getJSONArray("option");
            int len = dataArray.length();

            if (len != 0) {
                ArrayList<VoteOption> newoptions = new ArrayList<VoteOption>();

                for (int i = 0; i < len; i++) {
                    JSONObject itemObject = dataArray.getJSONObject(i);

                    newoptions.add(new VoteOption(itemObject));


                }
                // Options are stored only after all elements are converted, so a single non-object
                // element discards the whole list.
                setOptions(newoptions);

            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void setAllowComment(int allowComment) {
        this.allowComment = allowComment;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public void setOptions(ArrayList<VoteOption> options) {
        this.options = options;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    @Override
    public int getAllowComment() {
        return allowComment;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }


    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isEnd() {
        return end;
    }

    // 投票状态：未开始、进行中或已结束（时间为秒，0 表示不限）
    public String getStatusText() {
        // Example: with start 1500, end 2000 and end false, now 1000 gives 未开始, 1800 gives 进行中 and
        // 2500 gives 已结束. A true isend flag returns 已结束 even before the start time.
        long now = System.currentTimeMillis() / 1000;
        if (isEnd() || (endTime != 0 && now > endTime)) {
            return "已结束";
        }
        if (startTime != 0 && now < startTime) {
            return "未开始";
        }
        return "进行中";
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setMaxOptions(int maxOptions) {
        this.maxOptions = maxOptions;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getPublished() {
        return published;
    }

    public int getTopicId() {
        return topicId;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getDisplay() {
        return display;
    }

    public int getTotal() {
        return total;
    }

    public int getMaxOptions() {
        return maxOptions;
    }

    public ArrayList<VoteOption> getOptions() {
        return options;
    }
}
