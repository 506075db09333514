// Stand-in for the cell and Wi-Fi location SDK's Wi-Fi helper (locator): keeps the last Wi-Fi
// scan; init starts it over from an empty scan.
package locator;

import android.net.wifi.ScanResult;

import java.util.Collections;

public class WifiHelper {
	public WifiScanList lastScan;

	public void init() {
		lastScan = new WifiScanList(Collections.<ScanResult>emptyList());
	}
}
