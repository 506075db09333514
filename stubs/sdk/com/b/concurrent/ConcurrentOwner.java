// Stand-in for the upload library's lock-guarded linked queue (com.b.concurrent): a chain of
// Nodes after a dummy head, guarded by one lock; unlink takes a node out of the chain.
package com.b.concurrent;

import java.util.concurrent.locks.ReentrantLock;

public class ConcurrentOwner {
	private final ReentrantLock lock = new ReentrantLock();
	/** dummy first node; the values start at head.next */
	Node head = new Node(null);

	void lock() {
		lock.lock();
	}

	void unlock() {
		lock.unlock();
	}

	/** takes p, which follows trail, out of the chain and clears its value; call under the lock */
	void unlink(Node p, Node trail) {
		p.value = null;
		trail.next = p.next;
	}
}
