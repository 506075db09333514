// Stand-in for the cell and Wi-Fi location SDK's scan source (locator): the context the readings
// come from, its WifiManager, and the latest cell reading handed to it.
package locator;

import android.content.Context;
import android.net.wifi.WifiManager;

public class ScanSource {
	public final Context context;
	/** the latest cell reading, set by updateCellInfo */
	public volatile CellInfoSnapshot cellInfo;

	public ScanSource(Context context) {
		this.context = context;
	}

	public WifiManager getWifiManager() {
		return context == null ? null : (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}

	public void updateCellInfo(CellInfoSnapshot info) {
		cellInfo = info;
	}
}
