/*
 * Holds support and report counts for one comment on a topic, plus a supported flag that is not
 * read from JSON and must be set separately.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentStats extends BaseModel{
	private int topicId;
	private int commentId;
	private int supports;
	private int report;
	//用户是否支持
	private boolean supported;
	
	public CommentStats() {
	}
	
	public CommentStats(JSONObject json) throws ApiException {
		super(json);
		try {
			// topicid and commentid are required: if either is missing, nothing after it is set.
			setTopicId(json.getInt("topicid"));
			setCommentId(json.getInt("commentid"));
			// supports and report each have their own catch, so a missing one prints a stack trace
			// and leaves 0 while parsing continues.
			try {
				setSupports(json.getInt("supports"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				setReport(json.getInt("report"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
		}
	}

	
	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public void setSupported(boolean supported) {
		this.supported = supported;
	}

	@Override
	public String getCacheKey() {
		return null;
	}

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	public boolean isSupported() {
		return supported;
	}

	@Override
	public void setCacheKey(String key) {
	}

	public void setSupports(int supports) {
		this.supports = supports;
	}

	public void setReport(int report) {
		this.report = report;
	}
}
