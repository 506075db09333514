package com.b.concurrent;

import java.util.Iterator;
import java.util.NoSuchElementException;

class LockedNodeIterator implements Iterator {
    final ConcurrentOwner owner;
    /**
     * The next node to return in next()
     */
    private Node nextNode;

    /**
     * nextValue holds on to the item because once we claim
     * that an element exists in hasNext(), we must return it in
     * the following next() call even if it was in the process of
     * being removed when hasNext() was called.
     */
    private Object nextValue;

    /**
     * Node of the last returned element, to support remove.
     */
    private Node lastReturned;

    LockedNodeIterator(ConcurrentOwner owner) {
        this.owner = owner;
        owner.lock();
        try {
            if ((nextNode = owner.head.next) != null) {
                nextValue = nextNode.getValue();
            }
        } finally {
            owner.unlock();
        }
    }

    /**
     * Returns the first node after n that holds a value, or null if none.
     * @param n the last node traversed
     */
    private Node findNextNode(Node n) {
        for (; ; ) {
            Node s = n.next;
            if (s == n) // n was unlinked; restart from the first node
                return owner.head.next;
            if (s == null || s.getValue() != null)
                return s;
            n = s;
        }
    }

    @Override
    public boolean hasNext() {
        return nextNode != null;
    }

    @Override
    public Object next() {
        owner.lock();
        try {
            if (nextNode == null)
                throw new NoSuchElementException();
            Object v = nextValue;
            lastReturned = nextNode;
            Node n = nextNode;
            nextNode = findNextNode(n);
            nextValue = (nextNode == null) ? null : nextNode.getValue();
            return v;
        } finally {
            owner.unlock();
        }
    }

    @Override
    public void remove() {
        if (lastReturned == null)
            throw new IllegalStateException();
        owner.lock();
        try {
            Node n = lastReturned;
            lastReturned = null;
            for (Node pred = owner.head, q = pred.next;
                 q != null; ) {
                if (q == n) {
                    owner.unlink(q, pred);
                    break;
                }
                Node succ = q.next;
                pred = q;
                q = succ;
            }
        } finally {
            owner.unlock();
        }
    }
}
