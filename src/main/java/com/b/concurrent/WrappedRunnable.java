/*
 * Wraps a Runnable together with an owner reference; run simply delegates to the wrapped task.
 */
package com.b.concurrent;

public class WrappedRunnable extends OwnedWrapper<Runnable> implements Runnable {
    public WrappedRunnable(OwnerRef owner, Runnable task) {
        super(owner, task);
    }

    @Override
    public void run() {
        task.run();
    }
}
