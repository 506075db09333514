// Stand-in for the cell and Wi-Fi location SDK's upload failure (locator).
package locator;

public class UploadException extends Exception {
	public UploadException(String message) {
		super(message);
	}

	public UploadException(String message, Throwable cause) {
		super(message, cause);
	}
}
