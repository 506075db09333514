/*
 * Holds a comment on a topic, parsed from JSON, that can carry one follow comment and a list of
 * follow-up replies. The full constructor parses the follow object recursively with itself and
 * each followdata entry with the two-argument constructor. That constructor reads the same scalar
 * fields but not follow or followdata, so replies nest only one level. The nested parts have their
 * own catches and are skipped on failure.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicComment extends BaseModel{
	private int commentId;
	private int topicId;
	private String content;
	private int createdBy;
	private String ip;
	private String created;
	private int status;
	private String location;
	private String nickname;
	private int supports;
	private int reports;
	private int sensitive;
	private int isTop;
	private String sortTime;
	private int followId;
	private int anonymous;
	private String date;
	/**
	 * Set only from the follow key in the full constructor; null otherwise.
	 */
	private TopicComment follow;
	private ArrayList<TopicComment> followData;
	
	public TopicComment() {
	}
	
	public TopicComment(JSONObject json) throws ApiException {
		super(json);
		try {
			// content is the only required key and is read first: if it is missing, the
			// JSONException is swallowed and every field stays at its default.
			setContent(json.getString("content"));
			// optInt yields 0 and optString with a null fallback yields null for absent keys, so
			// these lines never abort parsing.
			setCommentId(json.optInt("commentid"));
			setTopicId(json.optInt("topicid"));
			setFollowId(json.optInt("followid"));
			setCreatedBy(json.optInt("createdby"));
			setStatus(json.optInt("status"));
			setIsTop(json.optInt("istop"));
			setReports(json.optInt("reports"));
			setSensitive(json.optInt("sensitive"));
			setSupports(json.optInt("supports"));
			setIp(json.optString("ip", null));
			setCreated(json.optString("created", null));
			setDate(json.optString("date", null));
			setLocation(json.optString("location", null));
			setNickname(json.optString("nickname", null));
			setSortTime(json.optString("sorttime", null));
			setAnonymous(json.optInt("anonymous"));
			
			try {
				// The follow object goes through this full constructor, so it may carry its own
				// follow and followdata in turn; errors print a stack trace and leave follow null.
				if(json.has("follow")){
					setFollow(new TopicComment(json.getJSONObject("follow")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				if(json.has("followdata")){
					JSONArray follows = json.getJSONArray("followdata");
					int length = follows.length();
					// An empty followdata array leaves followData null rather than an empty list,
					// and one failing entry discards the whole list.
					if (length != 0) {
						ArrayList<TopicComment> list = new ArrayList<TopicComment>();
						for (int i = 0; i < length; i++) {
							// Replies use the secondary constructor, so their own follow and
							// followdata keys are ignored.
							list.add(new TopicComment(follows.getJSONObject(i), true));
						}
						setFollowData(list);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} catch (JSONException e) {
		}
	}
	
	//展示二级列表
	public TopicComment(JSONObject json, boolean boo) throws ApiException {
		// The boolean only selects this overload; the scalar fields match the full parser, while
		// follow and followdata are never read.
		super(json);
		try {
			// As in the full parser, a missing content key leaves every field at its default.
			setContent(json.getString("content"));
			setCommentId(json.optInt("commentid"));
			setTopicId(json.optInt("topicid"));
			setFollowId(json.optInt("followid"));
			setCreatedBy(json.optInt("createdby"));
			setStatus(json.optInt("status"));
			setIsTop(json.optInt("istop"));
			setReports(json.optInt("reports"));
			setSensitive(json.optInt("sensitive"));
			setSupports(json.optInt("supports"));
			setIp(json.optString("ip", null));
			setCreated(json.optString("created", null));
			setNickname(json.optString("nickname", null));
			setAnonymous(json.optInt("anonymous"));
			setSortTime(json.optString("sorttime", null));
			setDate(json.optString("date", null));
			setLocation(json.optString("location", null));
		} catch (JSONException e) {
		}
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public void setFollow(TopicComment follow) {
		this.follow = follow;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFollowData(ArrayList<TopicComment> followData) {
		this.followData = followData;
	}

	@Override
	public String getCacheKey() {
		return null;
	}

	public String getContent() {
		return content;
	}

	public void setCommentId(int commentid) {
		this.commentId = commentid;
	}

	@Override
	public void setCacheKey(String key) {
	}

	public int getCommentId() {
		return commentId;
	}

	public void setFollowId(int followId) {
		this.followId = followId;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public int getSupports() {
		return supports;
	}

	public void setCreatedBy(int createdby) {
		this.createdBy = createdby;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public int getAnonymous() {
		return anonymous;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getLocation() {
		return location;
	}

	public void setSupports(int supports) {
		this.supports = supports;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}

	public void setReports(int reports) {
		this.reports = reports;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNickname() {
		return nickname;
	}

	public void setSensitive(int sensitive) {
		this.sensitive = sensitive;
	}

	public void setSortTime(String sortTime) {
		this.sortTime = sortTime;
	}

	public ArrayList<TopicComment> getFollowData() {
		return followData;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public void setAnonymous(int anonymous) {
		this.anonymous = anonymous;
	}
}
