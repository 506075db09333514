// Stand-in for the cell and Wi-Fi location SDK's uploader factory (locator): an Uploader for the
// user, device and url, or null without a url or a network.
package locator;

import android.content.Context;
import android.text.TextUtils;

public final class UploaderFactory {
	public static Uploader create(Context context, String user, String device, String url) {
		if (context == null || TextUtils.isEmpty(url) || "none".equals(CellWifiUtils.getNetworkTypeName(context))) {
			return null;
		}
		return new Uploader(user, device, url);
	}
}
