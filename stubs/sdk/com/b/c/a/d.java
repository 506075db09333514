// Stand-in for the shrunk HTTP utility's request callback (com.b.c.a.d): a() on start,
// a(total, current, uploading) for progress, a(h) on success, a(b, msg) on failure.
package com.b.c.a;

import com.b.c.h;

public abstract class d<T> {

	public void a() {
	}

	public void a(long total, long current, boolean uploading) {
	}

	public abstract void a(h<T> result);

	public abstract void a(com.b.b.b error, String msg);
}
