// Stand-in for the cell and Wi-Fi location SDK's settings (locator): init sets the HTTP timeouts
// the Uploader uses.
package locator;

public final class Config {
	static int connectTimeout;
	static int readTimeout;

	public static void init() {
		connectTimeout = 15000;
		readTimeout = 30000;
	}
}
