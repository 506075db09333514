// Stand-in for the cell and Wi-Fi location SDK's uploader (locator): upload posts the readings as
// one JSON object {"user", "device", "data": [...]} to the url over HTTP; a reading that is a JSON
// string goes in as JSON. Anything but a 2xx answer is an UploadException.
package locator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class Uploader {
	private final String user;
	private final String device;
	private final String url;

	Uploader(String user, String device, String url) {
		this.user = user;
		this.device = device;
		this.url = url;
	}

	public void upload(List list) throws UploadException {
		byte[] body;
		try {
			JSONArray data = new JSONArray();
			for (Object item : list) {
				data.put(toJson(item));
			}
			JSONObject json = new JSONObject();
			json.put("user", user);
			json.put("device", device);
			json.put("data", data);
			body = json.toString().getBytes("UTF-8");
		} catch (JSONException e) {
			throw new UploadException("bad data", e);
		} catch (IOException e) {
			throw new UploadException("bad data", e);
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(Config.connectTimeout);
			conn.setReadTimeout(Config.readTimeout);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
			int status = conn.getResponseCode();
			if (status < 200 || status >= 300) {
				throw new UploadException("HTTP " + status);
			}
		} catch (IOException e) {
			throw new UploadException(e.toString(), e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static Object toJson(Object item) throws JSONException {
		if (item instanceof String) {
			String text = ((String) item).trim();
			if (text.startsWith("{")) {
				return new JSONObject(text);
			}
			if (text.startsWith("[")) {
				return new JSONArray(text);
			}
		}
		return item == null ? JSONObject.NULL : item;
	}
}
