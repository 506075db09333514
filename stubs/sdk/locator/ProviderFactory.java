// Stand-in for the cell and Wi-Fi location SDK's provider factory (locator): getInstance creates
// the NetworkProvider once and hands out that one.
package locator;

public final class ProviderFactory {
	private static NetworkProvider instance;

	public static synchronized NetworkProvider getInstance() {
		if (instance == null) {
			instance = new NetworkProvider();
		}
		return instance;
	}
}
