/*
 * Holds a stream with its file name, form field name and content type for an upload. It neither
 * reads nor closes the stream, so that is left to whoever uses the part.
 */
package com.drabetro.util;

import java.io.InputStream;

/**
 * 上传文件的一个部分：文件流、文件名、表单字段名和内容类型
 */
public class FilePart {
	private InputStream inputStream;
	private String fileName;
	private String fieldName;
	private String contentType;

	public FilePart(InputStream inputStream, String fileName, String fieldName, String contentType) {
		this.inputStream = inputStream;
		this.fileName = fileName;
		this.fieldName = fieldName;
		this.contentType = contentType;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFieldName() {
		return fieldName;
	}
}
