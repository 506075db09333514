// Stand-in for the upload library's task wrapper (com.b.concurrent): a task together with a
// reference to the object that owns it.
package com.b.concurrent;

public class OwnedWrapper<T> {
	protected final OwnerRef owner;
	protected final T task;

	public OwnedWrapper(OwnerRef owner, T task) {
		this.owner = owner;
		this.task = task;
	}
}
