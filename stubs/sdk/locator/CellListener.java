// Stand-in for the cell and Wi-Fi location SDK's cell listener (locator): while active, each cell
// location reading becomes a CellInfoSnapshot that CellUpdateTask completes with the neighbouring
// cells and hands to the ScanSource.
package locator;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;

public class CellListener {
	volatile boolean active;
	final ScanSource scanSource;

	public CellListener(ScanSource scanSource) {
		this.scanSource = scanSource;
	}

	public void onCellLocationChanged(CellLocation location) {
		if (location == null) {
			return;
		}
		TelephonyManager tm = (TelephonyManager) scanSource.context.getSystemService(Context.TELEPHONY_SERVICE);
		CellUpdateTask task = new CellUpdateTask(scanSource);
		task.setCellInfo(new CellInfoSnapshot(tm, location));
		task.run();
	}
}
