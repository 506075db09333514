/*
 * Holds a post parsed from JSON: text, author, counters, optional images, an optional video with a
 * thumbnail, and an optional reposted source that is parsed recursively as another Post. Each
 * optional section has its own catch, so a bad image list, video or source is skipped without
 * affecting the rest. The video thumbnail URL serves as the bitmap cache key.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Post extends BaseModel {
	private String id;
	private String created;
	private String text;
	private WeiboUser user;
	private String from;
	private String thumb;
	private int reposts;
	private int comments;
	private ArrayList<ImageInfo> images;
	private String videoUrl;
	private String localThumb;
	private Post source;

	public Post() {
	}

	public Post(JSONObject json) throws ApiException {
		super(json);

		try {
			// id, created, text and user are required, while from, reposts and comments fall back
			// to null, 0 and 0 when absent; a missing required key skips every later step,
			// including images, video and source.
			setId(json.getString("id"));
			setCreated(json.getString("created"));
			setText(json.getString("text"));
			setFrom(json.optString("from", null));
			setReposts(json.optInt("reposts"));
			setComments(json.optInt("comments"));
			setUser(new WeiboUser(json.getJSONObject("user")));

			try {
				JSONArray pictures = json.getJSONArray("image");
				int length = pictures.length();

				// An empty image array leaves images null rather than an empty list.
				if (length != 0) {
					ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();

					for (int i = 0; i < length; i++) {
						images.add(new ImageInfo(pictures.getJSONObject(i)));
					}

					setImages(images);
				}
			} catch (Exception ex) {
			}

			try {
				// The thumb is set before the url is read, so a video without a url still keeps
				// its thumb and local thumb path.
				String thumb = json.getJSONObject("video").getString("thumb");
				setThumb(thumb);
				// The local copy is looked up by the thumb URL with ".jpg" appended, through
				// FileBitmapUtils.getHomeFilePath; localThumb stays null when that path is
				// reported empty.
				String home = thumb + ".jpg";
				if(!CommonUtils.isEmptyString(home)){
					String filePath = FileBitmapUtils.getHomeFilePath(home);
					if(!CommonUtils.isEmptyString(filePath)){
						setLocalThumb(filePath);
					}
				}
				setVideoUrl(json.getJSONObject("video").getString("url"));
			} catch (JSONException e) {
			}

			try {
				// The source post goes through this same constructor, so nested sources are parsed
				// to any depth; any failure leaves source null.
				setSource(new Post(json.getJSONObject("source")));
			} catch (Exception ex) {
			}
		} catch (JSONException e) {
		}
	}

	public void setReposts(int reposts) {
		this.reposts = reposts;
	}

	public void setUser(WeiboUser user) {
		this.user = user;
	}

	public void setImages(ArrayList<ImageInfo> images) {
		this.images = images;
	}

	@Override
	public String getCacheKey() {
		return getThumb();
	}

	public String getId() {
		return id;
	}

	public void setComments(int comments) {
		this.comments = comments;
	}

	@Override
	public void setCacheKey(String key) {

	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public WeiboUser getUser() {
		return user;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getFrom() {
		return from;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public int getReposts() {
		return reposts;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public int getComments() {
		return comments;
	}

	public ArrayList<ImageInfo> getImages() {
		return images;
	}

	public String getThumb() {
		return thumb;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSource(Post source) {
		this.source = source;
	}

	public Post getSource() {
		return source;
	}

	public void setLocalThumb(String localThumb) {
		this.localThumb = localThumb;
	}
}
