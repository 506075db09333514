// Stand-in for the upload library's queue node (com.b.concurrent): a value and the next node.
package com.b.concurrent;

public class Node {
	Node next;
	Object value;

	Node(Object value) {
		this.value = value;
	}

	Object getValue() {
		return value;
	}
}
