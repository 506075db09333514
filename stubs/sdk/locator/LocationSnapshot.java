// Stand-in for the cell and Wi-Fi location SDK's location record (locator): a fix and the number
// of cells read with it.
package locator;

import android.location.Location;

public class LocationSnapshot {
	public final Location location;
	public final int cellInfoLength;

	public LocationSnapshot(Location location, int cellInfoLength) {
		this.location = location;
		this.cellInfoLength = cellInfoLength;
	}
}
