/*
 * Value object for one attachment waiting to upload: its local path, its type, and its index among
 * attachments of the same type. The fields are set once in the constructor and only read
 * afterwards.
 */
package com.drabetro.data.model;

/**
 * 爆料表单中等待上传的一个附件：本地路径、类型（"image"、"sound"、"video"）和它在同类附件中的序号
 */
public class UploadTask {
	private String path;
	private String type;
	private int index;

	public UploadTask(String path, String type, int index) {
		super();
		this.path = path;
		this.type = type;
		this.index = index;
	}

	public String getPath() {
		return path;
	}

	public String getType() {
		return type;
	}

	public int getIndex() {
		return index;
	}
}
