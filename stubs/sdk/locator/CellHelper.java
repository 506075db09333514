// Stand-in for the cell and Wi-Fi location SDK's cell helper (locator): keeps the last cell
// reading; init starts it over with none.
package locator;

public class CellHelper {
	public CellInfoSnapshot lastCell;

	public void init() {
		lastCell = null;
	}
}
