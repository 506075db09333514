/*
 * Value object for one attachment that is ready to submit: its local path, its type, an image path
 * and name, and a media path. The fields are set once in the constructor and only read afterwards.
 */
package com.drabetro.data.model;

/**
 * 爆料表单中准备好提交的一个附件：本地路径、类型（"image"、"sound"、"video"），
 * 图片的路径和文件名（随表单上传），音视频上传后服务器给的id
 */
public class UploadItem {
	private String path;
	private String type;
	private String imagePath;
	private String imageName;
	private String mediaPath;

	public UploadItem(String path, String type, String imagePath, String imageName, String mediaPath) {
		super();
		this.path = path;
		this.type = type;
		this.imagePath = imagePath;
		this.imageName = imageName;
		this.mediaPath = mediaPath;
	}

	public String getPath() {
		return path;
	}

	public String getType() {
		return type;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getImageName() {
		return imageName;
	}

	public String getMediaPath() {
		return mediaPath;
	}
}
