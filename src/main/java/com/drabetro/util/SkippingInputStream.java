package com.drabetro.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link java.io.InputStream} that guarantees a certain number of bytes will be skipped.
 *
 */
public class SkippingInputStream extends FilterInputStream {
	/**
	 * Wraps the given stream.
	 *
	 * @param in the wrapped {@code InputStream}.
	 */
	public SkippingInputStream(InputStream in) {
		super(in);
	}

	@Override
	public long skip(long byteCount) throws IOException {
		long skipped;
		for (skipped = 0; skipped < byteCount;) {
			long result = in.skip(byteCount - skipped);
			if (result == 0) {
				// Check to be sure that we aren't at EOF.
				if (this.read() < 0) {
					// still at EOF.
					return skipped;
				}
				result = 1; // skipped a byte
			}
			skipped += result;
		}
		return skipped;
	}
}
