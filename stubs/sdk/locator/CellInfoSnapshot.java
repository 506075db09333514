// Stand-in for the cell and Wi-Fi location SDK's cell reading (locator): the serving cell read
// from a CellLocation and the TelephonyManager (operator, signal), plus the neighbouring cells.
package locator;

import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.util.ArrayList;
import java.util.List;

public class CellInfoSnapshot {
	public static final int RADIO_GSM = 1;
	public static final int RADIO_CDMA = 2;

	public int radioType;
	public int mcc = -1;
	public int mnc = -1;
	public int lac = -1;
	public int cellId = -1;
	public int rss = NeighboringCellInfo.UNKNOWN_RSSI;
	/** base station position in units of 0.25 seconds; Integer.MAX_VALUE when unknown */
	public int stationLat = Integer.MAX_VALUE;
	public int stationLng = Integer.MAX_VALUE;
	private List<NeighboringCellInfo> neighboringCells = new ArrayList<NeighboringCellInfo>();

	public CellInfoSnapshot(TelephonyManager tm, CellLocation location) {
		String operator = tm == null ? null : tm.getNetworkOperator();
		if (operator != null && operator.length() >= 5) {
			try {
				mcc = Integer.parseInt(operator.substring(0, 3));
				mnc = Integer.parseInt(operator.substring(3));
			} catch (NumberFormatException ignore) {
			}
		}
		SignalStrength signal = null;
		try {
			signal = tm == null ? null : tm.getSignalStrength();
		} catch (SecurityException ignore) {
		}
		if (location instanceof CdmaCellLocation) {
			CdmaCellLocation cdma = (CdmaCellLocation) location;
			radioType = RADIO_CDMA;
			// CDMA cells are named by system id, network id and base station id
			mnc = cdma.getSystemId();
			lac = cdma.getNetworkId();
			cellId = cdma.getBaseStationId();
			stationLat = cdma.getBaseStationLatitude();
			stationLng = cdma.getBaseStationLongitude();
			if (signal != null) {
				rss = signal.getCdmaDbm();
			}
		} else if (location instanceof GsmCellLocation) {
			GsmCellLocation gsm = (GsmCellLocation) location;
			radioType = RADIO_GSM;
			lac = gsm.getLac();
			cellId = gsm.getCid();
			// asu to dBm, as for the neighbouring cells
			if (signal != null && signal.getGsmSignalStrength() != NeighboringCellInfo.UNKNOWN_RSSI) {
				rss = (signal.getGsmSignalStrength() << 1) - 113;
			}
		}
	}

	public List<NeighboringCellInfo> getNeighboringCells() {
		return neighboringCells;
	}

	public void setNeighboringCells(List<NeighboringCellInfo> cells) {
		neighboringCells = cells;
	}
}
