// Stand-in for the share service's one-key share: show() hands the text to Android's SMS or mail
// app for the short-message and e-mail platforms, and to Android's share chooser when no platform
// is chosen, and reports every share as done through the callback on the main thread.
package com.drabetro.share.onekey;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;

import java.util.HashMap;

public class ShareParams {
	private static final int ACTION_SHARE = 9;

	private final HashMap<String, Object> params = new HashMap<String, Object>();
	private String platform;
	private PlatformActionListener callback;

	public void setNotification(int icon, String title) {
		params.put("notificationIcon", icon);
		params.put("notificationTitle", title);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setImagePath(String imagePath) {
		params.put("imagePath", imagePath);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setComment(String comment) {
		params.put("comment", comment);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	public void setVenueName(String venueName) {
		params.put("venueName", venueName);
	}

	public void setVenueDescription(String venueDescription) {
		params.put("venueDescription", venueDescription);
	}

	public void setSilent(boolean silent) {
		params.put("silent", silent);
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		String text = get("text");
		String link = get("titleUrl");
		if (link.length() > 0 && !text.contains(link)) {
			text = text.length() > 0 ? text + " " + link : link;
		}
		Platform target = platform == null ? null : ShareSDK.getPlatform(platform);
		Intent intent = null;
		if (ShortMessage.NAME.equals(platform)) {
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			intent.putExtra("sms_body", text);
		} else if (Email.NAME.equals(platform)) {
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
			intent.putExtra(Intent.EXTRA_SUBJECT, get("title"));
			intent.putExtra(Intent.EXTRA_TEXT, text);
		} else if (platform == null) {
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_SUBJECT, get("title"));
			send.putExtra(Intent.EXTRA_TEXT, text);
			intent = Intent.createChooser(send, null);
		}
		if (intent != null) {
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				report(target, e);
				return;
			}
		}
		// For a named platform other than short message or e-mail, no activity is started and
		// nothing is posted, yet onComplete is still reported, unlike a real one-key share, which
		// posts to that platform first.
		report(target, null);
	}

	private String get(String key) {
		Object value = params.get(key);
		return value == null ? "" : value.toString();
	}

	private void report(final Platform target, final Throwable error) {
		final PlatformActionListener l = callback;
		if (l == null) {
			return;
		}
		final HashMap<String, Object> res = new HashMap<String, Object>(params);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (error != null) {
					l.onError(target, ACTION_SHARE, error);
				} else {
					l.onComplete(target, ACTION_SHARE, res);
				}
			}
		});
	}
}
