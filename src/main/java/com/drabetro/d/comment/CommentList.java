/*
 * Builds a topic's comment page from JSON: the total count and topic id are read first, then the
 * comment array is parsed. Every comment flagged as top is left out of the list. Because the count
 * is set before parsing, it survives a failed parse while comments stays null. The count can also
 * exceed the list size when top comments were dropped.
 */
package com.drabetro.d.comment;

import com.drabetro.exception.NoNewDataException;
import com.drabetro.util.JsonValues;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Comments of a topic, with the total comment count.
 */
public class CommentList {
	public long topicId;
	public int cmtSum;
	public List<Comment> comments;// Comment list, top comments excluded
	
	public CommentList(){
		
	}

	public CommentList(JSONObject json){
		try {
			setCmtSum(JsonValues.optInteger(json, "cmt_sum", 0));
			setTopicId(JsonValues.optLong(json, "topic_id", 0L));
			setComments(parseComments(JsonValues.optString(json, "comments", "")));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NoNewDataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * There is no empty-string check here, so "" reaches the JSONArray constructor and throws
	 * JSONException. "[]" throws NoNewDataException, and each non-top element is kept in array
	 * order.
	 */
	public static List<Comment> parseComments(String comments) throws NoNewDataException, JSONException
			 {
		List<Comment> commentList = new ArrayList<Comment>();
		JSONArray jsonArray = new JSONArray(comments);
		int len = jsonArray.length();
		if (len == 0) {
			throw new NoNewDataException();
		}
		if (len != 0) {
			for (int i = 0; i < len; i++) {
				Comment comment = new Comment(jsonArray.getJSONObject(i));
				if (!comment.isTop()) {
					commentList.add(comment);
				}
			}
			return commentList;
		}
		return commentList;
	}

	public List<Comment> getComments() {
		return comments;
	}

	public void setCmtSum(int cmtSum) {
		this.cmtSum = cmtSum;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}
}
