/*
 * Turns pushed JSON text into a system notification. showNotification parses the text into a
 * PushMessage and logs it, with the app's package and version details, to external storage. It
 * stores the message through DbFacade if it is not already saved, then posts a notification whose
 * tap sends a com.drabetro.zgjdw broadcast carrying contentid and modelid. One Notification object
 * and the infoMap belong to the instance and are reused across calls.
 */
package com.drabetro.service.zgjdw;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.drabetro.android.R;
import com.drabetro.db.DbFacade;
import com.drabetro.model.PushMessage;
import com.drabetro.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PushNotifier {
	/**
	 * Every call shares this object. Flags are OR-ed in again each time, and the object is always
	 * posted under id 0, so a new notification replaces the previous one.
	 */
	Notification notification = new Notification();
	private NotificationManager notificationManager;
	private Map<String, String> infoMap = new HashMap<String, String>();
	/**
	 * Static, so it outlives instances. It is also the PendingIntent request code, and text that
	 * fails to parse reuses the last value.
	 */
	private static int lastContentId = 0;
	private DateFormat dateFormat =  new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	/**
	 * 把应用信息和推送内容写入外部存储的日志文件
	 *
	 * @param content
	 */
	@SuppressWarnings("deprecation")
	private String writeLogFile(String content) {

		// Each infoMap entry becomes a key=value line, followed by the raw push text. infoMap is
		// empty until collectAppInfo has run.
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : infoMap.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}
		sb.append(content);
		String fileName = null;
		try {
			long timestamp = System.currentTimeMillis();
			// The name is timestamped to the second, so two pushes within the same second write to
			// the same file name and the later one overwrites the earlier.
			fileName = "crash-" + dateFormat.format(new Date()) + ".txt";
			// If external storage is not mounted, nothing is written but the file name is still
			// returned. null comes back only when an exception occurs.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String path = Environment.getExternalStorageDirectory()
						+ "/zgjdw/pushInfo/";
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(path + fileName);
				try {
					fos.write(sb.toString().getBytes());
				} finally {
					fos.close();
				}
			}
		} catch (Exception e) {
			fileName = null;
		}
		return fileName;
	}

	/**
	 * 收集应用包名和版本信息
	 *
	 * @param context
	 */
	public void collectAppInfo(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageinfo = null;
			packageinfo = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (packageinfo == null)
				return;
			String versionName = packageinfo.versionName == null ? "null"
					: packageinfo.versionName;
			String versionCode = packageinfo.versionCode + "";
			// The same three keys are overwritten on every call, so the map never grows beyond
			// them.
			this.infoMap.put("pagename", packageinfo.packageName);
			this.infoMap.put("versionName", versionName);
			this.infoMap.put("versionCode", versionCode);

		} catch (PackageManager.NameNotFoundException e) {

		}

	}

	/***
	 * 显示通知消息
	 * 
	 * @param messageText
	 */
	public void showNotification(Context context, String messageText) {
		CommonUtils.logMessage("messageText " + messageText);
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// This is the default title when the text is not valid JSON. On success it is replaced by
		// the message title.
		String message = context.getString(R.string.app_name);
		int isFinalMessage;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_ALL;
		notification.icon = R.drawable.icon;
		notification.when = System.currentTimeMillis();
		Intent jumpIntent = new Intent("com.drabetro.zgjdw");
		try {
			// Parsing comes first, so only valid JSON reaches the log file and the database. Any
			// exception in this block, including from PushMessage or DbFacade, goes to the catch.
			JSONObject jsonObj = new JSONObject(messageText);
			collectAppInfo(context);
			writeLogFile(messageText);
			PushMessage pushMessage = new PushMessage(jsonObj);
			message = pushMessage.getTitle();		
			messageText = pushMessage.getAlert();
			jumpIntent.putExtra("offlilne", false);
			jumpIntent.putExtra("contentid", pushMessage.getContentId());
			jumpIntent.putExtra("modelid", pushMessage.getModelId());
			lastContentId = pushMessage.getContentId();
			pushMessage.setBadgeCount(1);
			// A message already in the database sets isFinalMessage to 0, so a duplicate push
			// posts no notification.
			if (!DbFacade.messageExists(context, pushMessage)) {
				DbFacade.saveMessage(context, pushMessage);
				isFinalMessage = 1;
			}
			else {
				isFinalMessage = 0;
			}
		} catch (Exception e) {
			// On failure the broadcast carries no ids, so its tap only brings up or starts the app
			// (AppLaunchThread). A notification with the raw text is still posted.
			isFinalMessage = 1;
		}

		// 设置pendingIntent到notification中
		PendingIntent pIntent = PendingIntent.getBroadcast(context,
				lastContentId, jumpIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		if (isFinalMessage == 1) {
			// 设置Notification 数据
			notification.setLatestEventInfo(context, message, messageText,
					pIntent);

			// 加入到通知集合中
			notificationManager.notify(0, notification);
		}
	}

}
