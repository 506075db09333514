/*
 * Parses one comment JSON object into public fields, including the author's passport, its reply
 * comments and its attachments. Replies are parsed by calling this same constructor for each array
 * element, so a reply tree of any depth is built recursively. The static parsers take the raw
 * array text the constructor pulls out of the JSON and return lists. An empty string gives an
 * empty list, while "[]" throws NoNewDataException; the constructor catches that and leaves the
 * field null.
 */
package com.drabetro.d.comment;

import com.drabetro.exception.ApiException;
import com.drabetro.exception.NoNewDataException;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.JsonValues;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Comment implements Serializable {
	public int supportCount;// support count
	public Passport passport;// user info
	/**
	 * Null when the reply array text is "[]" or fails to parse; an empty list when the text read
	 * for the key is an empty string.
	 */
	public ArrayList<Comment> comments; // reply comments
	public boolean top;// if the comment is on TOP
	public String content;// content
	public int opposeCount;// oppose count
	public ArrayList<Attachment> attachments;// attachment info
	public float score;
	public String ip;
	public String ipLocation;
	public long commentId;
	public int replyCount;
	public long createTime;
	public String from;
	public String metadata;

	public Comment() {

	}

	/**
	 * Every step sits inside one JSONException handler, so a failure stops the remaining steps and
	 * leaves later fields at their defaults. A bad reply array therefore also leaves attachments
	 * unset.
	 */
	public Comment(JSONObject json) {
		try {
			// Set comment content
			setContent(JsonValues.optString(json, "content", ""));
			// Set comment created time
			try {
				// The last three characters are dropped before parsing, so "123456789" becomes
				// 123456. A value of three characters or fewer, including the "0" default passed
				// here, leaves createTime at 0, and so does a non-numeric value, whose exception
				// is only printed.
				String time = JsonValues.optString(json, "create_time", "0");
				if (time.length() > 3) {
					time = time.substring(0, time.length() - 3);
					setCreateTime(Long.valueOf(time));
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			setCommentId(JsonValues.optLong(json, "comment_id", 0L));
			setSupportCount(JsonValues.optInteger(json, "support_count", 0));
			setOpposeCount(JsonValues.optInteger(json, "oppose_count", 0));
			setReplyCount(JsonValues.optInteger(json, "reply_count", 0));
			setTop(JsonValues.optBoolean(json, "top", false));
			setIp(JsonValues.optString(json, "ip", ""));
			setIpLocation(JsonValues.optString(json, "ip_location", ""));
			setFrom(JsonValues.optString(json, "from", ""));
			// optJSONObject gives null when the key is absent or not an object, and then passport
			// stays null.
			JSONObject passportJson = json.optJSONObject("passport");
			if (passportJson != null) {
				setPassport(new Passport(passportJson));
			}
			// The score is read through the integer helper and widened to the float field.
			setScore(JsonValues.optInteger(json, "score", 0));
			setMetadata(JsonValues.optString(json, "metadata", ""));
			try {
				setComments(parseComments(JsonValues.optString(json,
						"comments", "")));
			} catch (NoNewDataException e) {
				e.printStackTrace();
			}
			try {
				setAttachments(parseAttachments(JsonValues.optString(json,
						"attachments", "")));
			} catch (NoNewDataException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same contract as parseComments, but each array element becomes an Attachment.
	 */
	public static ArrayList<Attachment> parseAttachments(String attachments) throws NoNewDataException, JSONException
			 {
		ArrayList<Attachment> allAttachments = new ArrayList<Attachment>();
		if (!CommonUtils.isEmptyString(attachments)) {
			JSONArray attachmentsArray = new JSONArray(attachments);
			int len = attachmentsArray.length();
			if (len == 0) {
				throw new NoNewDataException();
			}
			if (len != 0) {
				for (int i = 0; i < len; i++) {
					allAttachments.add(new Attachment(attachmentsArray
							.getJSONObject(i)));
				}
			}
		}
		return allAttachments;
	}

	/**
	 * An empty string returns an empty list without parsing. "[]" throws NoNewDataException, and
	 * text that is not an array, or that holds a non-object element, throws JSONException. Each
	 * element becomes a Comment, which in turn parses its own replies.
	 */
	public static ArrayList<Comment> parseComments(String comments) throws NoNewDataException, JSONException
			 {
		ArrayList<Comment> commentsList = new ArrayList<Comment>();
		if (!CommonUtils.isEmptyString(comments)) {
			JSONArray commentsArray = new JSONArray(comments);
			int len = commentsArray.length();
			if (len == 0) {
				throw new NoNewDataException();
			}
			if (len != 0) {
				for (int i = 0; i < len; i++) {
					commentsList.add(new Comment(commentsArray
							.getJSONObject(i)));
				}
			}
		}
		return commentsList;
	}

	public long getCommentId() {
		return commentId;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public void setSupportCount(int supportCount) {
		this.supportCount = supportCount;
	}

	public void setOpposeCount(int opposeCount) {
		this.opposeCount = opposeCount;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public void setTop(boolean top) {
		this.top = top;
	}

	public boolean isTop() {
		return top;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setIpLocation(String ipLocation) {
		this.ipLocation = ipLocation;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setMetadata(String metadata) {
		this.metadata = metadata;
	}

	public void setPassport(Passport passport) {
		this.passport = passport;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setCommentId(long commentId) {
		this.commentId = commentId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setComments(ArrayList<Comment> comments) {
		this.comments = comments;
	}

	public void setAttachments(ArrayList<Attachment> attachments) {
		this.attachments = attachments;
	}
}
