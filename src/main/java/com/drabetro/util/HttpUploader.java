/*
 * Sends one file, optionally after text fields, to a URL as a hand-built multipart/form-data POST
 * over HttpURLConnection and returns the response body as a string. Both overloads follow the same
 * sequence: set up the connection, write each part as a boundary line, its headers, a blank line
 * and the content, write the closing boundary, flush, then read the status and body. The second
 * overload differs only in writing one text part per map entry before the file part.
 */
package com.drabetro.util;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

public class HttpUploader
{
	/**
	 * 上传文件
	 * 
	 * @param url 上传地址
	 * @param file 要上传的文件
	 * @return 服务器返回的内容，响应码不是200时为null
	 * @throws IOException 上传失败，或响应码为4xx/5xx时
	 */
	public static String upload(String url, FilePart file) throws IOException
	{
		// A random UUID is the boundary, so each request gets a new one; the same value must
		// appear in the Content-Type header and in every delimiter line written below.
		String BOUNDARY = UUID.randomUUID().toString();
		String PREFIX = "--";
		String LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data";
		String CHARSET = "UTF-8";

		URL realUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
		conn.setReadTimeout(5 * 1000);
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("connection", "keep-alive");  
		conn.setRequestProperty("Charsert", CHARSET);
		conn.setRequestProperty("Content-Type", CONTENT_TYPE
				+ ";boundary=" + BOUNDARY);

		String result = null;
		DataOutputStream output = new DataOutputStream(conn.getOutputStream());
		try
		{
		StringBuilder sb = new StringBuilder();
		sb.append(PREFIX);
		sb.append(BOUNDARY);
		sb.append(LINE_END);
		// The part header carries the form field name and file name from the FilePart; the empty
		// line appended after Content-Type separates the headers from the raw file bytes.
		sb.append("Content-Disposition: form-data; name=\""
				+ file.getFieldName() + "\"; filename=\""
				+ file.getFileName() + "\"" + LINE_END);
		sb.append("Content-Type: application/octet-stream; charset="
				+ CHARSET + LINE_END);
		sb.append(LINE_END);

		output.write(sb.toString().getBytes());
		InputStream is = file.getInputStream();
		try
		{
		byte[] bytes = new byte[1024];
		int len = 0;
		// Copies the file in 1024-byte chunks and writes only len bytes each time, so a short
		// final read of, say, 300 bytes sends no leftover buffer data.
		while ((len = is.read(bytes)) != -1)
		{
			output.write(bytes, 0, len);
		}
		}
		finally
		{
		is.close();
		}
		// The CRLF ends the file content; the boundary that follows has "--" on both sides, which
		// marks the end of the whole body.
		output.write(LINE_END.getBytes());
		byte[] linend = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
		output.write(linend);
		output.flush();
		// 返回请求结果
		int res = conn.getResponseCode();
		InputStream input = conn.getInputStream();
		try
		{
		// The body is read only for status 200; any other code leaves result null.
		if (res == 200)
		{		
			StringBuilder sb1 = new StringBuilder();
			int ss;
			InputStreamReader reader = new InputStreamReader(input, "UTF-8");
			while ((ss = reader.read()) != -1)
			{
				// The body is read as UTF-8 text, so multi-byte characters stay whole.
				sb1.append((char) ss);
			}			
			result = sb1.toString();
		}
		}
		finally
		{
		input.close();
		}
		}
		finally
		{
		output.close();
		conn.disconnect();
		}
		return result;
	}

	/**
	 * 上传文件
	 * 
	 * @param url 上传地址
	 * @param params 文本参数
	 * @param file 要上传的文件
	 * @return 服务器返回的内容，响应码不是200时为null
	 * @throws IOException 上传失败，或响应码为4xx/5xx时
	 */
	public static String upload(String url, Map<String, String> params, FilePart file) throws IOException
	{
		String BOUNDARY = UUID.randomUUID().toString();
		String PREFIX = "--";
		String LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data";
		String CHARSET = "UTF-8";

		URL realUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
		conn.setReadTimeout(5 * 1000);
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("connection", "keep-alive");  
		conn.setRequestProperty("Charsert", CHARSET);
		conn.setRequestProperty("Content-Type", CONTENT_TYPE
				+ ";boundary=" + BOUNDARY);

		StringBuilder sb = new StringBuilder();
		// params must not be null; an empty map writes no text parts and the request then matches
		// the single-file overload. Each entry becomes its own text/plain part named by its key.
		for (Map.Entry<String, String> entry : params.entrySet())
		{
			sb.append(PREFIX);
			sb.append(BOUNDARY);
			sb.append(LINE_END);
			sb.append("Content-Disposition: form-data; name=\""
					+ entry.getKey() + "\"" + LINE_END);
			sb.append("Content-Type: text/plain; charset=" + CHARSET + LINE_END);
			sb.append("Content-Transfer-Encoding: 8bit" + LINE_END);
			sb.append(LINE_END);
			sb.append(entry.getValue());
			sb.append(LINE_END);
		}

		DataOutputStream output = new DataOutputStream(conn.getOutputStream());
		output.write(sb.toString().getBytes());
		sb = new StringBuilder();
		sb.append(PREFIX);
		sb.append(BOUNDARY);
		sb.append(LINE_END);
		sb.append("Content-Disposition: form-data; name=\""
				+ file.getFieldName() + "\"; filename=\""
				+ file.getFileName() + "\"" + LINE_END);
		sb.append("Content-Type: application/octet-stream; charset="
				+ CHARSET + LINE_END);
		sb.append(LINE_END);
		output.write(sb.toString().getBytes());
		InputStream is = file.getInputStream();
		byte[] bytes = new byte[1024];
		int len = 0;
		while ((len = is.read(bytes)) != -1)
		{
			output.write(bytes, 0, len);
		}
		is.close();
		output.write(LINE_END.getBytes());
		byte[] linend = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
		output.write(linend);
		output.flush();
		// 返回请求结果
		int res = conn.getResponseCode();
		InputStream input = conn.getInputStream();
		String result = null;
		if (res == 200)
		{		
			StringBuilder sb1 = new StringBuilder();
			int ss;
			InputStreamReader reader = new InputStreamReader(input, "UTF-8");
			while ((ss = reader.read()) != -1)
			{
				sb1.append((char) ss);
			}			
			result = sb1.toString();
		}
		input.close();
		output.close();
		conn.disconnect();
		return result;
	}
}
