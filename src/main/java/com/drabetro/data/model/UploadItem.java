package com.drabetro.data.model;

/**
 * 爆料表单中已上传的一个附件：本地路径、类型（"image"、"sound"、"video"），
 * 图片在服务器上的地址和文件名，音视频在服务器上的地址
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
