// Stand-in for the upload library's owner reference (com.b.concurrent): a weak reference to the
// object that owns a queued task, so the queue does not keep the owner alive.
package com.b.concurrent;

import java.lang.ref.WeakReference;

public class OwnerRef extends WeakReference<Object> {
	public OwnerRef(Object owner) {
		super(owner);
	}
}
