// Stand-in for the cell and Wi-Fi location SDK's cell helpers (locator): the serving cell's
// location and the neighbouring cells from the TelephonyManager, and a validity check of a cell's
// numbers.
package locator;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public final class CellUtils {

	private static TelephonyManager telephony(ScanSource src) {
		return src.context == null ? null : (TelephonyManager) src.context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** null when there is no TelephonyManager or the location permission is missing */
	public static CellLocation getCellLocation(ScanSource src) {
		TelephonyManager tm = telephony(src);
		try {
			return tm == null ? null : tm.getCellLocation();
		} catch (SecurityException e) {
			return null;
		}
	}

	/** never null: an empty list when the cells can't be read */
	public static List<NeighboringCellInfo> getNeighboringCells(ScanSource src) {
		TelephonyManager tm = telephony(src);
		List<NeighboringCellInfo> cells = null;
		try {
			cells = tm == null ? null : tm.getNeighboringCellInfo();
		} catch (SecurityException ignore) {
		}
		return cells != null ? cells : new ArrayList<NeighboringCellInfo>();
	}

	/**
	 * GSM/UMTS/LTE: lac 1..65534, cell id 1..268435455 except 65535; CDMA: network id and base
	 * station id 0..65535 (mnc holds the system id). mcc 0..999 for both.
	 */
	public static boolean isValidCell(int radioType, int mcc, int mnc, int lac, int cellId) {
		if (mcc < 0 || mcc > 999 || mnc < 0) {
			return false;
		}
		if (radioType == CellInfoSnapshot.RADIO_CDMA) {
			return mnc <= 32767 && lac >= 0 && lac <= 65535 && cellId >= 0 && cellId <= 65535;
		}
		return mnc <= 999 && lac > 0 && lac < 65535 && cellId > 0 && cellId != 65535 && cellId <= 268435455;
	}
}
