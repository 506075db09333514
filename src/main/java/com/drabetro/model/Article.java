/*
 * Maps an article JSON object onto fields, with one constructor that keeps the remote thumbnail
 * URL and another that rewrites it to a path under a local cache directory. Both parse in the same
 * order: an optional ad script, six required fields, an optional group of model id, date, source
 * and thumbnail, the required content, then an optional comment flag. getCacheKey returns the
 * thumbnail, while setCacheKey fills avatarImage, which getAvatarImage returns.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;
import com.drabetro.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Article extends BaseModel {
	private int contentId;
	private String title;
	private int topicId;
	private int modelId;
	private String thumb;
	private int comments;
	private String published;
	private String shareUrl;
	private int allowComment;
	private String adScript;
	private String content;
	private String description;
	private String source;
	private String avatarImage;
	private String alternateUrl;
	private int order;
	private int position;

	public Article() {
	}

	public Article(JSONObject json) throws ApiException {
		super(json);
		try {
			// Ad lookup sits in its own try so a reply without ads.mobile.script still parses the
			// rest.
			try {
				setAdScript(json.getJSONObject("ads").getJSONObject("mobile").getString(
						"script"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If any of these six keys is missing, the JSONException skips everything after it,
			// including content.
			setContentId(json.getInt("contentid"));
			setTopicId(json.getInt("topicid"));
			setComments(json.getInt("comments"));
			setDescription(json.getString("description"));
			setTitle(json.getString("title"));
			setShareUrl(json.getString("shareurl"));
			// A failure here stops the rest of this group, so a missing modelid also leaves
			// published, source and thumb unset, but content is still read.
			try {
				setModelId(json.getInt("modelid"));
				setPublished(json.getString("published"));
				setSource(json.getString("source"));
				final String thumb = json.getString("thumb");
				// Thumb is stored only when not empty, so an empty value leaves it null.
				if (!CommonUtils.isEmptyString(thumb)) {
					setThumb(thumb);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			setContent(json.getString("content"));
			// allowcomment is optional; both branches just end the constructor, leaving it 0 when
			// absent.
			try {
				setAllowComment(json.getInt("allowcomment"));
				return;
			} catch (Exception e) {
				return;
			}
		} catch (JSONException e) {
		}
	}

	public Article(JSONObject json, final String catheDir) throws ApiException {
		super(json);
		try {
			try {
				setAdScript(json.getJSONObject("ads").getJSONObject("mobile").getString(
						"script"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			setContentId(json.getInt("contentid"));
			setTopicId(json.getInt("topicid"));
			setComments(json.getInt("comments"));
			setDescription(json.getString("description"));
			setTitle(json.getString("title"));
			setShareUrl(json.getString("shareurl"));
			try {
				setModelId(json.getInt("modelid"));
				setPublished(json.getString("published"));
				setSource(json.getString("source"));
				final String thumb = json.getString("thumb");
				try {
					// An empty thumb becomes the text offline instead of a path.
					if (CommonUtils.isEmptyString(thumb)) {
						setThumb("offline");
					} else {
						// map the remote thumb onto the local cache directory
						String[] strs = thumb.split("\\/\\/");
						setThumb(catheDir + "/" + strs[1]);
						setCacheKey(catheDir + "/" + strs[1]);
					}

				} catch (Exception e1) {
					// A thumb with no // makes strs[1] throw, and the raw remote URL is kept
					// instead.
					if (!CommonUtils.isEmptyString(thumb)) {
						setThumb(thumb);
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			setContent(json.getString("content"));
			try {
				setAllowComment(json.getInt("allowcomment"));
				return;
			} catch (Exception e) {
				return;
			}
		} catch (JSONException e) {
		}
	}

	public void setModelId(int modelId) {
		this.modelId = modelId;
	}

	public int getModelId() {
		return modelId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String getCacheKey() {
		return getThumb();
	}

	public String getTitle() {
		return title;
	}

	public void setComments(int comments) {
		this.comments = comments;
	}

	@Override
	public void setCacheKey(String cacheKey) {
		// Stores into avatarImage, not thumb, so after the cache constructor both hold the same
		// local path.
		avatarImage = cacheKey;
	}

	public String getThumb() {
		return thumb;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getDescription() {
		return description;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPublished() {
		return published;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setPublished(String published) {
		this.published = published;
	}

	public int getComments() {
		return comments;
	}

	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getTopicId() {
		return topicId;
	}

	public void setAllowComment(int allowComment) {
		this.allowComment = allowComment;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSource() {
		return source;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getContent() {
		return content;
	}

	public void setAdScript(String adScript) {
		this.adScript = adScript;
	}

	public void setAlternateUrl(String alternateUrl) {
		this.alternateUrl = alternateUrl;
	}

	public int getOrder() {
		return order;
	}

	public int getPosition() {
		return position;
	}

	public int getContentId() {
		return contentId;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getAvatarImage() {
		return avatarImage;
	}

	public int getAllowComment() {
		return allowComment;
	}

	public String getAdScript() {
		return adScript;
	}

}
