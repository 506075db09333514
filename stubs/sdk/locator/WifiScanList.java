// Stand-in for the cell and Wi-Fi location SDK's Wi-Fi scan (locator): the access points of one
// scan.
package locator;

import android.net.wifi.ScanResult;

import java.util.List;

public class WifiScanList {
	private final List<ScanResult> scanResults;

	public WifiScanList(List<ScanResult> scanResults) {
		this.scanResults = scanResults;
	}

	public List<ScanResult> getScanResults() {
		return scanResults;
	}
}
