/*
 * Share record built from an ArticleSummary by copying its display fields. It reuses inherited
 * hooks: comment counts are stored as sortId, and the key passed to setCacheKey is returned by
 * getPlaceholder, while the cache key itself is the thumb.
 */
package com.drabetro.model;

public class ShareInfo extends ArticleSummary {
	private String time;
	private int sortId;
	private int shareId;
	private String key;

	public ShareInfo() {

	}

	public ShareInfo(ArticleSummary article) {
		setContentId(article.getContentId());
		setTitle(article.getTitle());
		setDescription(article.getDescription());
		setThumb(article.getThumb());
		setTitleNumber(article.getTitleNumber());
		setTitleSize(article.getTitleSize());
		setDescriptionOpen(article.getDescriptionOpen());
		setDescriptionNumber(article.getDescriptionNumber());
		setDescriptionSize(article.getDescriptionSize());
		setThumbPic(article.getThumbPic());
		setStyle(article.getStyle());
	}

	public void setShareId(int shareId) {
		this.shareId = shareId;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public String getCacheKey() {
		return getThumb();
	}

	public int getShareId() {
		return shareId;
	}

	@Override
	public void setCacheKey(String key) {
		this.key = key;
	}

	public String getTime() {
		return time;
	}

	/**
	 * ShareInfo instances are equal when their share ids match, compared as strings, so two with
	 * unset ids (both 0) are equal; any other object uses the inherited equals.
	 */
	@Override
	public boolean equals(Object object) {
		if (object instanceof ShareInfo) {
			String key = String.valueOf(((ShareInfo) object).getShareId());
			String key2 = String.valueOf(getShareId());
			return key.equals(key2);
		} else {
			return super.equals(object);
		}
	}
	

	@Override
	public void setComments(int comments) {
		this.sortId = comments;
	}

	@Override
	public int getComments() {
		
		return sortId;
	}

	@Override
	public String getPlaceholder() {
		return key;
	}
}
