// Stand-in for the cell and Wi-Fi location SDK's joiner (locator): on(separator) gives a builder
// whose join and joinList write the values' strings in order, separated by that separator.
package locator;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public final class JsonBuilder {
	private final String separator;

	private JsonBuilder(String separator) {
		this.separator = separator;
	}

	public static JsonBuilder on(String separator) {
		return new JsonBuilder(separator);
	}

	public String join(Object... parts) {
		return joinList(Arrays.asList(parts));
	}

	public String joinList(List<?> parts) {
		return TextUtils.join(separator, parts);
	}
}
